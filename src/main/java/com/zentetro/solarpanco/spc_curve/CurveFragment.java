/*
 * Shows solar curve data from an ICurveContract.Presenter either as a multi-series line chart with
 * a grid list beside it or as a single-series bar chart, and hosts the dialogs that choose the
 * date mode, the date and the plant. The presenter pushes results back through the view callbacks
 * such as updateLineData, updateBarData, the clear methods and the show mode methods. The chart
 * builders read their series and x-axis titles from the presenter's getters, not from the callback
 * arguments. Loading data and listening to the toolbar are started and stopped together: in
 * onResume and onPause while the fragment is not hidden, and in onHiddenChanged when it is shown
 * or hidden. mPresenter must be set before onCreateView, because the binding's CurveHandler
 * receives it there.
 */
package com.zentetro.solarpanco.spc_curve;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.zentetro.solarpanco.BaseFragment;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.OnRecyclerViewItemClickListener;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.TextAxisValueFormatter;
import com.zentetro.solarpanco.TextAxisValueFormatterLine;
import com.zentetro.solarpanco.XYMarkerView;
import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveDataBean;
import com.zentetro.solarpanco.bean.CurveLineChartBean;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.custom.DateYMDPickerDialog;
import com.zentetro.solarpanco.custom.DateYMPickerDialog;
import com.zentetro.solarpanco.custom.NumberPickerDialog;
import com.zentetro.solarpanco.custom.NumberPickerDialog2;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.ProfileByCommon;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.databinding.FragmentCurveBinding;
import com.zentetro.solarpanco.main.MainActivity;
import com.zentetro.solarpanco.main.MyToolbar;
import com.zentetro.solarpanco.main.MyToolbarListener;
import com.zentetro.solarpanco.utils.KLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the presenter's view and as a toolbar listener and list-item listener; list item
 * clicks are accepted but do nothing.
 */
