/*
 * Hosts four tab fragments in one container and switches between them from MainToolbar callbacks;
 * map and settings open as separate activities. The overview fragment is added at creation. The
 * others are added on their first switch and after that only hidden and shown, so each keeps its
 * views while off screen. mCurrentFragment tracks the visible one. switchContent updates it, and
 * onBackPressed uses it so the current fragment can take Back before the two-press exit. Fragments
 * can also register a listener on the toolbar through this activity.
 */
package com.zentetro.solarpanco.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.Toast;

import com.zentetro.solarpanco.LightStatusBarActivity;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.custom.MainToolbar;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.setting.SettingActivity;
import com.zentetro.solarpanco.spc_curve.CurveFragment;
import com.zentetro.solarpanco.spc_data.DataFragment;
import com.zentetro.solarpanco.spc_data.DataPresenter;
import com.zentetro.solarpanco.spc_overview.MapsActivity;
import com.zentetro.solarpanco.spc_overview.Overview;
import com.zentetro.solarpanco.spc_overview.OverviewFragment;
import com.zentetro.solarpanco.spc_overview.OverviewPresenter;
import com.zentetro.solarpanco.spc_profile.ProfileFragment;
import com.zentetro.solarpanco.spc_profile.ProfilePresenter;
import com.zentetro.solarpanco.utils.KLog;

public class MainActivity extends LightStatusBarActivity {

    private final String TAG = MainActivity.class.getSimpleName();

    // fragment
    private FragmentManager mFragmentManager;
    private OverviewFragment mOverviewFragment;
    private ProfileFragment mProfileFragment;
    private DataFragment mDataFragment;
    private CurveFragment mCurveFragment;
    /**
     * Starts as the overview and is set in switchContent before the transaction commits.
     */
    private Fragment mCurrentFragment;

    private MainToolbar mMainToolbar;

    // back btn
    private boolean mDoubleBackToExitPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the display on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // findViews must run first because setListeners uses mMainToolbar.
        findViews();
        setListeners();
        initFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save any state
    }

    private void findViews() {
        mMainToolbar = findViewById(R.id.my_toolbar);
    }

    private void setListeners() {
        mMainToolbar.registerMyToolbarPageListener(new MainToolbar.MyToolbarPageListener() {
            @Override
            public void onClickOverviewBtn() {
                switchContent(mCurrentFragment, mOverviewFragment);
            }

            @Override
            public void onClickProfileBtn() {
                switchContent(mCurrentFragment, mProfileFragment);
            }

            @Override
            public void onClickDataBtn() {
                switchContent(mCurrentFragment, mDataFragment);
            }

            @Override
            public void onClickCurveBtn() {
                switchContent(mCurrentFragment, mCurveFragment);
            }

            @Override
            public void onClickMapBtn() {
                // Opens the map with no area or plant chosen, on the first page type.
                Bundle b = new Bundle();
                b.putString("area", "");
                b.putString("plant", "");
                b.putInt("page", Overview.PAGE_TYPE_FIRST);
                startActivity(MapsActivity.class, b);
            }

            @Override
            public void onClickSettingBtn() {
                startActivity(SettingActivity.class);
            }
        });
    }

    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();

        mOverviewFragment = OverviewFragment.newInstance();
        mProfileFragment = ProfileFragment.newInstance();
        mDataFragment = DataFragment.newInstance();
        mCurveFragment = CurveFragment.newInstance();

        // Each presenter is built with its fragment, and the instances are not stored here;
        // CurveFragment gets no presenter in this activity.
        new OverviewPresenter(Overview.PAGE_TYPE_FIRST, UserProfileManager.getInstance(), APIRepository.getInstance(), mOverviewFragment);
        new ProfilePresenter(UserProfileManager.getInstance(), APIRepository.getInstance(), mProfileFragment);
        new DataPresenter(UserProfileManager.getInstance(), APIRepository.getInstance(), mDataFragment);

        mFragmentManager.beginTransaction()
                .add(R.id.container, mOverviewFragment)
                .commit();
        mCurrentFragment = mOverviewFragment;
    }

    private void switchContent(Fragment from, Fragment to) {
        // Clicking the tab already shown does nothing, so no empty transaction is committed.
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // First visit adds the fragment, later visits only show it; the previous one is
            // hidden, not removed, so its view stays alive.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.container, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    public void registerToolbarListener(MyToolbarListener listener) {
        KLog.i(TAG, "== registerToolbarListener ==");
        mMainToolbar.registerMyToolbarListener(listener);
    }

    public void removeToolbarListener() {
        KLog.i(TAG, "== removeToolbarListener ==");
        mMainToolbar.removeMyToolbarListener();
    }

    @Override
    public void onBackPressed() {
        // A fragment's onBackPressed returns true when it used the press itself; then the activity
        // neither exits nor starts the exit countdown.
        if (mCurrentFragment != null && mCurrentFragment instanceof OverviewFragment && ((OverviewFragment) mCurrentFragment).onBackPressed()) {
            return;
        } else if (mCurrentFragment != null && mCurrentFragment instanceof ProfileFragment && ((ProfileFragment) mCurrentFragment).onBackPressed()) {
            return;
        } else if (mCurrentFragment != null && mCurrentFragment instanceof DataFragment && ((DataFragment) mCurrentFragment).onBackPressed()) {
            return;
        } else if (mCurrentFragment != null && mCurrentFragment instanceof CurveFragment && ((CurveFragment) mCurrentFragment).onBackPressed()) {
            return;
        }

        // Second press while the flag is still set: default handling, which finishes the activity.
        if (mDoubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        // First press only arms the flag and shows the hint.
        this.mDoubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.double_back_to_exit, Toast.LENGTH_LONG).show();

        // Clears the flag after 2000 ms, so two presses must come within two seconds to exit.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDoubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before the toolbar reacts, so each request opens the data
        // page only once.
        if (Main.openDataPage()) {
            Main.openDataPage(false);
            mMainToolbar.onOpenDataPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.e(TAG, "== destroy ==");
    }

}
