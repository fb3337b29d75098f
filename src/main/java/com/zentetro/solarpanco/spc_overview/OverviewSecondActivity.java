/*
 * Shows the second overview level for one area chosen on the previous screen, using the layout,
 * presenter, adapter and data held by OverviewActivity. onCreate reads the area title from the
 * intent, sets the presenter to the second page type and that area, then builds the toolbar and a
 * drop-down panel of filter rows and wires the click handlers. A filter row opens a choice dialog
 * whose pick goes to the presenter, and onResume copies the current names from the shared
 * ConditionManager back into the rows. Tapping a list item opens OverviewThirdActivity for that
 * item, and the map button opens MapsActivity for the whole area.
 */
package com.zentetro.solarpanco.spc_overview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.OnRecyclerViewItemClickListener;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.custom.BoldTextView;
import com.zentetro.solarpanco.data.remote.ProfileByCommon;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.utils.AnimUtils;

import java.util.List;

public class OverviewSecondActivity extends OverviewActivity implements OnRecyclerViewItemClickListener, View.OnClickListener {

    private static final String TAG = "OverviewSecondActivity";

    private String mArea;
    private AlertDialog mDialog;

    /**
     * One listener serves every filter row: the clicked row's tag carries the condition type,
     * which picks the choice list shown and, later, the value the presenter updates.
     */
    private View.OnClickListener clickCondition = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TextView menuItem = (TextView) v;
            final ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());
            final String type = (String) menuItem.getTag();
            final List<ProfileByCommon> conditionList = conditionManager.getConditionList(type);

            showConditionListDialog(type, conditionList);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get data
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            return;
        }
        // The area name arrives under "title" and is used as the toolbar title, the area label and
        // the presenter's area.
        mArea = extras.getString("title");

        // init system
        setupPresenter(Overview.PAGE_TYPE_SECOND);

        // init handler
        mPresenter.changeArea(mArea);   // set area to presenter

        // init condition view
        setupToolbar();
        setupConditionView();
        setListeners();

        mContentBinding.area.setText(mArea);
        mAdapter.setListener(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        BoldTextView title = (BoldTextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(mArea);
    }

    /**
     * Rows are added in display order. "group" is added only when the profile level is exactly
     * "1", and TextUtils.equals is also false for a null level. Status and pick1 to pick4 are
     * added in every case.
     */
    private void setupConditionView() {
        mContentBinding.conditionView.addConditionView("status", clickCondition);

        final UserProfileManager userProfileManager = UserProfileManager.getInstance();
        final String level = userProfileManager.getLevel();
        if(TextUtils.equals(level, "1")) {
            mContentBinding.conditionView.addConditionView("group", clickCondition);
        }

        mContentBinding.conditionView.addConditionView("pick1", clickCondition);
        mContentBinding.conditionView.addConditionView("pick2", clickCondition);
        mContentBinding.conditionView.addConditionView("pick3", clickCondition);
        mContentBinding.conditionView.addConditionView("pick4", clickCondition);
    }

    /**
     * Each listed view routes to onClick below, which branches on the view id.
     */
    private void setListeners() {
        findViewById(R.id.sorting).setOnClickListener(this);
        findViewById(R.id.map).setOnClickListener(this);
        mContentBinding.mask.setOnClickListener(this);
        mContentBinding.year.setOnClickListener(this);
        mContentBinding.month.setOnClickListener(this);
        mContentBinding.today.setOnClickListener(this);
    }

    /**
     * Refreshes the row labels every time the screen returns, so they show whatever the shared
     * ConditionManager holds at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateConditionView();
    }

    /**
     * Hides the panel and mask at once, without animation, and closes an open choice dialog, so
     * the screen comes back with the panel closed and no leftover dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();

        mContentBinding.conditionView.setVisibility(View.GONE);
        mContentBinding.mask.setVisibility(View.GONE);
        if(mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the panel: it opens when hidden and closes when shown.
            case R.id.sorting: {
                if(mContentBinding.conditionView.isShown()) {
                    showConditionView(false);
                }else {
                    showConditionView(true);
                }
                break;
            }

            // A tap on the mask closes the panel with the same two animations as
            // showConditionView(false).
            case R.id.mask: {
                AnimUtils.animSlideTopUp(mContentBinding.conditionView);
                AnimUtils.animFadeOut(mContentBinding.mask);
                break;
            }

            // Sends the area, an empty plant and this page's type to MapsActivity.
            case R.id.map: {
                Bundle bundle = new Bundle();
                bundle.putString("area", mArea);
                bundle.putString("plant", "");
                bundle.putInt("page", Overview.PAGE_TYPE_SECOND);
                startActivity(MapsActivity.class, bundle);
                break;
            }

            // The three period buttons form one exclusive group. Each asks the presenter for data
            // under its period key ("year", "month" or "day") and marks itself as the only
            // selected button.
            case R.id.year: {
                mPresenter.loadFourGridData("year");
                mContentBinding.year.setSelected(true);
                mContentBinding.month.setSelected(false);
                mContentBinding.today.setSelected(false);
                break;
            }

            case R.id.month: {
                mPresenter.loadFourGridData("month");
                mContentBinding.year.setSelected(false);
                mContentBinding.month.setSelected(true);
                mContentBinding.today.setSelected(false);
                break;
            }

            case R.id.today: {
                mPresenter.loadFourGridData("day");
                mContentBinding.year.setSelected(false);
                mContentBinding.month.setSelected(false);
                mContentBinding.today.setSelected(true);
                break;
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        openOverviewThirdActivity(position);
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    /**
     * Reads the item from mData at the adapter position, so mData and the adapter must keep the
     * same order. The keys "title", "gps", "photoUrl" and "plant" are the ones
     * OverviewThirdActivity.onCreate reads, and the item's aid travels as the plant.
     */
    private void openOverviewThirdActivity(int position) {
        final OverviewMapBean.ContentBean contentBean = mData.getContent().get(position);
        final String aid = contentBean.getAid();

        Bundle bundle = new Bundle();
        bundle.putString("title", contentBean.getTitle());
        bundle.putString("gps", contentBean.getMap().getGps());
        bundle.putString("photoUrl", contentBean.getMap().getPhoto());
        bundle.putString("plant", aid);

        bundle.putInt("page", Overview.PAGE_TYPE_THIRD);  // third floor
        startActivity(OverviewThirdActivity.class, bundle);
    }

    /**
     * Calls super.onBackPressed directly, so Up leaves the screen even while the panel is open,
     * unlike the back key handled below.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }

    /**
     * Pushes names for all six condition types, "group" included, whether or not its row was added
     * for this user's level.
     */
    @Override
    public void updateConditionView() {
        final ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());

        final String status = conditionManager.getName("status");
        final String group = conditionManager.getName("group");
        final String pick1 = conditionManager.getName("pick1");
        final String pick2 = conditionManager.getName("pick2");
        final String pick3 = conditionManager.getName("pick3");
        final String pick4 = conditionManager.getName("pick4");

        mContentBinding.conditionView.updateValue("status", status);
        mContentBinding.conditionView.updateValue("group", group);
        mContentBinding.conditionView.updateValue("pick1", pick1);
        mContentBinding.conditionView.updateValue("pick2", pick2);
        mContentBinding.conditionView.updateValue("pick3", pick3);
        mContentBinding.conditionView.updateValue("pick4", pick4);
    }

    @Override
    public void showAreaModeBtn() {
        // nothing
    }

    @Override
    public void showBlockModeBtn() {
        // nothing
    }

    @Override
    public void showDataModeBtn() {
        // nothing
    }

    private void showConditionView(boolean isShow) {
        if(isShow) {
            AnimUtils.animSlideTopDown(mContentBinding.conditionView);
            AnimUtils.animFadeIn(mContentBinding.mask);
        }else {
            AnimUtils.animSlideTopUp(mContentBinding.conditionView);
            AnimUtils.animFadeOut(mContentBinding.mask);
        }
    }

    /**
     * The dialog items are the names in list order, so a tapped index is also the index into
     * conditionList. For example, choosing the third entry sends position 2 with its type to the
     * presenter, and then the panel slides closed. An empty list gives a dialog with no items. The
     * dialog is kept in mDialog so onPause can dismiss it.
     */
    private void showConditionListDialog(final String type, List<ProfileByCommon> conditionList) {
        final int size = conditionList.size();
        final String[] conditionArray = new String[size];
        for(int i = 0; i < size; i++) {
            conditionArray[i] = conditionList.get(i).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(conditionArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                mPresenter.updateConditionValue(type, position);

                showConditionView(false);
            }
        });
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * The first back press closes an open panel. Only a press made while the panel is hidden
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(mContentBinding.conditionView.isShown()) {
            showConditionView(false);
        }else {
            super.onBackPressed();
        }
    }
}
