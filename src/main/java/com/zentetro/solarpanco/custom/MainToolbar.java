/*
 * A tab toolbar inflated from a layout, with four tabs (overview, profile, data and curve), each
 * made of a container, a bold label and an underline, plus sorting, map, filter and setting
 * buttons. One click handler serves every button. A tab click restyles the selected label and
 * line, shows or hides the action icons, and tells the optional page listener. Every click then
 * forwards a MyToolbar code to the optional toolbar listener. The current tab is held in
 * mSelectedTV and mSelectedLine, which start on the overview tab.
 */
package com.zentetro.solarpanco.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.main.MyToolbar;
import com.zentetro.solarpanco.main.MyToolbarListener;
import com.zentetro.solarpanco.utils.TextStyleUtils;

public class MainToolbar extends FrameLayout implements View.OnClickListener {

    private final String TAG = MainToolbar.class.getSimpleName();

    private RelativeLayout mOverviewV;
    private BoldTextView mOverviewTV;
    private View mOverviewLine;

    private RelativeLayout mProfileV;
    private BoldTextView mProfileTV;
    private View mProfileLine;

    private RelativeLayout mDataV;
    private BoldTextView mDataTV;
    private View mDataLine;

    private RelativeLayout mCurveV;
    private BoldTextView mCurveTV;
    private View mCurveLine;

    private ImageButton mSortingIB;
    private ImageButton mMapIB;
    private ImageButton mFilterIB;

    /**
     * The current tab's label and line; onClick compares labels by identity to detect a repeat
     * tap, and handleSelectType restyles and replaces both.
     */
    private BoldTextView mSelectedTV;
    private View mSelectedLine;

    /**
     * Both listeners may be null and are checked before each call; each register method replaces
     * the previous listener.
     */
    private MyToolbarListener mToolbarListener;
    private MyToolbarPageListener mPageListener;

