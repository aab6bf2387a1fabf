/*
 * STAND-IN for MPAndroidChart (com.github.mikephil.charting, its 3.1 API), which no registry reached
 * here serves: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Nothing is cached from the data sets: the chart reads them at each draw.
     */
    public void notifyDataChanged() {
    }
}