public class CurveFragment extends BaseFragment implements MyToolbarListener,
        ICurveContract.View, OnRecyclerViewItemClickListener {
    private static final String TAG = "CurveFragment";
    private FragmentCurveBinding mBinding;
    /**
     * Assigned only through setPresenter; onCreate does not keep the CurvePresenter it builds, so
     * this stays null unless that presenter passes itself back through setPresenter.
     */
    private ICurveContract.Presenter mPresenter;
    /**
     * Palette that getColor cycles through so that each line series gets its own color.
     */
    private int[] mColors = ColorTemplate.VORDIPLOM_COLORS;
    private CurveLineChartAdapter mLineChartAdapter;
    /**
     * Holds the item picked in the date mode dialog between the tap on that item and the Confirm
     * button.
     */
    private int mTempDateModeIndex;
    /**
     * Holds only the plant list dialog; onPause and onHiddenChanged dismiss it if it is still
     * showing.
     */
    private AlertDialog mDialog;

    public static CurveFragment newInstance() {
        return new CurveFragment();
    }

    @Override
    public void setPresenter(ICurveContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; see mPresenter.
        new CurvePresenter(UserProfileManager.getInstance(),
                APIRepository.getInstance(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_curve,
                container, false);
        // The handler captures mPresenter at this point, so the presenter must already be set; a
        // later reassignment of mPresenter would not reach the handler.
        mBinding.setHandler(new CurveHandler(getContext(), this, mBinding,
                mPresenter));
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        // The adapter is attached before mPresenter.start(), so updateLineData and clearLineChart
        // find mLineChartAdapter already set if the presenter calls back during start.
        mLineChartAdapter = new CurveLineChartAdapter(this);
        mBinding.recyclerView.setAdapter(mLineChartAdapter);
        mPresenter.start();
    }

    private void setupRecyclerView() {
        // Three columns with vertical scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false);
        mBinding.recyclerView.setLayoutManager(layoutManager);
    }

    private void updateConverterList() {
        // Gives the adapter the same series list that the line chart is built from.
        mLineChartAdapter.updateData(mPresenter.getLineChartData().getData());
    }

    private void initLineChart() {
        // With no series there is nothing to draw and no first series to title the marker, which
        // get(0) below needs, so the chart keeps whatever it showed before.
        if (mPresenter.getLineChartData().getData().size() == 0) {
            return;
        }
        mBinding.lineChart.getDescription().setEnabled(false);
        mBinding.lineChart.setTouchEnabled(true);
        mBinding.lineChart.setDragDecelerationFrictionCoef(0.9f);
        mBinding.lineChart.setDragEnabled(true);
        mBinding.lineChart.setScaleEnabled(true);
        mBinding.lineChart.setDrawGridBackground(false);
        mBinding.lineChart.setHighlightPerDragEnabled(true);
        mBinding.lineChart.setDrawBorders(false);
        mBinding.lineChart.setScaleYEnabled(false);
        // The x labels come from the presenter's title list; setLineChartData maps each point's
        // time to a position in this same list, so both must read the same presenter state.
        final List<String> titleList = mPresenter.getChartTitleList();
        TextAxisValueFormatterLine formatterLine =
                new TextAxisValueFormatterLine(titleList);
        // enable touch gestures
        mBinding.lineChart.setPinchZoom(true);
        mBinding.lineChart.animateX(1000);

        Legend l = mBinding.lineChart.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.WHITE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        XAxis xAxis = mBinding.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(formatterLine);
        // A granularity of 1 keeps the labels on whole x values, which are the positions in the
        // title list.
        xAxis.setGranularity(1.0f);
        mBinding.lineChart.getAxisRight().setEnabled(false);
        //setting left y axis properties
        YAxis leftAxis = mBinding.lineChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setLabelCount(5, true);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The y axis starts at zero whatever the data holds.
        leftAxis.setAxisMinimum(0);
        XYMarkerView mv = new XYMarkerView(getActivity(), formatterLine);
        // The marker title comes from the first series only, even when several lines are drawn.
        CurveLineChartBean.DataBeanX dataBeanX = mPresenter.getLineChartData().getData().get(0);
        mv.setTitle(dataBeanX.getTitle());
        mv.setChartView(mBinding.lineChart);
        mBinding.lineChart.setMarker(mv);
        setLineChartData();
    }

    private void setLineChartData() {
        final List<String> titleList = mPresenter.getChartTitleList();
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        int count = mPresenter.getLineChartData().getData().size();
        // Builds one LineDataSet for each series j; a series with an empty point list adds no set,
        // so a set's position can then differ from its series position.
        for (int j = 0; j < count; j++) {
            List<Entry> values = new ArrayList<Entry>();
            CurveLineChartBean.DataBeanX dataBeanX = mPresenter.getLineChartData().getData().get(j);
            for (int i = 0; i < dataBeanX.getData().size(); i++) {
                CurveDataBean dataBean = dataBeanX.getData().get(i);
                // The x value is the position of the point's formatted time in the title list. For
                // example, with titles "00:00", "01:00", "02:00" and a time formatted as "01:00",
                // x is 1; a time that is not in the list gives indexOf's -1.
                int index = titleList.indexOf(mPresenter.getTime(dataBean.getDateTime()));
                float value = dataBean.getLog();
                values.add(new Entry(index, value));
                // the data set is built once the last point has been added
                if (i == dataBeanX.getData().size() - 1) {
                    LineDataSet set1;
                    set1 = new LineDataSet(values, "DataSet 1");
                    set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                    set1.setColor(ColorTemplate.getHoloBlue());
                    set1.setLineWidth(2f);
                    set1.setFillAlpha(65);
                    set1.setFillColor(ColorTemplate.getHoloBlue());
                    // Color chosen by series index and wrapped through the palette, so lines keep
                    // a stable color by position.
                    set1.setColors(getColor(j));
                    set1.setCircleColors(getColor(j));
                    set1.setHighLightColor(Color.rgb(244, 117, 117));
                    set1.setDrawCircleHole(false);
                    set1.setDrawCircles(false);
                    // Date mode 0 draws the line without point circles; every other mode draws
                    // them.
                    if (mPresenter.getDateMode() == 0) {
                        set1.setDrawCircles(false);
                    } else {
                        set1.setDrawCircles(true);
                    }
                    set1.setDrawValues(false);
                    dataSets.add(set1);
                    // The break only ends the inner loop, which is already on its last iteration
                    // at this point.
                    break;
                }
            }
        }
        LineData data = new LineData(dataSets);
        // Replaces any earlier line data as a whole instead of updating it.
        mBinding.lineChart.setData(data);
        mBinding.lineChart.invalidate();
    }

    protected void initBarChartView() {
        // Same guard as in initLineChart: with no series the bar chart keeps its previous content,
        // and get(0) below is never reached.
        if (mPresenter.getBarChartData().getData().size() == 0) {
            return;
        }
        mBinding.barChart.setDescription(null);
        mBinding.barChart.setDrawBorders(false);
        mBinding.barChart.setScaleYEnabled(false);
        mBinding.barChart.setDoubleTapToZoomEnabled(false);
        mBinding.barChart.animateY(1000);
        //-- x axis
        TextAxisValueFormatter textAxisValueFormatter =
                new TextAxisValueFormatter(mPresenter.getChartTitleList());
        XAxis xAxis = mBinding.barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        // Asks for about four x labels, so on a wide range not every bar is labelled.
        xAxis.setLabelCount(4);
        xAxis.setValueFormatter(textAxisValueFormatter);
        //---- axis left
        YAxis axisLeft = mBinding.barChart.getAxisLeft();
        axisLeft.setLabelCount(8, false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setAxisMinimum(0);
        //--- right axis
        mBinding.barChart.getAxisRight().setEnabled(false);
        //--- legend
        mBinding.barChart.getLegend().setEnabled(false);
        XYMarkerView mv = new XYMarkerView(getActivity(), textAxisValueFormatter);
        // The marker is titled with the first series' name, which is also the only series drawn.
        CurveBarChartBean.DataBeanX dataBeanX = mPresenter.getBarChartData().getData().get(0);
        mv.setTitle(dataBeanX.getName());
        mv.setChartView(mBinding.barChart);
        mBinding.barChart.setMarker(mv);
        setBarChartData();
    }

    private void setBarChartData() {
        List<BarEntry> entries = new ArrayList<>();
        // Only the first series feeds the bar chart; a null point list leaves the chart as it was.
        List<CurveDataBean> dataBeans =
                mPresenter.getBarChartData().getData().get(0).getData();
        if (dataBeans == null) {
            return;
        }
        for (int i = 0, count = dataBeans.size(); i < count; i++) {
            float val = dataBeans.get(i).getLog();
            // Each bar sits at its list position i, not at a title-list index as in the line
            // chart, so the i-th point takes the i-th x-axis label.
            entries.add(new BarEntry(i, val));
        }
        // If the chart already holds a data set, its values are replaced in place and the chart is
        // told to recompute. clearBarChart removes the data, so the first update after a clear
        // takes the else branch and builds a new styled set.
        if (mBinding.barChart.getData() != null &&
                mBinding.barChart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet =
                    (BarDataSet) mBinding.barChart.getData().getDataSetByIndex(0);
            dataSet.setValues(entries);
            mBinding.barChart.getData().notifyDataChanged();
            mBinding.barChart.notifyDataSetChanged();
        } else {
            BarDataSet dataSet;
            dataSet = new BarDataSet(entries, "");
            dataSet.setDrawIcons(false);
            dataSet.setDrawValues(false);
            dataSet.setBarBorderWidth(.3f);
            dataSet.setBarBorderColor(ColorTemplate.getHoloBlue());
            dataSet.setColors(getBarChartColors());
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData data = new BarData(dataSets);
            // Each bar takes 0.7 of the 1.0 spacing between x values, which leaves a 0.3 gap.
            data.setBarWidth(0.7f);
            mBinding.barChart.setData(data);
        }
        mBinding.barChart.invalidate();
    }

    private int getColor(int index) {
        // An index inside the palette is used directly; a larger one wraps, so with 5 colors,
        // index 7 gives 7 % 5 = 2.
        if (index <= mColors.length - 1) {
            return mColors[index];
        }
        index = index % mColors.length;
        return mColors[index];
    }

    private int[] getBarChartColors() {
        // Every bar gets the same color, parsed from the first series' color string, in an array
        // with one entry per point; Color.parseColor throws IllegalArgumentException for a string
        // it cannot parse.
        String config = mPresenter.getBarChartData().getData().get(0).getColor();
        int[] barChartColors = new int[mPresenter.getBarChartData().getData().get(0).getData().size()];
        for (int i = 0; i < barChartColors.length; i++) {
            barChartColors[i] = Color.parseColor(config);
        }
        return barChartColors;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still receives onResume; loading, the toolbar listener and the plant
        // name start only when it is visible, and onHiddenChanged(false) starts them later
        // otherwise.
        KLog.e(TAG, "== resume is hidden == " + isHidden());
        if (!isHidden()) {
            mPresenter.startLoadData();
            registerToolbarListener();
            mBinding.plant.setText(mPresenter.getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.e(TAG, "== pause is hidden == " + isHidden());
        // Mirrors onResume: only a visible fragment has started loading and registered itself, so
        // only then are these undone.
        if (!isHidden()) {
            removeToolbarListener();
            mPresenter.stopLoadData();
        }
        // An open plant dialog is closed whether or not the fragment was hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing act like pause and resume for loading, the toolbar listener, the
        // plant dialog and the plant label.
        if (hidden) {
            KLog.e(TAG, "== hidden ==");
            removeToolbarListener();
            mPresenter.stopLoadData();
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            KLog.e(TAG, "== show ==");
            registerToolbarListener();
            mPresenter.startLoadData();
            mBinding.plant.setText(mPresenter.getName());
        }
    }

    private void registerToolbarListener() {
        // The host activity must be a MainActivity, otherwise the cast that follows throws
        // ClassCastException.
        KLog.e(TAG, "== registerToolbarListener ==");
        ((MainActivity) getActivity()).registerToolbarListener(this);
    }

    private void removeToolbarListener() {
        // Same MainActivity requirement as registerToolbarListener.
        KLog.e(TAG, "== removeToolbarListener ==");
        ((MainActivity) getActivity()).removeToolbarListener();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Maps the presenter's busy state onto the wait dialog that BaseFragment provides.
        if (active) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    @Override
    public void updateUIDate(String date) {
        mBinding.date.setText(date);
    }

    @Override
    public void updateLineData(CurveLineChartBean lineChartBean) {
        KLog.d(TAG, "== update line data ==");
        // The unit is put into the R.string.unit_f format string to make the label above the
        // chart.
        String unit = lineChartBean.getUnit();
        String unitText = String.format(MyApplication.getAppContext().
                getResources().getString(R.string.unit_f), unit);
        mBinding.lineUnit.setText(unitText);
        // The chart and the list read the line data stored in the presenter; lineChartBean
        // supplies only the unit here.
        initLineChart();
        updateConverterList();
        mBinding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateBarData(CurveBarChartBean barChartBean) {
        KLog.d(TAG, "== update bar data ==");
        String unit = barChartBean.getUnit();
        String unitText = String.format(MyApplication.getAppContext().
                getResources().getString(R.string.unit_f), unit);
        mBinding.barUnit.setText(unitText);
        // As with the line chart, barChartBean supplies only the unit, and the bars come from the
        // presenter's stored bar data.
        initBarChartView();
    }

    @Override
    public void loadDataFail(String msg) {
        KLog.e(TAG, msg);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showDateModeOption() {
        // A position in this array is the date mode value given to the presenter, so the array
        // order must match the presenter's mode numbering.
        final String[] itemArray = getResources().
                getStringArray(R.array.date_interval);
        int dateMode = mPresenter.getDateMode();
        // The pending choice lives in mTempDateModeIndex, starts at the current mode and only takes
        // effect on Confirm. Cancel leaves the mode and its label unchanged.
        mTempDateModeIndex = dateMode;
        new AlertDialog.Builder(getContext()).setSingleChoiceItems(itemArray,
                dateMode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTempDateModeIndex = which;
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBinding.dateMode.setText(itemArray[mTempDateModeIndex]);
                        mPresenter.loadChartData(mTempDateModeIndex);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void showSpecifyDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date, and the chosen day is sent as year-month-day with the
        // month and day padded to two digits.
        new DateYMDPickerDialog(getContext(), 0, new DateYMDPickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from zero, hence the + 1: month index 0 becomes "01".
                String date = String.format("%d-%02d-%02d", year, monthOfYear + 1,
                        dayOfMonth);
                mPresenter.loadChartDataForSpecify(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void showSpecifyMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        new DateYMPickerDialog(getContext(), 0, new DateYMPickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same zero-based month shift as the day picker; the day is dropped, which leaves
                // a year-month string.
                String date = String.format("%d-%02d", year, monthOfYear + 1);
                mPresenter.loadChartDataForSpecify(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void showSpecifyYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int startYear = 2017;
        int currentYear = calendar.get(Calendar.YEAR);
        new NumberPickerDialog(getContext(), new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The picked year is sent as a plain decimal string.
                mPresenter.loadChartDataForSpecify(picker.getValue() + "");
            }
        }, currentYear, startYear, currentYear).setCurrentValue(currentYear).show();
    }

    @Override
    public void showSpecifyYearRangePicker() {
        Calendar calendar = Calendar.getInstance();
        int minYear = calendar.get(Calendar.YEAR) - 1;
        int maxYear = calendar.get(Calendar.YEAR);
        new NumberPickerDialog2(getContext(), new NumberPickerDialog2.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker1, int oldVal1, int newVal1,
                                      NumberPicker picker2, int oldVal2, int newVal2) {
                // The values of the two pickers go to the presenter in order as a pair of years;
                // minYear is the year before the current one, and maxYear is the current year.
                mPresenter.loadChartDataFromPastYearsSpecify(picker1.getValue(), picker2.getValue());
            }
        }, minYear, 2017, minYear, maxYear, 2018, maxYear).show();
    }

    @Override
    public void showBarMode() {
        // Exactly one of the two chart containers is visible at a time; showLineMode swaps them
        // back.
        mBinding.lineChartContainer.setVisibility(View.GONE);
        mBinding.barChartContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLineMode() {
        mBinding.lineChartContainer.setVisibility(View.VISIBLE);
        mBinding.barChartContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPastYearsMode() {
        // Past-years mode replaces the previous and next stepping with the year range control and
        // aligns the date label to the left.
        mBinding.previous.setVisibility(View.GONE);
        mBinding.next.setVisibility(View.GONE);
        mBinding.yearInterval.setVisibility(View.VISIBLE);
        mBinding.date.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    public void showDateMode() {
        // Restores the previous and next stepping and centres the date label, undoing
        // showPastYearsMode.
        mBinding.previous.setVisibility(View.VISIBLE);
        mBinding.next.setVisibility(View.VISIBLE);
        mBinding.yearInterval.setVisibility(View.GONE);
        mBinding.date.setGravity(Gravity.CENTER);
    }

    @Override
    public void clearBarChart() {
        mBinding.barChart.clear();
    }

    @Override
    public void clearLineChart() {
        // The grid list is emptied together with the line chart, since both show the same series.
        mLineChartAdapter.clearData();
        mBinding.lineChart.clear();
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    private void showPlantListDialog() {
        // Names are listed in the order of the stored "plant" conditions, and the tapped position,
        // not the name, goes to updateConditionValue, so these positions must match the ones the
        // presenter uses.
        List<ProfileByCommon> plantList = ConditionManager.getInstance(MyApplication.getAppContext()).getConditionList("plant");
        final int size = plantList.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = plantList.get(i).getTitle();
        }
        AlertDialog.Builder plantListBuilder = new AlertDialog.Builder(getContext());
        plantListBuilder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.updateConditionValue("plant", which);
                String plantName = mPresenter.getName();
                mBinding.plant.setText(plantName);
            }
        });
        // Stored in mDialog so that pausing or hiding the fragment can dismiss it.
        mDialog = plantListBuilder.create();
        mDialog.show();
    }

    @Override
    public void onClickToolbarButton(int btnId) {
        // DATA_PROCESSING_2: current plant button
        switch (btnId) {
            // Any other button id is ignored.
            case MyToolbar.DATA_PROCESSING_2:
                showPlantListDialog();
                break;
        }
    }

    /**
     * Returns false in every case.
     */
    public boolean onBackPressed() {
        return false;
    }
}
