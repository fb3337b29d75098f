/*
 * Shows the overview screen: a horizontally scrolling grid of cards, a four-cell summary for the
 * selected day, month or year, a menu button with an animated icon, and a panel of filter
 * conditions that slides down. It is the view half of a presenter pair. The presenter must be
 * supplied through setPresenter before onViewCreated, which starts it, and the presenter sends
 * results back through updateData, updateFourGridData and loadDataFail. onResume and onPause, and
 * the two branches of onHiddenChanged, pair up starting and stopping loading and registering and
 * removing the toolbar listener with MainActivity, so a hidden fragment neither loads nor receives
 * toolbar clicks. Condition chips open a list dialog, and the chosen index is passed to the
 * presenter. Card taps open a second-level or third-level activity depending on the presenter's
 * current data mode.
 */
package com.zentetro.solarpanco.spc_overview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.BaseFragment;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.OnRecyclerViewItemClickListener;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.data.remote.ProfileByCommon;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.databinding.FragmentOverviewBinding;
import com.zentetro.solarpanco.main.MainActivity;
import com.zentetro.solarpanco.main.MyToolbar;
import com.zentetro.solarpanco.main.MyToolbarListener;
import com.zentetro.solarpanco.utils.AnimUtils;
import com.zentetro.solarpanco.utils.KLog;
import com.zentetro.solarpanco.utils.ScreenUtils;

import java.util.List;

