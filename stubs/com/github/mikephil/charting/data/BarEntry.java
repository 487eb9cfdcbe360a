/*
 * Stand-in for MPAndroidChart's BarEntry (2.x API; MPAndroidChart is not served here).
 * One bar: its value and its position on the x axis.
 */
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
