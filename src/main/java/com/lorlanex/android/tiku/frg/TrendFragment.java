/*
 * Draws an eight-week line chart of either accuracy percentages or answer counts taken from an
 * AnswerTrendDetail, shown as a page of a view pager. onCreateView inflates the layout, sets the
 * description text for the current mode and configures the chart's axes. Data reaches the chart
 * through setDetail, loadData or the page becoming visible, and each of these calls updateChart.
 * The first updateChart builds and styles the dataset; later calls only swap its values and
 * rescale the axis. The mode should be set before the view is created, because the description and
 * value formatter read it only once.
 */
package com.lorlanex.android.tiku.frg;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IntFormatter;
import com.github.mikephil.charting.formatter.PercentIntFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.ViewPagerBaseFragment;
import com.lorlanex.android.tiku.model.AnswerTrendDetail;

import java.util.ArrayList;

public class TrendFragment extends ViewPagerBaseFragment {
    private LineChart chart;
    private AnswerTrendDetail detail;
    private View rootView;
    // 0: accuracy rate, 1: answer amount
    private int mode;

    /**
     * Only stores the value. The value formatter is chosen only when the dataset is first built,
     * so changing the mode afterwards does not change how point labels are formatted.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public static TrendFragment newInstance() {
        return new TrendFragment();
    }

    /**
     * Before onCreateView runs, chart is still null, so the detail is only stored; loadData or a
     * visibility change renders it later.
     */
    public void setDetail(AnswerTrendDetail detail) {
        this.detail = detail;
        if (chart != null) {
            updateChart(detail);
        }
    }

    @Nullable
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_trend_chart, container, false);
        ButterKnife.bind(this, rootView);
        setupDescription();
        return rootView;
    }

    private void setupDescription() {
        TextView tvDescription = (TextView) rootView.findViewById(R.id.text_description);
        // A mode other than 0 or 1 leaves the layout's own text unchanged.
        if (mode == 0) {
            tvDescription.setText("最近8周数据");
        } else if (mode == 1) {
            tvDescription.setText("最近8周数据（道）");
        }
        // Chaining here means chart is assigned by the time onCreateView returns.
        setupChart();
    }

    private void setupChart() {
        chart = (LineChart) rootView.findViewById(R.id.chart1);
        chart.setDrawGridBackground(false);

        // no description text
        chart.getDescription().setEnabled(false);

        // disable touch gestures
        chart.setTouchEnabled(false);

        // enable dragging, disable scaling
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);

        chart.setPinchZoom(false);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawAxisLine(false);
        // 轴字体颜色
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setTextSize(11f);
        // These eight labels correspond to the x values 1 to 8 that updateChart produces, with the
        // eighth being the most recent week.
        xAxis.setLabels(new String[]{"1", "2", "3", "4", "5", "6", "7", "上周"});
        // Forcing the count spreads exactly eight labels evenly, one per point.
        xAxis.setLabelCount(8, true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

    }

    private void updateChart(AnswerTrendDetail detail) {
        ArrayList<Entry> values = new ArrayList<>();
        // Every slot from 1 to 8 always gets an entry; a week with no data keeps the value 0.
        for (int i = 1; i <= 8; i++) {
            float yValue = 0;
            if (detail != null && detail.weekAnswerList != null) {
                for (AnswerTrendDetail.WeekAnswerInfo weekAnswerInfo : detail.weekAnswerList) {
                    // Maps an absolute week number onto slot 1 to 8. For example, with
                    // current_cal_week_num 30 the offset is 22, so week 29 lands in slot 7 and
                    // week 30 in slot 8. Weeks at or before 22 never match. If several entries
                    // share a week, the last one in the list wins.
                    if (i == weekAnswerInfo.week_num - (detail.current_cal_week_num - 8)) {
                        if (mode == 0) {
                            // Accuracy is scaled to a percentage (0.85 becomes 85) to match the
                            // fixed 0 to 100 axis and the percent formatter.
                            yValue = weekAnswerInfo.accuracy * 100;
                        } else if (mode == 1) {
                            yValue = weekAnswerInfo.answer_num;
                        }
                    }
                }
            }
            Entry value = new Entry(i, yValue);
            values.add(value);
        }
        // Once a dataset exists, it is reused so the styling and formatter set at creation are
        // kept.
        if (chart.getData() != null &&
                ((LineData) chart.getData()).getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
            set.setValues(values);
            ((LineData) chart.getData()).notifyDataChanged();
            // Both notifications are needed so the chart recomputes its min and max before getYMax
            // is read below.
            chart.notifyDataSetChanged();

            YAxis leftAxis = chart.getAxisLeft();
            if (mode == 0) {
                leftAxis.setAxisMaximum(100f);
                leftAxis.setAxisMinimum(-5f);
            } else if (mode == 1) {
                // Leaves 10 units of headroom above the largest count (a maximum of 40 gives a top
                // of 50). A minimum of -5 keeps zero points off the bottom edge.
                leftAxis.setAxisMaximum(chart.getYMax() + 10);
                leftAxis.setAxisMinimum(-5f);
            }
            leftAxis.setEnabled(false);

            chart.postInvalidate();
        } else {
            LineDataSet set1;
            // create a dataset
            set1 = new LineDataSet(values, null);
            set1.setDrawIcons(false);
            set1.disableDashedLine();
            set1.disableDashedHighlightLine();
            // 折线颜色
            set1.setColor(getResources().getColor(R.color.primary_color));
            set1.setCircleColor(getResources().getColor(R.color.primary_color));
            // 线宽
            set1.setLineWidth(2f);
            set1.setDrawCircleHole(true);
            set1.setCircleRadius(4f);
            set1.setCircleHoleRadius(2f);
            set1.setValueTextSize(11f);
            // 数字颜色
            set1.setValueTextColor(getResources().getColor(R.color.primary_color));
            if (mode == 0) {
                set1.setValueFormatter(new PercentIntFormatter());
            } else if (mode == 1) {
                set1.setValueFormatter(new IntFormatter());
            }
            // The negative offset shifts the value labels relative to each point.
            set1.setValueOffset(new float[]{0, -10});
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            set1.setFormSize(15f);

            // set the filled area
            if (Utils.getSDKInt() >= 18) {
                // 扇形渐变
                set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_chart_fade_blue));
            } else {
                // 黑色
                set1.setFillColor(Color.BLACK);
            }
            set1.setDrawFilled(true);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);
            YAxis leftAxis = chart.getAxisLeft();
            if (mode == 0) {
                leftAxis.setAxisMaximum(100f);
                leftAxis.setAxisMinimum(-5f);
            } else if (mode == 1) {
                leftAxis.setAxisMaximum(chart.getYMax() + 10);
                leftAxis.setAxisMinimum(-5f);
            }

            // The animation plays only when the dataset is first created, not on later updates.
            chart.animateX(800);
        }
    }

    @Override
    protected void loadData() {
        updateChart(detail);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        // Refreshing on each visibility change picks up any detail that was set while the page was
        // hidden.
        if (isVisibleToUser) {
            updateChart(detail);
        } else {
            onInvisible();
        }
    }

}
