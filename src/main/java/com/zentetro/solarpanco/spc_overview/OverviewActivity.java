/*
 * Base activity for the overview list screens: it binds the layout, sizes a horizontal staggered
 * grid of OverviewAdapter items to the screen height, and sets the floating menu's icon animation.
 * A subclass supplies the page type through setupPresenter. onResume and onPause call mPresenter
 * without a check, so it must be assigned through setPresenter before the activity resumes. Loaded
 * beans fill the adapter and the capacity text, and four-grid results go to the top view.
 */
package com.zentetro.solarpanco.spc_overview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.LightStatusBarActivity;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.databinding.ActivityOverviewBinding;
import com.zentetro.solarpanco.databinding.ContentOverviewBinding;
import com.zentetro.solarpanco.utils.ScreenUtils;

public abstract class OverviewActivity extends LightStatusBarActivity implements IOverviewContract.View {

    private static final String TAG = "OverviewActivity";

    protected ContentOverviewBinding mContentBinding;
    protected IOverviewContract.Presenter mPresenter;
    protected OverviewAdapter mAdapter;
    protected OverviewMapBean mData;

    private boolean mIsActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityOverviewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_overview);
        // Views live in the included content binding, and all later access goes through
        // mContentBinding.
        mContentBinding = binding.content;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupRecyclerView();

        createCustomAnimation();
        mContentBinding.menu.setClosedOnTouchOutside(true);
        mContentBinding.today.setSelected(true);
    }

    /**
     * The type is passed to OverviewPresenter as its page, and the new instance is not kept here.
     */
    protected void setupPresenter(int type) {
        new OverviewPresenter(type, UserProfileManager.getInstance(), APIRepository.getInstance(), this);
    }

    private void setupRecyclerView() {
        Context context = MyApplication.getAppContext();
        int statusHeight = ScreenUtils.getStatusBarHeight(context);
        int softButtonsHeight = ScreenUtils.getSoftButtonsBarHeight(context);
        int headerHeight = ScreenUtils.convertDIPToPixels(context, 48);
        int footerHeight = ScreenUtils.convertDIPToPixels(context, 35);
        // Subtracted as plain pixels, unlike the dp-converted heights around it.
        int recyclerMargin = 48;

        // Space left for the rows: screen height minus the status bar, the soft buttons, a 48 dp
        // header, a 35 dp footer and the margin.
        int totalHeight = ScreenUtils.getHeightPixels(MyApplication.getAppContext()) - statusHeight - softButtonsHeight - headerHeight - footerHeight - recyclerMargin;
        int distance = ScreenUtils.convertDIPToPixels(MyApplication.getAppContext(), 6);
        int itemHeight = ScreenUtils.convertDIPToPixels(MyApplication.getAppContext(), 105);

        // Number of rows that fit, minus one if the leftover space cannot hold the gaps
        int itemAmount = totalHeight / itemHeight;
        int residue = totalHeight % itemHeight;
        int distanceAmount = itemAmount + 1;

        // Example with 315 px items, 18 px gaps and totalHeight 1500: 4 items fit with a residue
        // of 240, which holds the 5 gaps (18*5 = 90), so 4 rows are used.
        if (itemAmount > 1 && residue < distance * distanceAmount) {
            itemAmount--;
        }

        // In a horizontal layout the span count is the number of rows, and the grid scrolls
        // sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(itemAmount, StaggeredGridLayoutManager.HORIZONTAL);

        mContentBinding.recyclerView.setLayoutManager(layoutManager);
        mAdapter = new OverviewAdapter();
        mContentBinding.recyclerView.setAdapter(mAdapter);
    }

    /**
     * The menu icon shrinks to 20% in 50 ms, then grows back over 150 ms with an overshoot, and
     * its image is swapped as the growth starts.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(mContentBinding.menu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(mContentBinding.menu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(mContentBinding.menu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(mContentBinding.menu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The menu's open state at this moment picks the close icon when open and the
                // float icon otherwise.
                mContentBinding.menu.getMenuIconView().setImageResource(mContentBinding.menu.isOpened()
                        ? R.drawable.icon_close_gray : R.drawable.btn_float);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // Chaining after scaleOutX makes the growth begin only when the shrink ends.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // Tension 2 applies to all four animators, so the growing icon briefly passes full size
        // before it settles.
        set.setInterpolator(new OvershootInterpolator(2));

        mContentBinding.menu.setIconToggleAnimatorSet(set);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back, and returning true marks the navigation as handled.
        onBackPressed();
        return true;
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
    public void updateData(OverviewMapBean bean) {
        mData = bean;
        mAdapter.updateData(mData.getContent());
        String capacityStr = bean.getCapacity();

        mContentBinding.capacity.setText(capacityStr + " kWp");
        // Data makes the list visible and hides the no-data view; loadDataFail leaves both
        // visibilities unchanged.
        mContentBinding.recyclerView.setVisibility(View.VISIBLE);
        mContentBinding.noData.setVisibility(View.GONE);
    }

    @Override
    public void updateFourGridData(OverviewFourGridBean bean) {
        mContentBinding.topView.updateData(bean);
    }

    @Override
    public void loadDataFail(String message) {
        mAdapter.updateData(null);
    }

    @Override
    public boolean isActive() {
        return mIsActive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActive = true;
        mPresenter.startLoadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActive = false;
        mPresenter.stopLoadData();
    }

    @Override
    public void setPresenter(@NonNull IOverviewContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

}
