/*
 * Stand-in for MPAndroidChart's BarData (2.x API; MPAndroidChart is not served here).
 * The one data set that a chart shows; the x labels are not drawn.
 */
package com.github.mikephil.charting.data;

public class BarData {

    private final BarDataSet dataSet;

    public BarData(String[] xVals, BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSetByIndex(int index) {
        return index == 0 ? dataSet : null;
    }
}
