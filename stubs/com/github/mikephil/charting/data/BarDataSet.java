/*
 * Stand-in for MPAndroidChart's BarDataSet (2.x API; MPAndroidChart is not served here).
 * The bars of one series, drawn in one colour with a share of each row left as space.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> yVals;
    private int color = 0xFF000000;
    private float barSpace = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBarSpacePercent(float percent) {
        this.barSpace = percent;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }

    public int getColor() {
        return color;
    }

    public float getBarSpace() {
        return barSpace / 100f;
    }
}
