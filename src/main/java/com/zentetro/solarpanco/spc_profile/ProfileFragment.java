/*
 * Drives a profile screen with summary values, three chart pages in a tabbed pager, and two filter
 * panels that slide down from the top over a dimming mask. It is the view half of a presenter
 * contract: it starts the presenter's periodic loading when it becomes visible (resume, or shown
 * after being hidden) and stops it when paused or hidden, and passes the same visibility on to the
 * chart page of the selected tab. A filter choice goes from a tapped panel entry, to a list dialog
 * built from ConditionManager, to the presenter's updateConditionValue, which refreshes both the
 * panel labels and the data. setPresenter has to be called before the fragment resumes, because
 * the resume and show paths call mPresenter without a null check.
 */
package com.zentetro.solarpanco.spc_profile;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.MyFragmentPageAdapter;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.custom.MyConditionView;
import com.zentetro.solarpanco.custom.MyValueView;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.ProfileByCommon;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.main.MainActivity;
import com.zentetro.solarpanco.main.MyToolbar;
import com.zentetro.solarpanco.main.MyToolbarListener;
import com.zentetro.solarpanco.utils.AnimUtils;
import com.zentetro.solarpanco.utils.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the profile view contract, takes clicks on the mask, and receives toolbar button
 * presses while it is registered with MainActivity.
 */
public class ProfileFragment extends Fragment implements IProfileContract.View, View.OnClickListener, MyToolbarListener {

    private static final String TAG = "ProfileFragment";

    private IProfileContract.Presenter mPresenter;
    private MyValueView mValueView;
    private MyConditionView mConditionView1;
    private MyConditionView mConditionView2;
    private TabLayout mTabLayout;
    private ProfileChartFragment mAvgPowerGenerationFragment;
    private ProfileChartFragment mMonthPowerGenerationFragment;
    private ProfileChartFragment mYearPowerGenerationFragment;

