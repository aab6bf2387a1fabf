/*
 * STAND-IN for MPAndroidChart (com.github.mikephil.charting, its 3.1 API), which no registry reached
 * here serves: a small working replacement with only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws each data set as a line through its points, x from the first entry to the last across the
 * width, y between the left axis' minimum and maximum; then the left axis' limit lines, the
 * legend's labels and the marker at the picked point. Without data it shows the no-data text. A
 * tap picks the entry nearest by x. Scale settings are kept; this chart does not zoom.
 */
public class LineChart extends View implements LineDataProvider {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float padding;
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private float scaleMinX = 1f;
    private float scaleMinY = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = dp(24);
        paint.setTextSize(dp(12));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        scaleMinX = scaleX;
        scaleMinY = scaleY;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    /**
     * Drops the picked point; the chart reads its data at each draw.
     */
    public void notifyDataSetChanged() {
        highlight = null;
    }

    private ILineDataSet firstSet() {
        return data == null || data.getDataSetCount() == 0 ? null : data.getDataSetByIndex(0);
    }

    private float xPixel(ILineDataSet set, float x) {
        float first = set.getEntryForIndex(0).getX();
        float range = set.getEntryForIndex(set.getEntryCount() - 1).getX() - first;
        float width = getWidth() - 2 * padding;
        return padding + (range > 0 ? (x - first) / range * width : width / 2);
    }

    private float yPixel(float y) {
        // An axis whose minimum and maximum were never set has range 0 here, which puts every
        // point at mid-height; MPAndroidChart derives an unset range from the data.
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        float height = getHeight() - 2 * padding;
        return getHeight() - padding - (range > 0 ? (y - axisLeft.getAxisMinimum()) / range * height : height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ILineDataSet first = firstSet();
        if (first == null || first.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        // Limit lines are drawn before the data sets, so the lines cover them; MPAndroidChart by
        // default draws limit lines over the data.
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = yPixel(line.getLimit());
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            paint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(padding, y, getWidth() - padding, y, paint);
            paint.setPathEffect(null);
            boolean top = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
            canvas.drawText(line.getLabel(), getWidth() - padding, top ? y - dp(3) : y + paint.getTextSize(), paint);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            path.reset();
            paint.setColor(set.getColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = xPixel(set, e.getX());
                float y = yPixel(e.getY());
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (legend.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = padding;
            // Only entries given with setCustom are drawn, as plain text; MPAndroidChart builds
            // legend entries from the data sets when none are set.
            for (LegendEntry entry : legend.getEntries()) {
                canvas.drawText(entry.label, x, paint.getTextSize(), paint);
                x += paint.measureText(entry.label) + dp(8);
            }
        }
        if (highlight != null && marker != null) {
            marker.draw(canvas, xPixel(first, highlight.getX()), yPixel(highlight.getY()));
        }
    }

    /**
     * A tap picks the entry of the first data set nearest by x, tells the listener and shows the
     * marker there.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        performClick();
        ILineDataSet set = firstSet();
        Entry nearest = null;
        // The data set's highlight setting is not consulted, and a repeated tap on the same point
        // picks it again; MPAndroidChart skips sets with highlighting off and clears the highlight
        // on a repeated tap.
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (nearest == null || Math.abs(xPixel(set, e.getX()) - event.getX())
                        < Math.abs(xPixel(set, nearest.getX()) - event.getX())) {
                    nearest = e;
                }
            }
        }
        if (nearest == null) {
            highlight = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(nearest.getX(), nearest.getY(), 0);
            if (listener != null) {
                listener.onValueSelected(nearest, highlight);
            }
            if (marker != null) {
                marker.refreshContent(nearest, highlight);
            }
        }
        invalidate();
        return true;
    }
}