    public MainToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached into this frame, so findViews must run after it.
        LayoutInflater.from(context).inflate(R.layout.custom_toolbar, this);
        findViews();
        setListeners();
        setBold();
        // The overview tab starts selected; handleSelectType needs these set before the first tab
        // switch.
        mSelectedTV = mOverviewTV;
        mSelectedLine = mOverviewLine;
    }

    private void findViews() {
        mOverviewV = (RelativeLayout) findViewById(R.id.overview);
        mProfileV = (RelativeLayout) findViewById(R.id.profile);
        mDataV = (RelativeLayout) findViewById(R.id.data);
        mCurveV = (RelativeLayout) findViewById(R.id.curve);

        mOverviewTV = (BoldTextView) findViewById(R.id.overview_txt);
        mProfileTV = (BoldTextView) findViewById(R.id.profile_txt);
        mDataTV = (BoldTextView) findViewById(R.id.data_txt);
        mCurveTV = (BoldTextView) findViewById(R.id.curve_txt);

        mOverviewLine = findViewById(R.id.overview_line);
        mProfileLine = findViewById(R.id.profile_line);
        mDataLine = findViewById(R.id.data_line);
        mCurveLine = findViewById(R.id.curve_line);

        mSortingIB = (ImageButton) findViewById(R.id.sorting);
        mMapIB = (ImageButton) findViewById(R.id.map);
        mFilterIB = (ImageButton) findViewById(R.id.advanced_screening);
    }

    private void setListeners() {
        mOverviewV.setOnClickListener(this);
        mProfileV.setOnClickListener(this);
        mDataV.setOnClickListener(this);
        mCurveV.setOnClickListener(this);
        mSortingIB.setOnClickListener(this);
        mMapIB.setOnClickListener(this);
        mFilterIB.setOnClickListener(this);
        // The setting view is not kept in a field, but its clicks go through onClick too.
        findViewById(R.id.setting).setOnClickListener(this);
    }

    private void setBold() {
        TextStyleUtils.setBold(mOverviewTV);
        TextStyleUtils.setBold(mProfileTV);
        TextStyleUtils.setBold(mDataTV);
        TextStyleUtils.setBold(mCurveTV);
    }

    public void registerMyToolbarPageListener(MyToolbarPageListener myToolbarPageListener) {
        mPageListener = myToolbarPageListener;
    }

    public void registerMyToolbarListener(MyToolbarListener myToolbarListener) {
        mToolbarListener = myToolbarListener;
    }

    public void removeMyToolbarListener() {
        mToolbarListener = null;
    }

    /**
     * Hides sorting first, then runs the data tab's normal click path. If data is already
     * selected, that path breaks early and the toolbar listener receives NULL.
     */
    public void onOpenDataPage() {
        mSortingIB.setVisibility(GONE); // 隱藏 sorting 圖示
        mDataV.callOnClick();
    }

    @Override
    public void onClick(View v) {
        // NULL when the tab is already selected or the view is unknown
        int clickToolbarBtn = MyToolbar.NULL;
        switch (v.getId()) {
            case R.id.overview:
                // A repeat tap on the current tab leaves the code as NULL, but the toolbar
                // listener below is still called with it.
                if (mSelectedTV == mOverviewTV) {
                    break;
                }
                // Overview shows sorting and the map button; the map button takes the filter's
                // place.
                showSortingIcon();
                showMapIcon();
                handleSelectType(mOverviewTV, mOverviewLine);
                clickToolbarBtn = MyToolbar.OVERVIEW;
                if (mPageListener != null) {
                    mPageListener.onClickOverviewBtn();
                }
                break;
            case R.id.profile:
                if (mSelectedTV == mProfileTV) {
                    break;
                }
                showSortingIcon();
                // Profile shows sorting and the filter button with the filter-sort image.
                showFilterIcon(R.drawable.icon_nav_filter_sort);
                handleSelectType(mProfileTV, mProfileLine);
                clickToolbarBtn = MyToolbar.PROFILE;
                if (mPageListener != null) {
                    mPageListener.onClickProfileBtn();
                }
                break;
            case R.id.data:
                if (mSelectedTV == mDataTV) {
                    break;
                }
                // Data and curve hide sorting and show the plain filter image.
                hideSortingIcon();
                showFilterIcon(R.drawable.icon_nav_filter);
                handleSelectType(mDataTV, mDataLine);
                clickToolbarBtn = MyToolbar.DATA;
                if (mPageListener != null) {
                    mPageListener.onClickDataBtn();
                }
                break;
            case R.id.curve:
                if (mSelectedTV == mCurveTV) {
                    break;
                }
                hideSortingIcon();
                showFilterIcon(R.drawable.icon_nav_filter);
                handleSelectType(mCurveTV, mCurveLine);
                clickToolbarBtn = MyToolbar.CURVE;
                if (mPageListener != null) {
                    mPageListener.onClickCurveBtn();
                }
                break;
            case R.id.sorting:
                // Sorting and advanced screening have no page-listener callback and only reach the
                // toolbar listener.
                clickToolbarBtn = MyToolbar.DATA_PROCESSING_1;
                break;
            case R.id.map:
                clickToolbarBtn = MyToolbar.MAP;
                if (mPageListener != null) {
                    mPageListener.onClickMapBtn();
                }
                break;
            case R.id.advanced_screening:
                clickToolbarBtn = MyToolbar.DATA_PROCESSING_2;
                break;
            case R.id.setting:
                clickToolbarBtn = MyToolbar.SETTING;
                if (mPageListener != null) {
                    mPageListener.onClickSettingBtn();
                }
                break;
        }

        // Runs for every click, so the toolbar listener also hears repeat taps as NULL.
        if(mToolbarListener != null){
            mToolbarListener.onClickToolbarButton(clickToolbarBtn);
        }
    }

    /**
     * isShown also checks the ancestors, so while the toolbar itself is hidden the early return is
     * skipped and visibility is set anyway.
     */
    private void showSortingIcon() {
        if (mSortingIB.isShown()) {
            return;
        }
        mSortingIB.setVisibility(VISIBLE);
    }

    private void hideSortingIcon() {
        if (!mSortingIB.isShown()) {
            return;
        }
        mSortingIB.setVisibility(GONE);
    }

    /**
     * Map and filter share one slot: showing the map hides the filter.
     */
    private void showMapIcon() {
        if (mMapIB.isShown()) {
            return;
        }
        mMapIB.setVisibility(VISIBLE);
        mFilterIB.setVisibility(GONE);
    }

    /**
     * The image changes before the visibility check, so moving from profile to data swaps the
     * filter-sort image for the plain filter image even though the filter is already visible.
     */
    private void showFilterIcon(int srcId) {
        mFilterIB.setImageResource(srcId);
        if (mFilterIB.isShown()) {
            return;
        }
        mMapIB.setVisibility(GONE);
        mFilterIB.setVisibility(VISIBLE);
    }

    /**
     * The old label turns light blue and the new one dark blue, using application-context colours.
     * The new line is made visible before the old one is hidden, and then both selection fields
     * move to the new tab.
     */
    private void handleSelectType(BoldTextView tv, View line) {
        int blue = ContextCompat.getColor(MyApplication.getAppContext(), R.color.light_blue);
        mSelectedTV.setTextColor(blue);
        int darkBlue = ContextCompat.getColor(MyApplication.getAppContext(), R.color.blue_2);
        tv.setTextColor(darkBlue);
        mSelectedTV = tv;
        line.setVisibility(VISIBLE);
        mSelectedLine.setVisibility(INVISIBLE);
        mSelectedLine = line;
    }

    /**
     * One callback for each tab and for the map and setting buttons; sorting and screening have
     * none.
     */
    public interface MyToolbarPageListener {
        void onClickOverviewBtn();
        void onClickProfileBtn();
        void onClickDataBtn();
        void onClickCurveBtn();
        void onClickMapBtn();
        void onClickSettingBtn();
    }
}
