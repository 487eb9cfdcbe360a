/*
 * Stand-in for MPAndroidChart's HorizontalBarChart (2.x API), a renderer that is not served here.
 * It keeps the data it is given and draws each entry as one solid horizontal bar in the data
 * set's colour, x index 0 at the bottom, its length scaled from the left axis's minimum to its
 * maximum. The other settings do not change these bars and are ignored.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class HorizontalBarChart extends View {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase xAxis = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final Paint paint = new Paint();
    private BarData data;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getXAxis() {
        return xAxis;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setDescription(String description) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        BarDataSet dataSet = data.getDataSetByIndex(0);
        int count = dataSet.getYVals().size();
        float row = (float) getHeight() / Math.max(count, 1);
        float space = row * dataSet.getBarSpace() / 2;
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        paint.setColor(dataSet.getColor());
        for (BarEntry entry : dataSet.getYVals()) {
            float bottom = getHeight() - entry.getXIndex() * row;
            float length = getWidth() * (entry.getVal() - axisLeft.getAxisMinimum()) / range;
            canvas.drawRect(0, bottom - row + space, Math.max(length, 0), bottom - space, paint);
        }
    }
}
