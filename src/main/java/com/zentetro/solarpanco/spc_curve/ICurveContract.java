/*
 * Declares the two halves of the curve screen. The view renders line and bar chart data, a loading
 * indicator, failures and pickers for a day, month, year or year range. The presenter owns the
 * chart and date modes, steps to the previous or next period, loads a picked date or year range,
 * and starts or stops loading.
 */
package com.zentetro.solarpanco.spc_curve;

import com.zentetro.solarpanco.BasePresenter;
import com.zentetro.solarpanco.BaseView;
import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveLineChartBean;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ICurveContract {

    /**
     * Inside this contract the name View means this interface, not android.view.View, so
     * implementers write ICurveContract.View.
     */
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void setLoadingIndicator(boolean active);

        void updateLineData(CurveLineChartBean data);

        void clearLineChart();

        void updateBarData(CurveBarChartBean data);

        void clearBarChart();

        void loadDataFail(String errorMsg);

        void showDateMode();

        void showDateModeOption();

        void showSpecifyDatePicker();

        void showSpecifyMonthPicker();

        void showSpecifyYearRangePicker();

        void showSpecifyYearPicker();

        void showLineMode();

        void showBarMode();

        void showPastYearsMode();

        void updateUIDate(String title);
    }

    interface Presenter extends BasePresenter {
        int getChartMode();

        int getDateMode();

        List<String> getChartTitleList();

        String getTime(String dateTime);

        CurveLineChartBean getLineChartData();

        CurveBarChartBean getBarChartData();

        void updateConditionValue(String key, int which);

        void loadNextChartData();

        void loadPreviousChartData();

        void loadChartDataForSpecify(String date);

        void loadChartData(int which);

        void loadChartDataFromPastYearsSpecify(int startYear, int endYear);

        void changeChartMode(int mode);

        void showDateModeOption();

        void showDatePicker();

        void startLoadData();

        void stopLoadData();

        String getName();
    }
}
