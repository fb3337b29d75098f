/*
 * Four title and value pairs for the average, sell, power and pac figures. updateType sets three
 * of the titles for a day, month or year period. updateData writes all four titles and values from
 * a bean, or zeroes the values when the bean is null. Whichever call comes last decides which
 * titles are shown.
 */
package com.zentetro.solarpanco.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;

public class MyOverviewValueView extends FrameLayout {

    private TextView mAvgTitleTV;
    private TextView mAvgDataTV;
    private TextView mSellTitleTV;
    private TextView mSellDataTV;
    private TextView mPowerTitleTV;
    private TextView mPowerDataTV;
    private TextView mPacTitleTV;
    private TextView mPacDataTV;

    public MyOverviewValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_overview_value_view, this);
        findViews();
    }

    private void findViews() {
        mAvgTitleTV = (TextView) findViewById(R.id.average_title);
        mAvgDataTV = (TextView) findViewById(R.id.average);
        mSellTitleTV = (TextView) findViewById(R.id.sell_title);
        mSellDataTV = (TextView) findViewById(R.id.sell);
        mPowerTitleTV = (TextView) findViewById(R.id.power_title);
        mPowerDataTV = (TextView) findViewById(R.id.power);
        mPacTitleTV = (TextView) findViewById(R.id.pac_title);
        mPacDataTV = (TextView) findViewById(R.id.pac);
    }

    /**
     * Only "day", "month" and "year" change titles, and any other string leaves them unchanged;
     * the pac title is never set here. The type must be non-null, because a switch on a null
     * String throws.
     */
    public void updateType(String type) {
        switch (type) {
            case "day":
                mAvgTitleTV.setText(R.string.today_average);
                mSellTitleTV.setText(R.string.today_income);
                mPowerTitleTV.setText(R.string.today_power);
                break;
            case "month":
                mAvgTitleTV.setText(R.string.month_average);
                mSellTitleTV.setText(R.string.month_income);
                mPowerTitleTV.setText(R.string.month_power);
                break;
            case "year":
                mAvgTitleTV.setText(R.string.year_average);
                mSellTitleTV.setText(R.string.year_income);
                mPowerTitleTV.setText(R.string.year_power);
                break;
        }
    }

    public void updateData(OverviewFourGridBean bean) {
        // A null bean sets each value to "0" and keeps the current titles, e.g. the ones set by
        // updateType("month").
        if(bean == null){
            mAvgDataTV.setText("0");
            mSellDataTV.setText("0");
            mPowerDataTV.setText("0");
            mPacDataTV.setText("0");
            return;
        }

        // The bean's titles override those from updateType, so updateType("day") followed by
        // updateData(bean) shows the bean's titles.
        String avgtitle = bean.getAvgtitle();
        String selltitle = bean.getSelltitle();
        String powertitle = bean.getPowertitle();
        String pactitle = bean.getPactitle();
        String avg = bean.getAvg();
        String sell = bean.getSell();
        String power = bean.getPower();
        String pac = bean.getPac();
        mAvgTitleTV.setText(avgtitle);
        mSellTitleTV.setText(selltitle);
        mPowerTitleTV.setText(powertitle);
        mPacTitleTV.setText(pactitle);
        mAvgDataTV.setText(avg);
        mSellDataTV.setText(sell);
        mPowerDataTV.setText(power);
        mPacDataTV.setText(pac);
    }
}
