/*
 * Stand-in for MPAndroidChart's YAxis (2.x API; MPAndroidChart is not served here).
 * The value axis: bars are scaled from its minimum to its maximum.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    float axisMinimum = 0f;
    float axisMaximum = 10f;

    public void setAxisMinValue(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