    /**
     * Chart page of the selected tab. It starts as the average page and is switched by the tab
     * listener, and it is the only page told about visibility changes and filter refreshes.
     */
    private ProfileChartFragment mCurrentFragment;
    private MyFragmentPageAdapter mAdapter;
    private ViewPager mViewPager;
    private View mMaskV;
    /**
     * Keeps the last condition dialog so that pause and hide can dismiss it if it is still
     * showing.
     */
    private AlertDialog mDialog;
    /**
     * Tab text views indexed by tab position, so a tab's position picks the label to bold or
     * unbold.
     */
    private List<TextView> mTabTextList;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_test, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: every later step uses the fields that findViews sets, and setupTab
        // calls getTabAt(0..2) on tabs that setupViewPagerContent creates.
        findViews(view);
        setListeners();
        setupViewPagerContent();
        setupTab();
        setupConditionView();
    }

    @Override
    public void setPresenter(@NonNull IProfileContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void findViews(View view) {
        mValueView = (MyValueView) view.findViewById(R.id.valueView);
        mConditionView1 = (MyConditionView) view.findViewById(R.id.condition_1);
        mConditionView2 = (MyConditionView) view.findViewById(R.id.condition_2);
        mMaskV = view.findViewById(R.id.mask);
        mTabLayout = (TabLayout) view.findViewById(R.id.pager_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    private void setListeners() {
        mMaskV.setOnClickListener(this);
    }

    private void setupViewPagerContent() {
        FragmentManager fm = getChildFragmentManager();
        mAdapter = new MyFragmentPageAdapter(fm);
        mAvgPowerGenerationFragment = ProfileChartFragment.newInstance(Profile.TYPE_3);
        mMonthPowerGenerationFragment = ProfileChartFragment.newInstance(Profile.TYPE_5);
        mYearPowerGenerationFragment = ProfileChartFragment.newInstance(Profile.TYPE_6);
        // The order of adding sets the tab positions 0, 1 and 2 that setupTab and the tab listener
        // index by.
        mAdapter.addFragment(mAvgPowerGenerationFragment, getString(R.string.today_avg_power_generation));
        mAdapter.addFragment(mMonthPowerGenerationFragment, getString(R.string.month_power_generation));
        mAdapter.addFragment(mYearPowerGenerationFragment, getString(R.string.year_power_generation));
        mCurrentFragment = mAvgPowerGenerationFragment;
        mViewPager.setAdapter(mAdapter);
        // A limit of 5 is more than the three pages need, so all of them stay attached and
        // switching tabs does not rebuild a chart.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout.setupWithViewPager(mViewPager, true);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

        // The presenters are not stored here; each one is paired with its chart page only through
        // its constructor.
        new ProfileChartPresenter(APIRepository.getInstance(), mAvgPowerGenerationFragment);
        new ProfileChartPresenter(APIRepository.getInstance(), mMonthPowerGenerationFragment);
        new ProfileChartPresenter(APIRepository.getInstance(), mYearPowerGenerationFragment);
    }

    /**
     * Replaces each tab's view with a custom layout that shows the same title. The indices 0 to 2
     * assume the adapter holds exactly those three pages in that order.
     */
    private void setupTab() {
        // avg_power_generation
        View tabView1 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        TextView tabText1 = (TextView) tabView1.findViewById(R.id.tab_text);
        tabText1.setText(getString(R.string.today_avg_power_generation));
        mTabLayout.getTabAt(0).setCustomView(tabView1);

        // month_power_generation
        View tabView2 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        TextView tabText2 = (TextView) tabView2.findViewById(R.id.tab_text);
        tabText2.setText(getString(R.string.month_power_generation));
        mTabLayout.getTabAt(1).setCustomView(tabView2);

        // year_power_generation
        View tabView3 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        TextView tabText3 = (TextView) tabView3.findViewById(R.id.tab_text);
        tabText3.setText(getString(R.string.year_power_generation));
        mTabLayout.getTabAt(2).setCustomView(tabView3);

        mTabTextList = new ArrayList<>();
        mTabTextList.add(tabText1);
        mTabTextList.add(tabText2);
        mTabTextList.add(tabText3);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // Selecting a tab bolds its label by setting fake bold on the paint, and it also
                // moves mCurrentFragment, so later hide, show and filter refresh calls go to the
                // page now on screen.
                mTabTextList.get(tabPosition).getPaint().setFakeBoldText(true);

                // The cast holds because only ProfileChartFragment pages were added to the
                // adapter.
                mCurrentFragment = (ProfileChartFragment) mAdapter.getItem(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                mTabTextList.get(tabPosition).getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager selected the first tab before this listener was added.
        mTabTextList.get(mTabLayout.getSelectedTabPosition()).getPaint().setFakeBoldText(true);
    }

    @Override
    public void onClick(View v) {
        // A tap on the mask closes whichever panel is open, checking panel 1 first, and fades out
        // the mask.
        int id = v.getId();
        if (id == R.id.mask) {
            if (mConditionView1.isShown()) {
                AnimUtils.animSlideTopUp(mConditionView1);
            } else if (mConditionView2.isShown()) {
                AnimUtils.animSlideTopUp(mConditionView2);
            }
            AnimUtils.animFadeOut(mMaskV);
        }
    }

    /**
     * Opens the choice dialog for the tapped filter entry. The view must be a TextView whose tag
     * is the condition key string, such as "pick1"; any other view or tag type fails the cast. The
     * choices come from ConditionManager for that key.
     */
    private View.OnClickListener clickCondition = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            ConditionManager manager = ConditionManager.getInstance(MyApplication.getAppContext());
            String type = (String) tv.getTag();
            List<ProfileByCommon> list = manager.getConditionList(type);
            showConditionListDialog(type, list);
        }
    };

    private void setupConditionView() {
        // The group entry is added only when the user's level equals "1". Panel 1 holds the group
        // and pick filters, and panel 2 holds only sorting.
        if (TextUtils.equals(UserProfileManager.getInstance().getLevel(), "1")) {
            mConditionView1.addConditionView("group_not_include_all", clickCondition);
        }
        mConditionView1.addConditionView("pick1", clickCondition);
        mConditionView1.addConditionView("pick2", clickCondition);
        mConditionView1.addConditionView("pick3", clickCondition);
        mConditionView1.addConditionView("pick4", clickCondition);
        mConditionView2.addConditionView("sorting", clickCondition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment is hidden, loading is left to onHiddenChanged(false).
        // checkGroupNotIncludeAll runs before updateConditionView so that the labels show the
        // checked state.
        if (!isHidden()) {
            KLog.e(TAG, "== resume ==");
            ConditionManager.getInstance(MyApplication.getAppContext()).checkGroupNotIncludeAll();
            updateConditionView();
            registerToolbarListener();
            mPresenter.startLoadData();
            mCurrentFragment.onHiddenChanged(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the fragment is already hidden, onHiddenChanged(true) has stopped loading, so it is
        // not stopped twice. The panels, mask and dialog are reset in every case, so the screen
        // comes back collapsed.
        if (!isHidden()) {
            KLog.e(TAG, "== onPause ==");
            removeToolbarListener();
            mPresenter.stopLoadData();
            mCurrentFragment.onHiddenChanged(true);
        }
        mConditionView1.setVisibility(View.GONE);
        mConditionView2.setVisibility(View.GONE);
        mMaskV.setVisibility(View.GONE);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Mirrors the pause/resume pair for fragment hide/show. Together these four paths are the only
     * places where loading starts and stops.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            KLog.e(TAG, "== hidden ==");
            removeToolbarListener();
            mPresenter.stopLoadData();
            mCurrentFragment.onHiddenChanged(true);
            mConditionView1.setVisibility(View.GONE);
            mConditionView2.setVisibility(View.GONE);
            mMaskV.setVisibility(View.GONE);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            KLog.e(TAG, "== show ==");
            ConditionManager.getInstance(MyApplication.getAppContext()).checkGroupNotIncludeAll();
            updateConditionView();
            registerToolbarListener();
            mPresenter.startLoadData();
            mCurrentFragment.onHiddenChanged(false);
        }
    }

    /**
     * The host activity must be a MainActivity, or the cast fails. While registered, toolbar
     * presses arrive at onClickToolbarButton.
     */
    private void registerToolbarListener() {
        ((MainActivity) getActivity()).registerToolbarListener(this);
    }

    private void removeToolbarListener() {
        ((MainActivity) getActivity()).removeToolbarListener();
    }

    @Override
    public void updateData(String total, String average, String price) {
        mValueView.updateData(total, average, price);
    }

    @Override
    public void updateConditionView() {
        ConditionManager manager = ConditionManager.getInstance(MyApplication.getAppContext());
        mConditionView1.updateValue("group_not_include_all", manager.getName("group_not_include_all"));
        mConditionView1.updateValue("pick1", manager.getName("pick1"));
        mConditionView1.updateValue("pick2", manager.getName("pick2"));
        mConditionView1.updateValue("pick3", manager.getName("pick3"));
        mConditionView1.updateValue("pick4", manager.getName("pick4"));
        mConditionView2.updateValue("sorting", manager.getName("sorting"));
    }

    @Override
    public void loadDataFail(String errorMsg) {
        // The message is not shown; on any failure all three values read "0".
        mValueView.updateData("0", "0", "0");
    }

    @Override
    public boolean isActive() {
        // The presenter checks this when a request is subscribed and drops the request if the
        // fragment is no longer added.
        return isAdded();
    }

    @Override
    public void onClickToolbarButton(int buttonId) {
        // DATA_PROCESSING_1 drives panel 1 and DATA_PROCESSING_2 drives panel 2. If the other panel
        // is open, the two swap at once without animation and the mask stays. Otherwise the panel
        // toggles with the mask.
        if (buttonId == MyToolbar.DATA_PROCESSING_1) {
            if (mConditionView2.isShown()) {
                mConditionView2.setVisibility(View.GONE);
                mConditionView1.setVisibility(View.VISIBLE);
            } else if (mConditionView1.isShown()) {
                showConditionView1(false);
            } else {
                showConditionView1(true);
            }
        } else if (buttonId == MyToolbar.DATA_PROCESSING_2) {
            if (mConditionView1.isShown()) {
                mConditionView1.setVisibility(View.GONE);
                mConditionView2.setVisibility(View.VISIBLE);
            } else if (mConditionView2.isShown()) {
                showConditionView2(false);
            } else {
                showConditionView2(true);
            }
        }
    }

    /**
     * The names are copied in list order, so the dialog's item index is the same as the list
     * position passed to the presenter. An empty list gives a dialog with no items.
     */
    private void showConditionListDialog(final String type, List<ProfileByCommon> conditionList) {
        int size = conditionList.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = conditionList.get(i).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                mPresenter.updateConditionValue(type, which);
                // The presenter changes the selection and restarts the summary load. Only the
                // current chart page is told to refresh; the other pages are not.
                mCurrentFragment.onUpdateData();
                // dismiss ConditionView
                if (mConditionView1.isShown()) {
                    AnimUtils.animSlideTopUp(mConditionView1);
                } else if (mConditionView2.isShown()) {
                    AnimUtils.animSlideTopUp(mConditionView2);
                }
                AnimUtils.animFadeOut(mMaskV);
            }
        });
        // An item click closes an AlertDialog built with setItems on its own, so only pause and
        // hide need this reference.
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * true slides panel 1 down and fades the mask in; false does the reverse. The same pattern
     * applies to panel 2 below.
     */
    private void showConditionView1(boolean show) {
        if (show) {
            AnimUtils.animSlideTopDown(mConditionView1);
            AnimUtils.animFadeIn(mMaskV);
        } else {
            AnimUtils.animSlideTopUp(mConditionView1);
            AnimUtils.animFadeOut(mMaskV);
        }
    }

    private void showConditionView2(boolean show) {
        if (show) {
            AnimUtils.animSlideTopDown(mConditionView2);
            AnimUtils.animFadeIn(mMaskV);
        } else {
            AnimUtils.animSlideTopUp(mConditionView2);
            AnimUtils.animFadeOut(mMaskV);
        }
    }

    /**
     * Returns true when the press was used to start closing an open panel, and false when no panel
     * was open.
     */
    public boolean onBackPressed() {
        if (mConditionView1.isShown()) {
            showConditionView1(false);
            return true;
        } else if (mConditionView2.isShown()) {
            showConditionView2(false);
            return true;
        }
        return false;
    }
}
