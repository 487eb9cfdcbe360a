/*
 * Stand-in for MPAndroidChart's BarData (2.x API; MPAndroidChart is not served here).
 * The x labels and the one data set that a chart shows.
 */
package com.github.mikephil.charting.data;

public class BarData {

    private final String[] xVals;
    private final BarDataSet dataSet;

    public BarData(String[] xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSetByIndex(int index) {
        return index == 0 ? dataSet : null;
    }
}