public class OverviewFragment extends BaseFragment implements
        IOverviewContract.View, MyToolbarListener, OnRecyclerViewItemClickListener, View.OnClickListener {
    private static final String TAG = "OverviewFragment";

    private FragmentOverviewBinding mBinding;
    private IOverviewContract.Presenter mPresenter;
    private OverviewAdapter mAdapter;
    /**
     * Holds the condition dialog shown most recently, so that pause or hide can dismiss it.
     */
    private AlertDialog mDialog;

    /**
     * Long presses on cards do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }

//<<<<<=================================== Base method ======================================>>>>>

    public static OverviewFragment newInstance() {
        return new OverviewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here, and every later view access goes through mBinding, so
        // nothing that touches views can run before this method.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_overview, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: setupRecyclerView creates mAdapter, which setListener uses below.
        // mPresenter.start() runs last, after the adapter exists, and it relies on setPresenter
        // having been called already.
        setupRecyclerView();
        setupConditionView();
        createCustomAnimation();
        setListeners();

        mAdapter.setListener(this);
        mBinding.menu.setClosedOnTouchOutside(true);
        // Day is the period selected initially.
        mBinding.today.setSelected(true);
        mPresenter.start();
        KLog.e(TAG, "======================== updateConditionView  2");
    }

    @Override
    public void setPresenter(@NonNull IOverviewContract.Presenter presenter) {
        // checkNotNull throws NullPointerException at once on null, so a missing presenter fails
        // here rather than at first use.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onDetach( ) {
        super.onDetach( );
    }

//<<<<<=================================== init ======================================>>>>>

    private void setupRecyclerView( ) {
        Context context = MyApplication.getAppContext();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int softButtonsBarHeight = ScreenUtils.getSoftButtonsBarHeight(context);
        int dashBoardHeight = ScreenUtils.convertDIPToPixels(context, 48);
        int footerHeight = ScreenUtils.convertDIPToPixels(context, 35);
        int margin = 48;
        // The usable height is the screen height minus the status bar, the soft-button bar, a 48
        // dp dashboard and a 35 dp footer, and minus a margin of 48 raw pixels that is not
        // converted from dp.
        int realHeight = ScreenUtils.getHeightPixels(MyApplication.getAppContext()) -
                statusBarHeight - softButtonsBarHeight - dashBoardHeight - footerHeight - margin;

        int gap = 6;
        int distance = ScreenUtils.convertDIPToPixels(MyApplication.getAppContext(), gap);
        int itemHeight = ScreenUtils.convertDIPToPixels(MyApplication.getAppContext(), 105);
        // Rows is the number of 105 dp cards that fit. Example at density 3: itemHeight is 315 and
        // distance is 18. For realHeight 1290 this gives row 4 and residue 30, and since 30 < 18 *
        // 5 = 90, row drops to 3. For realHeight 1500 it gives row 4 and residue 240, and 4 rows
        // are kept.
        int row = realHeight / itemHeight;
        int residue = realHeight % itemHeight;

        // 剩餘高度不足以容納間距時減少一列
        if (row > 1 && residue < distance * (row + 1)) {
            row -= 1;
        }

        // With HORIZONTAL orientation the span count is the number of rows, and the cards scroll
        // sideways.
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(row, StaggeredGridLayoutManager.HORIZONTAL);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mAdapter = new OverviewAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void createCustomAnimation() {

        // Builds the menu icon's toggle animation: the icon shrinks from 1.0 to 0.2 over 50 ms,
        // then grows back over 150 ms, and the image is swapped when the growth starts.
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(mBinding.menu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(mBinding.menu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(mBinding.menu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(mBinding.menu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The menu's open state is checked at the moment the growth starts: the close icon
                // is shown when the menu is open, and the float icon otherwise.
                mBinding.menu.getMenuIconView().setImageResource(mBinding.menu.isOpened()
                        ? R.drawable.icon_close_gray : R.drawable.btn_float);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) makes the growth wait until the shrink ends; scaleOutY has the same 50
        // ms, so both axes finish together.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // An overshoot tension of 2 applies to every child animator, so each scale passes its end
        // value briefly before settling.
        set.setInterpolator(new OvershootInterpolator(2));

        mBinding.menu.setIconToggleAnimatorSet(set);
    }

    private void setListeners( ) {
        // All five views share this fragment's onClick switch.
        mBinding.mask.setOnClickListener(this);
        mBinding.dataMode.setOnClickListener(this);
        mBinding.year.setOnClickListener(this);
        mBinding.month.setOnClickListener(this);
        mBinding.today.setOnClickListener(this);
    }

    /**
     * Shared by every condition chip. It expects the clicked view to be a TextView whose tag is
     * its condition type string, and it opens a dialog listing that type's options from
     * ConditionManager.
     */
    private View.OnClickListener clickCondition = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView textView = (TextView) view;
            ConditionManager manager = ConditionManager.getInstance(MyApplication.getAppContext());
            String type = (String) textView.getTag();
            List<ProfileByCommon> option = manager.getConditionList(type);
            showConditionListDialog(type, option);
        }
    };

    private void setupConditionView( ) {
        mBinding.conditionView.addConditionView("status", clickCondition);
        // The group chip is added only when the user profile level is "1".
        if (TextUtils.equals(UserProfileManager.getInstance().getLevel(), "1")) {
            mBinding.conditionView.addConditionView("group", clickCondition);
        }
        mBinding.conditionView.addConditionView("pick1", clickCondition);
        mBinding.conditionView.addConditionView("pick2", clickCondition);
        mBinding.conditionView.addConditionView("pick3", clickCondition);
        mBinding.conditionView.addConditionView("pick4", clickCondition);
    }

