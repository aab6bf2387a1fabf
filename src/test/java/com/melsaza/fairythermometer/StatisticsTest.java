/*
 * Checks under Robolectric that MainActivity's statistics tab charts the current member's readings
 * and fills the temperature, time and status fields, both for the latest reading and for a tapped
 * point. withThreeReadings seeds the member and keeps in dates the date strings that reading
 * returns, so the shown time can be matched; chartOf opens the tab and waits for data.
 */
package com.melsaza.fairythermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melsaza.fairythermometer.db.MemberInfo;
import com.melsaza.fairythermometer.utils.Utils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StatisticsTest extends AppTestBase {
    private final String[] dates = new String[3];

    /**
     * Data may reach the chart after the click returns, so this polls until getData is non-null
     * instead of reading the chart at once.
     */
    private LineChart chartOf(MainActivity main) throws Exception {
        click(main, R.id.tab_statistics);
        LineChart chart = main.findViewById(R.id.chart);
        waitUntil(() -> chart.getData() != null);
        return chart;
    }

    /**
     * Readings with last argument 2, 1 and 0 chart in that order as 36.5, 37.0 and 38.2, so
     * dates[2] belongs to the latest reading, the one shown before any tap.
     */
    private MainActivity withThreeReadings() {
        MemberInfo member = member("小明", true);
        dates[0] = reading(member, 365, 2);
        dates[1] = reading(member, 370, 1);
        dates[2] = reading(member, 382, 0);
        return start(MainActivity.class);
    }

    /**
     * The 0.05 tolerance lets converted values match rounded figures, as 38.2℃ × 9/5 + 32 =
     * 100.76℉ against 100.8.
     */
    private void assertPoints(LineChart chart, float... values) {
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(values.length, set.getEntryCount());
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], set.getEntryForIndex(i).getY(), 0.05);
        }
    }

    @Test
    public void chartHoldsTheCurrentMembersReadings() throws Exception {
        MainActivity main = withThreeReadings();
        LineChart chart = chartOf(main);
        assertPoints(chart, 36.5f, 37.0f, 38.2f);
        assertEquals(37.3f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0.001);
        assertEquals(36.8f, chart.getAxisLeft().getLimitLines().get(1).getLimit(), 0.001);
        assertEquals("℃", chart.getLegend().getEntries().get(0).label);
        assertEquals("38.2℃", text(main, R.id.tv_temp_value));
        assertEquals(dates[2], text(main, R.id.tv_time_value));
        assertEquals(app().getString(R.string.temp_high), text(main, R.id.tv_status_value));
    }

    @Test
    public void fahrenheitChartKeepsCelsiusStatus() throws Exception {
        Utils.setBoolean(app(), "is_centigrade", false);
        MainActivity main = withThreeReadings();
        LineChart chart = chartOf(main);
        // Each point is c × 9/5 + 32: 36.5 → 97.7, 37.0 → 98.6, 38.2 → 100.76.
        assertPoints(chart, 97.7f, 98.6f, 100.8f);
        assertEquals("℉", chart.getLegend().getEntries().get(0).label);
        assertEquals("100.8℉", text(main, R.id.tv_temp_value));
        assertEquals(app().getString(R.string.temp_high), text(main, R.id.tv_status_value));
    }

    @Test
    public void noCurrentMemberShowsNoData() throws Exception {
        member("小明", false);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_statistics);
        // No condition marks that no data will come, so a fixed pause and then idle() let pending
        // work finish before the chart is checked to be still empty.
        Thread.sleep(200);
        idle();
        assertNull(((LineChart) main.findViewById(R.id.chart)).getData());
        assertEquals("", text(main, R.id.tv_temp_value));
    }

    @Test
    public void tappedPointShowsItsReadingAndMarker() throws Exception {
        MainActivity main = withThreeReadings();
        LineChart chart = chartOf(main);
        long now = SystemClock.uptimeMillis();
        // The stub chart acts on ACTION_UP only. x = 10 lies left of the first point, which is
        // drawn at the chart's left padding, so the first reading is picked. Its 36.5 is below the
        // 36.8 threshold, so it reads temp_low.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 10, 0));
        idle();
        assertEquals("36.5℃", text(main, R.id.tv_temp_value));
        assertEquals(dates[0], text(main, R.id.tv_time_value));
        assertEquals(app().getString(R.string.temp_low), text(main, R.id.tv_status_value));

        View marker = ReflectionHelpers.getField(main.getSupportFragmentManager()
                .findFragmentById(R.id.layout_content), "mv");
        assertEquals(dates[0], ((android.widget.TextView) marker.findViewById(R.id.tv_marker_date)).getText().toString());
        assertEquals("36.5", ((android.widget.TextView) marker.findViewById(R.id.tv_marker_value)).getText().toString());
    }
}
