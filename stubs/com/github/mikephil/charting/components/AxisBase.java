/*
 * STAND-IN for MPAndroidChart (com.github.mikephil.charting, its 3.1 API), which no registry reached
 * here serves: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its range and its limit lines. Label count and granularity are kept; this chart draws
 * no axis labels.
 */
public abstract class AxisBase extends ComponentBase {
    private final List<LimitLine> limitLines = new ArrayList<>();
    private float axisMinimum;
    private float axisMaximum;
    private int labelCount = 6;
    private float granularity = 1f;

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
