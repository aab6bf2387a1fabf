/*
 * Shows the current member's temperature readings as a line chart with two threshold lines, plus
 * the latest or tapped reading with its time and a low, normal or high status. Creating the view
 * reads the unit setting and thresholds before the chart is set up. Every resume starts
 * GetTempsTask, which loads readings off the main thread and then, back on it, turns them into
 * chart points, fills the chart and shows the newest reading. Readings are stored in tenths of a
 * degree Celsius and converted to the chosen unit wherever they are used. Chart entry x values are
 * list indices, so a tapped point maps straight back to tempInfos.
 */
package com.melsaza.fairythermometer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.db.MemberInfo;
import com.melsaza.fairythermometer.db.TempInfo;
import com.melsaza.fairythermometer.db.chartBean;
import com.melsaza.fairythermometer.utils.Utils;
import com.melsaza.fairythermometer.view.MyMarkerView;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragment extends Fragment {

    private static final String TAG = "StatisticsFragment";

    private LineChart lineChart;
    private MyMarkerView mv;

    private TextView tvTempKey;
    private TextView tvTempValue;
    private TextView tvTimeKey;
    private TextView tvTimeValue;
    private TextView tvStatusKey;
    private TextView tvStatusValue;

    /**
     * Readings from the last load, in the same order as the chart entries; null before the first
     * load finishes or when there is no current member.
     */
    private List<TempInfo> tempInfos;
    /**
     * Chart points built from tempInfos; the same list is cleared and refilled on each load and is
     * also handed to the marker view.
     */
    private List<chartBean> datas = new ArrayList<>();

    /**
     * Lower and upper status thresholds, kept in the unit being shown once initData has run, while
     * the stored settings are Celsius.
     */
    private float first;
    private float second;

    /**
     * True for Celsius; read from settings in initData and used for every conversion, the legend
     * label and the y axis range.
     */
    private boolean isC = true;

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_statistics, container, false);
        initView(root);
        // initData must come before initChart, whose legend label depends on isC. Thresholds and
        // unit are read only here, so a changed setting shows up when the view is created again,
        // not on resume.
        initData();
        initChart();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so readings saved while the fragment was hidden appear; after the
        // first load setChartData reuses the chart's existing dataset.
        new GetTempsTask().execute();
    }

    private void setCurrentTemp(TempInfo temp) {
        if (temp != null) {
            if (isC) {
                // The stored value is tenths of a degree Celsius: 368 gives 36.8℃.
                tvTempValue.setText(String.format("%.1f", temp.getTemp() * 0.1) + "℃");
            } else {
                // Tenths to Fahrenheit in one step: 368 * 0.18 + 32 = 98.24, shown as 98.2℉.
                tvTempValue.setText(String.format("%.1f", temp.getTemp() * 0.18 + 32) + "℉");
            }
            tvTimeValue.setText(temp.getDateStr());
            // The status compares the value in the unit shown with the thresholds, which initData
            // gave that unit; the bounds 0 and 100 are in Celsius. Readings at or below 0, or at
            // or above 100, match no branch and leave the previous status text in place.
            float value = (float) (temp.getTemp() * 0.1);
            float shown = isC ? value : (float) (value * 1.8 + 32);
            if (value > 0 && shown < first) {
                tvStatusValue.setText(R.string.temp_low);
            } else if (shown >= first && shown <= second) {
                tvStatusValue.setText(R.string.temp_mid);
            } else if (shown > second && value < 100) {
                tvStatusValue.setText(R.string.temp_high);
            }
        } else {
            tvTempValue.setText("");
            tvTimeValue.setText("");
            tvStatusValue.setText("");
        }
    }

    private void initView(View root) {
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.puhui);
        tvTempKey = root.findViewById(R.id.tv_temp_key);
        tvTempValue = root.findViewById(R.id.tv_temp_value);
        tvTimeKey = root.findViewById(R.id.tv_time_key);
        tvTimeValue = root.findViewById(R.id.tv_time_value);
        tvStatusKey = root.findViewById(R.id.tv_status_key);
        tvStatusValue = root.findViewById(R.id.tv_status_value);

        tvTempKey.setTypeface(typeface);
        tvTempValue.setTypeface(typeface);
        tvTimeKey.setTypeface(typeface);
        tvTimeValue.setTypeface(typeface);
        tvStatusKey.setTypeface(typeface);
        tvStatusValue.setTypeface(typeface);

        lineChart = root.findViewById(R.id.chart);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Entry x is the index the point had in datas, which holds one item per reading in
                // tempInfos order, so it picks the matching reading.
                int x = (int) e.getX();
                Log.i(TAG, "e.getX() = " + x);
                // Any failure in the lookup or display, such as an index outside the list, is
                // printed and the labels keep their text.
                try {
                    if (tempInfos != null) {
                        TempInfo tempInfo = tempInfos.get(x);
                        setCurrentTemp(tempInfo);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void initChart() {
        // Only horizontal zoom is allowed; the vertical range is fixed in setChartData.
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleXEnabled(true);

        Description des = lineChart.getDescription();
        des.setText("");

        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor(Color.BLACK);

        mv = new MyMarkerView(getContext(), R.layout.layout_markview);
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis is hidden; a point's date appears only in the time label after the point is
        // tapped.
        xAxis.setEnabled(false);
        xAxis.setLabelCount(6, false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(true);
        // The legend shows just the unit symbol, with no colour form beside it.
        legend.setForm(Legend.LegendForm.EMPTY);

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        List<LegendEntry> legendEntryList = new ArrayList<>();
        LegendEntry legendEntry = new LegendEntry();
        if (isC) {
            legendEntry.label = "℃";
        } else {
            legendEntry.label = "℉";
        }
        legendEntryList.add(legendEntry);
        legend.setCustom(legendEntryList);
    }

    private void initData() {
        // Thresholds are stored in Celsius, with 36.8 and 37.3 used when nothing has been saved.
        first = Utils.getFloat(getContext(), "first_thershold", 36.8f);
        second = Utils.getFloat(getContext(), "second_thershold", 37.3f);
        isC = Utils.getBoolean(getContext(), "is_centigrade", true);
        if (!isC) {
            // For example, 37.3℃ becomes 37.3 * 1.8 + 32 = 99.14℉, so status comparisons and limit
            // lines work in the unit shown.
            first = (float) (first * 1.8 + 32);
            second = (float) (second * 1.8 + 32);
        }
    }

    private void setChartData(List<chartBean> datas) {
        if (datas == null) {
            return;
        }
        // The marker gets the same list as the entries, so entry index j matches datas item j.
        mv.setDatas(datas);
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int j = 0; j < datas.size(); j++) {
            Log.e(TAG, "onQuery get: " + datas.get(j).getxDateStr() + "==" + datas.get(j).getyAvg());
            values1.add(new Entry(j, datas.get(j).getyAvg()));
        }

        // More than 20 points start the chart zoomed in 2x horizontally, so the user scrolls or
        // zooms out to see all of them; 20 or fewer fit unzoomed.
        if (datas.size() > 20) {
            lineChart.setScaleMinima(2f, 1f);
        } else {
            lineChart.setScaleMinima(1f, 1f);
        }

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(0, false);

        YAxis leftAxis = lineChart.getAxisLeft();

        // The y range is fixed regardless of the data; 109.4℉ is 43℃ converted (43 * 1.8 + 32) and
        // 87.8℉ is 31℃ converted.
        if (isC) {
            leftAxis.setAxisMinimum(32f);
            leftAxis.setAxisMaximum(43f);
        } else {
            leftAxis.setAxisMinimum(87.8f);
            leftAxis.setAxisMaximum(109.4f);
        }

        // Limit line labels are the raw float text of the threshold, e.g. "37.3" or "99.14". The
        // lines of an earlier load are dropped first.
        leftAxis.removeAllLimitLines();
        LimitLine ll1 = new LimitLine(second, second + "");
        ll1.setLineWidth(1f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setLineColor(Color.RED);
        ll1.enableDashedLine(5f, 3f, 0f);
        leftAxis.addLimitLine(ll1);

        LimitLine ll2 = new LimitLine(first, first + "");
        ll2.setLineWidth(1f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setLineColor(Color.YELLOW);
        ll2.enableDashedLine(5f, 3f, 0f);
        leftAxis.addLimitLine(ll2);

        // After the first load the chart already holds one dataset, whose points are replaced and
        // whose change the set, the data and the chart are each told of; otherwise a new dataset
        // is built.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            // Returning an empty string hides the value text above each point.
            set1.setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });
            set1.setValues(values1);
            set1.notifyDataSetChanged();
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // create a dataset
            set1 = new LineDataSet(values1, "");
            set1.setDrawIcons(false);
            set1.setColor(Color.BLACK);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(false);
            set1.setHighlightEnabled(true);

            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return lineChart.getAxisLeft().getAxisMinimum();
                }
            });
            set1.setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            lineChart.setData(data);
        }
        // Redraws with the new points and limit lines in either branch.
        lineChart.invalidate();
    }

    /**
     * Runs the database query on a background thread; onPostExecute runs on the main thread and is
     * the only place that sets tempInfos and fills datas.
     */
    class GetTempsTask extends AsyncTask<Void, Void, List<TempInfo>> {
        @Override
        protected List<TempInfo> doInBackground(Void... params) {
            MemberInfo memberInfo = DBManager.getInstance().getCurrentMember();
            // With no current member the task yields null, and onPostExecute then leaves the chart
            // and labels as they were.
            if (memberInfo != null) {
                return DBManager.getInstance().getTempByMemberId(memberInfo.getId());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<TempInfo> tempInfoList) {
            super.onPostExecute(tempInfoList);
            // Assigned even when null, which makes later point taps do nothing.
            tempInfos = tempInfoList;
            if (tempInfoList != null) {
                Log.e(TAG, "onPostExecute: " + tempInfoList.size());
                // Cleared first so a reload replaces the previous points instead of appending to
                // them.
                datas.clear();
                for (int i = 0; i < tempInfoList.size(); i++) {
                    TempInfo tempInfo = tempInfoList.get(i);
                    Log.e(TAG, "tempinfo: " + tempInfo.getDateStr() + "==" + tempInfo.getTemp());
                    chartBean data = new chartBean();
                    if (isC) {
                        // Same conversions as setCurrentTemp: a stored 373 becomes 37.3℃, or 373 *
                        // 0.18 + 32 = 99.14℉.
                        data.setyAvg((float) (tempInfo.getTemp() * 0.1));
                    } else {
                        data.setyAvg((float) (tempInfo.getTemp() * 0.18 + 32));
                    }
                    data.setxDateStr(tempInfo.getDateStr());
                    datas.add(data);
                }
                setChartData(datas);

                // The last item in the list is shown as the current reading; an empty list clears
                // the three labels while the chart is left with no points.
                if (tempInfoList.size() > 0) {
                    setCurrentTemp(tempInfoList.get(tempInfoList.size() - 1));
                } else {
                    setCurrentTemp(null);
                }
            }
        }
    }

}