//<<<<<=================================== button event ======================================>>>>>

    @Override
    public void onClick(View view) {
        // Each period button reloads the four-grid with "day", "month" or "year" and clears the
        // other two, so exactly one of the three stays selected.
        switch (view.getId()) {
            case R.id.month:
                this.mPresenter.loadFourGridData("month");
                mBinding.year.setSelected(false);
                mBinding.month.setSelected(true);
                mBinding.today.setSelected(false);
                break;
            case R.id.today:
                this.mPresenter.loadFourGridData("day");
                mBinding.year.setSelected(false);
                mBinding.month.setSelected(false);
                mBinding.today.setSelected(true);
                break;
            case R.id.year:
                this.mPresenter.loadFourGridData("year");
                mBinding.year.setSelected(true);
                mBinding.month.setSelected(false);
                mBinding.today.setSelected(false);
                break;
            // Tapping the mask behind the panel closes the panel.
            case R.id.mask:
                showConditionView(false);
                break;
            case R.id.data_mode:
                // Changing or reloading the data mode is left to the presenter.
                mPresenter.loadDataWithMode();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps in any mode other than area or block are ignored.
        int mode = mPresenter.getCurrentDataMode();
        if (mode == Overview.DATA_MODE_AREA) {
            openOverviewSecondActivity(position);
        } else if (mode == Overview.DATA_MODE_BLOCK) {
            openOverviewThirdActivity(position);
        }
    }

    private void openOverviewSecondActivity(int position) {
        // Any exception while reading the item or starting the activity is caught and ignored, so
        // a failed tap simply opens nothing.
        try {
            OverviewMapBean.ContentBean item = this.mPresenter.getData(position);
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getTitle()); // 群組名
            bundle.putInt("page", Overview.PAGE_TYPE_SECOND);
            ((MainActivity) getActivity()).startActivity(OverviewSecondActivity.class, bundle);
        } catch (Exception e) {
        }
    }

    private void openOverviewThirdActivity(int position) {
        try {
            OverviewMapBean.ContentBean item = mPresenter.getData(position);
            String plant = item.getAid();
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getTitle()); // Plant Name
            // A null map on the item would throw here and be caught, and in that case no activity
            // opens.
            bundle.putString("gps", item.getMap().getGps()); // Plant gps
            bundle.putString("photoUrl", item.getMap().getPhoto()); // Plant Photo Name
            bundle.putString("plant", plant);
            bundle.putInt("page", Overview.PAGE_TYPE_THIRD);
            ((MainActivity) getActivity()).startActivity(OverviewThirdActivity.class, bundle);
        } catch (Exception e) {
        }
    }

//<<<<<=================================== Life Cycle ======================================>>>>>

    @Override
    public void onResume( ) {
        super.onResume();
        // When the fragment is hidden, resuming does not start loading or take the toolbar;
        // onHiddenChanged does that once it is shown.
        if (!isHidden()) {
            updateConditionView();
            KLog.e(TAG, "== resume ==");
            mPresenter.startLoadData();
            registerToolbarListener();
        }
    }

    @Override
    public void onPause( ) {
        super.onPause();
        if (!isHidden()) {
            KLog.e(TAG, "== pause ==");
            removeToolbarListener();
            mPresenter.stopLoadData();
        }
        // The panel, the mask and any open dialog are closed on every pause, hidden or not, so
        // they never reappear on return.
        mBinding.conditionView.setVisibility(View.GONE);
        mBinding.mask.setVisibility(View.GONE);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden branch mirrors onPause: it releases the toolbar, stops loading and closes the
        // panel, the mask and the dialog.
        if (hidden) {
            KLog.e(TAG, "== hidden ==");
            removeToolbarListener();
            mPresenter.stopLoadData();
            mBinding.conditionView.setVisibility(View.GONE);
            mBinding.mask.setVisibility(View.GONE);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            KLog.e(TAG, "== show ==");
            KLog.e(TAG, "======================== updateConditionView  1");
            /* 先檢查(建立) group */
            ConditionManager.getInstance(MyApplication.getAppContext()).checkGroup();
            // This runs after checkGroup, so the group name it reads reflects that check. The
            // listener is then registered before loading restarts.
            updateConditionView();
            registerToolbarListener();
            mPresenter.startLoadData();
        }
    }

