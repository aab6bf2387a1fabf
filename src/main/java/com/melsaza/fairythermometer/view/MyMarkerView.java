/*
 * Shows, in a chart marker, the date string and the one-decimal average of the reading picked on
 * the chart. refreshContent uses the picked entry's x as an index into the list last handed to
 * setDatas, so setDatas must be given the same list that the chart entries were built from before
 * any marker is shown.
 */
package com.melsaza.fairythermometer.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.melsaza.fairythermometer.R;
import com.melsaza.fairythermometer.db.chartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart's marker: the date and value of the picked reading. An entry's x is its index in the
 * list given to setDatas.
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvDate;
    private final TextView tvValue;
    private List<chartBean> datas = new ArrayList<>();

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvDate = findViewById(R.id.tv_marker_date);
        tvValue = findViewById(R.id.tv_marker_value);
    }

    public void setDatas(List<chartBean> datas) {
        this.datas = datas;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float x is truncated to an int, so 2.0 and 2.9 both pick element 2. Until setDatas
        // is called, the list is the empty default and any pick fails here.
        chartBean bean = datas.get((int) e.getX());
        tvDate.setText(bean.getxDateStr());
        // The value is rounded to one decimal in the default locale, so 36.54 shows as "36.5".
        tvValue.setText(String.format("%.1f", bean.getyAvg()));
        super.refreshContent(e, highlight);
    }
}
