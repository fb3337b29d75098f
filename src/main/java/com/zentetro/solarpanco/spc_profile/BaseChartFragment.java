/*
 * An abstract base fragment that inflates the bar-chart layout and gives subclasses one entry
 * point, initChartView, to style a chart and fill it from a ProfileChartBean. The bean's title
 * list feeds a single value formatter that both the x-axis and the tap marker use. setData then
 * turns each data item into a bar at its list index, reusing the chart's existing data set after
 * the first fill. getColors supplies per-bar colors when the caller asks for them. initChartView
 * must run after the chart view exists, and it can be called again for every new bean.
 */
package com.zentetro.solarpanco.spc_profile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zentetro.solarpanco.BaseFragment;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.TextAxisValueFormatter;
import com.zentetro.solarpanco.XYMarkerView;
import com.zentetro.solarpanco.bean.ProfileChartBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bar_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Each call reapplies every style setting, installs a new formatter and marker, restarts the
     * one-second rise animation and then fills the data. Repeated calls are therefore expected, as
     * when each polled result arrives.
     */
    protected void initChartView(BarChart chart, ProfileChartBean bean, boolean hasColor) {
        chart.setDescription(null);
        chart.setDrawBorders(false);
        chart.setScaleYEnabled(false);

        // One formatter instance serves both the x-axis and the marker, so a bar's label and its
        // marker text come from the same title list.
        TextAxisValueFormatter formatter = new TextAxisValueFormatter(bean.getTitleList());
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        // A granularity of 1 keeps the x labels on whole numbers, which matches the bars placed at
        // x = 0, 1, 2 and so on in setData.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5);
        xAxis.setValueFormatter(formatter);

        chart.getAxisRight().setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        // The false flag asks for about 8 labels without forcing exactly that count, so the
        // library may pick fewer, rounder steps.
        leftAxis.setLabelCount(8, false);
        leftAxis.setDrawAxisLine(false);
        // The dashed grid lines are drawn as 10 px of line, then a 10 px gap, with no phase
        // offset.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // This leaves 15 percent headroom above the tallest bar, so the top of the bar is not
        // clipped by the chart edge.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        Legend legend = chart.getLegend();
        // The legend is off because there is only one data set and its label is empty.
        legend.setEnabled(false);
        XYMarkerView mv = new XYMarkerView(getActivity(), formatter);
        mv.setTitle(bean.getTitle());
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv);
        chart.animateY(1000);

        setData(chart, bean, hasColor);
    }

    /**
     * Null data leaves the chart unchanged. If the chart already has data, only the first set's
     * values, and per-item colors, are replaced and its bar width stays. Otherwise a new set is built.
     */
    private void setData(BarChart chart, ProfileChartBean bean, boolean hasColor) {

        // A null data list returns before any entry is used, so an existing chart keeps its old
        // bars.
        List<BarEntry> entries = new ArrayList<>();
        List<ProfileChartBean.DataBean> dataBeanList = bean.getData();
        if (dataBeanList == null) {
            return;
        }
        int cnt = dataBeanList.size();

        // Bars take their x position from their list index. For example, three items become
        // entries at x 0, 1 and 2, with heights taken from each item's value.
        for (int i = 0; i < cnt; i++) {
            float value = bean.getData().get(i).getData();
            entries.add(new BarEntry(i, value));
        }

        // When the chart already has data, the set is updated in place. This keeps the width and
        // draw flags set on the first fill.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet = (BarDataSet) chart.getData().getDataSetByIndex(0);
            dataSet.setValues(entries);
            if (hasColor) {
                dataSet.setColors(getColors(bean));
            }
            // Both notifications are needed: the data object recomputes its min and max, and the
            // chart then recalculates its axes. Without them the axis range would still fit the
            // old values.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            BarDataSet dataSet = new BarDataSet(entries, "");
            dataSet.setDrawIcons(false);
            dataSet.setDrawValues(false);
            if (hasColor) {
                dataSet.setColors(getColors(bean));
            } else {
                // With hasColor false, every bar gets this single fixed color instead of per-item
                // colors.
                int color = Color.parseColor("#4990e2");
                dataSet.setColor(color);
            }
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            BarData data = new BarData(dataSets);
            // Bar width is in x units. With bars spaced 1 apart, each bar fills 20 percent of its
            // slot.
            data.setBarWidth(0.2f);
            chart.setData(data);
        }
        chart.invalidate();
    }

    /**
     * Builds one color per data item, in list order, so bar i gets item i's color. Each color
     * string must be one that Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    private int[] getColors(ProfileChartBean bean) {
        List<ProfileChartBean.DataBean> dataBeanList = bean.getData();
        int[] colors = new int[dataBeanList.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(dataBeanList.get(i).getColor());
        }
        return colors;
    }

}