//<<<<<=================================== Interface ======================================>>>>>

    @Override
    public void setLoadingIndicator(boolean visible) {
        if (visible) {
            showWaitDialog( );
        } else {
            hideWaitDialog( );
        }
    }

    @Override
    public void updateConditionView( ) {
        // Reads the current display name of each of the six condition keys from ConditionManager.
        // "group" is updated even when its chip was not added.
        KLog.e(TAG, "======================== updateConditionView");
        ConditionManager manager = ConditionManager.getInstance(MyApplication.getAppContext());
        mBinding.conditionView.updateValue("status", manager.getName("status"));
        mBinding.conditionView.updateValue("group", manager.getName("group"));
        mBinding.conditionView.updateValue("pick1", manager.getName("pick1"));
        mBinding.conditionView.updateValue("pick2", manager.getName("pick2"));
        mBinding.conditionView.updateValue("pick3", manager.getName("pick3"));
        mBinding.conditionView.updateValue("pick4", manager.getName("pick4"));
    }

    @Override
    public void updateData(OverviewMapBean overviewData) {
        // Replaces the adapter list, shows the grid and hides the no-data view. loadDataFail only
        // clears the list and does not toggle these views.
        mAdapter.updateData(overviewData.getContent());
        String capacity = overviewData.getCapacity();
        // The capacity string is shown as it is given, with the unit appended.
        mBinding.capacity.setText(capacity + " kWp");
        mBinding.recyclerView.setVisibility(View.VISIBLE);
        mBinding.noData.setVisibility(View.GONE);
    }

    @Override
    public void updateFourGridData(OverviewFourGridBean fourGridData) {
        mBinding.topView.updateData(fourGridData);
    }

    @Override
    public void loadDataFail(String msg) {
        mAdapter.updateData(null);
    }

    @Override
    public void showAreaModeBtn( ) {
        mBinding.dataMode.setImageResource(R.drawable.icon_group);
    }

    @Override
    public void showBlockModeBtn( ) {
        mBinding.dataMode.setImageResource(R.drawable.icon_rectangle);
    }

    @Override
    public void showDataModeBtn( ) {
        mBinding.dataMode.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isActive( ) {
        // Reports whether the fragment is currently added to an activity.
        return isAdded();
    }

//<<<<<=================================== Toolbar ======================================>>>>>

    private void registerToolbarListener( ) {
        ((MainActivity) getActivity()).registerToolbarListener(this);
    }

    private void removeToolbarListener( ) {
        ((MainActivity) getActivity()).removeToolbarListener();
    }

    /**
     * Returns true when the back press was used to close an open condition panel, and false to let
     * the host handle it.
     */
    public boolean onBackPressed( ) {
        if (mBinding.conditionView.isShown()) {
            showConditionView(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClickToolbarButton(final int id) {
        switch (id) {
            // Only toolbar button DATA_PROCESSING_1 is handled, and it toggles the condition panel.
            case MyToolbar.DATA_PROCESSING_1:
                // isShown is true only when the panel and all its ancestors are visible, so a
                // panel that was slid away reopens on the next press.
                if (mBinding.conditionView.isShown()) {
                    showConditionView(false);
                } else {
                    showConditionView(true);
                }
                break;
        }
    }

    /* 使顯示在螢幕外的看見併下來 or 使顯示的看見非併上去 */
    private void showConditionView(final boolean show) {
        // Posting to the UI thread lets callers that may not be on the main thread, such as the
        // dialog callback, toggle the panel.
        getActivity().runOnUiThread(new Runnable( ) {
            @Override
            public void run() {
                if (show) {
                    AnimUtils.animSlideTopDown(mBinding.conditionView);
                    AnimUtils.animFadeIn(mBinding.mask);
                } else {
                    AnimUtils.animSlideTopUp(mBinding.conditionView);
                    AnimUtils.animFadeOut(mBinding.mask);
                }
            }
        });
    }

    private void showConditionListDialog(final String type, List<ProfileByCommon> item) {
        // Dialog rows follow the option list order, so the which index passed to
        // updateConditionValue matches the position of the chosen ProfileByCommon.
        final String[] contentList = new String[item.size()];
        for (int i = 0; i < contentList.length; i++) {
            contentList[i] = item.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(contentList, new DialogInterface.OnClickListener( ) {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.updateConditionValue(type, which);
                // Once an option is chosen, the whole condition panel slides up as well.
                showConditionView(false);
            }
        });
        // Replaces the stored reference, so only the dialog created last can be dismissed on pause
        // or hide.
        mDialog = builder.create();
        mDialog.show();
    }
}
