/*
 * Receives the view clicks bound in the curve layout: date mode, date, previous and next are
 * forwarded to the presenter, and the chart type dropdown is animated here. The dropdown item
 * chartType and its mask1 overlay always fade in or out together while the arrow turns to match,
 * and isShown on chartType decides which way to go. Picking the offered type swaps the texts of
 * currentType and chartType, so the dropdown always offers the type not currently shown, and then
 * it closes.
 */
package com.zentetro.solarpanco.spc_curve;

import android.content.Context;
import android.text.TextUtils;

import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.databinding.FragmentCurveBinding;
import com.zentetro.solarpanco.utils.AnimUtils;

public class CurveHandler {
    private Context mContext;
    private CurveFragment mFragment;
    private FragmentCurveBinding mBinding;
    private ICurveContract.Presenter mPresenter;

    public CurveHandler(Context context, CurveFragment fragment,
                        FragmentCurveBinding binding, ICurveContract.Presenter presenter) {
        mContext = context;
        mFragment = fragment;
        mBinding = binding;
        mPresenter = presenter;
    }

    public void onClickDateModeOption() {
        mPresenter.showDateModeOption();
    }

    public void onClickDate() {
        mPresenter.showDatePicker();
    }

    public void onClickPrevious() {
        mPresenter.loadPreviousChartData();
    }

    public void onClickNext() {
        mPresenter.loadNextChartData();
    }

    public void onClickMask1() {
        // A tap on the mask only closes an open dropdown; when the dropdown is closed it does
        // nothing.
        boolean isOpen = mBinding.chartType.isShown();
        if (isOpen) {
            AnimUtils.animFadeOut(mBinding.chartType);
            AnimUtils.animFadeOut(mBinding.mask1);
            AnimUtils.animRotate180(mBinding.arrow, R.anim.rotate_arrow_close);
        }
    }

    public void onClickChartTypeOption() {
        boolean isOpen = mBinding.chartType.isShown();
        if (isOpen) {
            AnimUtils.animFadeOut(mBinding.chartType);
            AnimUtils.animFadeOut(mBinding.mask1);
            AnimUtils.animRotate180(mBinding.arrow, R.anim.rotate_arrow_close);
        } else {
            AnimUtils.animFadeIn(mBinding.chartType);
            AnimUtils.animFadeIn(mBinding.mask1);
            AnimUtils.animRotate180(mBinding.arrow, R.anim.rotate_arrow_open);
        }
    }

    public void onClickChartType() {
        String clickText = mBinding.chartType.getText().toString();
        String currentText = mBinding.currentType.getText().toString();
        mBinding.currentType.setText(clickText);
        mBinding.chartType.setText(currentText);
        // 10: bar chart mode, 11: line chart mode
        if (TextUtils.equals(clickText, mContext.getResources().getString(R.string.converter_info))) {
            mPresenter.changeChartMode(10);
        } else {
            mPresenter.changeChartMode(11);
        }
        AnimUtils.animFadeOut(mBinding.chartType);
        AnimUtils.animFadeOut(mBinding.mask1);
        AnimUtils.animRotate180(mBinding.arrow, R.anim.rotate_arrow_close);
    }
}
