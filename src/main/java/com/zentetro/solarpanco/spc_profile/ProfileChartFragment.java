/*
 * A fragment that shows one bar chart and acts as the MVP view for a chart presenter. When the
 * view is created, it passes the chart type from its arguments to the presenter. Visibility
 * changes, from a pager's user-visible hint or from hide and show, start or stop the presenter's
 * polling. Results arrive through updateData, which redraws the chart with per-item colors, and
 * failures clear it. setPresenter must be called before onViewCreated, because this method and the
 * visibility callbacks use mPresenter without a null check.
 */
package com.zentetro.solarpanco.spc_profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.ProfileChartBean;
import com.zentetro.solarpanco.custom.BoldTextView;
import com.zentetro.solarpanco.utils.KLog;

public class ProfileChartFragment extends BaseChartFragment implements IProfileChartContract.View {

    private static final String ARG_TYPE = "param1";
    private static final String TAG = "ProfileChartFragment";
    private IProfileChartContract.Presenter mPresenter;
    private BarChart mChart;
    private ProfileChartBean mProfileChartBean;
    /**
     * This is true until the first successful update, so the unit label is written only once per
     * fragment instance.
     */
    private boolean mIsFirst = true;
    private BoldTextView mUnitTV;

    /**
     * type is the chart type, which onViewCreated hands to the presenter through setType.
     */
    public static ProfileChartFragment newInstance(int type) {
        ProfileChartFragment fragment = new ProfileChartFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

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
        findViews(view);
        if (getArguments() != null) {
            KLog.e(TAG, "== on create == ");
            int type = getArguments().getInt(ARG_TYPE);
            // The type must reach the presenter before its first load, because a type the
            // presenter does not know sends no request.
            mPresenter.setType(type);
        }
    }

    @Override
    public void setPresenter(@NonNull IProfileChartContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void findViews(View view) {
        mChart = (BarChart) view.findViewById(R.id.bar_chart);
        mUnitTV = (BoldTextView) view.findViewById(R.id.unit5);
    }

    @Override
    public void setLoadingIndicator(boolean active) {

        if (active) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    @Override
    public void updateData(ProfileChartBean bean) {
        mProfileChartBean = bean;
        // Passing true takes each bar's color from its data item, not from the single default
        // color.
        initChartView(mChart, mProfileChartBean, true);

        if (mIsFirst) {
            mIsFirst = false;
            // The label reads the unit resource, a space, then the first bean's unit. Units in
            // later beans do not change it.
            mUnitTV.setText(getResources().getString(R.string.unit) + " " + mProfileChartBean.getUnit());
        }
    }

    @Override
    public void loadDataFail(String msg) {
        KLog.e(TAG, msg);
        // Clearing removes the chart's data, so the next updateData builds a fresh data set
        // instead of updating the old one.
        mChart.clear();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, for example when a pager sets it early. In
        // that case the presenter is not touched.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            mPresenter.startLoadData();
        } else {
            mPresenter.stopLoadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            KLog.e(TAG, "== hidden ==");
            mPresenter.stopLoadData();
        } else {
            KLog.e(TAG, "== show ==");
            mPresenter.startLoadData();
        }
    }

    public void onUpdateData() {
        // loadData turns the progress dialog back on and restarts polling at once, unlike the
        // silent restart done on visibility changes.
        mPresenter.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
