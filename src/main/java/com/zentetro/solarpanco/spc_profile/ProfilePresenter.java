/*
 * Loads the summary figures for the profile screen on a repeating main-thread timer and hands them
 * to the view. startLoadData and updateConditionValue (re)start the timer, which loads at once and
 * then every Config.UPDATE_INTERVAL; stopLoadData cancels it. Each load reads the current filters
 * from ConditionManager, fetches on the io scheduler and delivers on the main thread. An empty
 * message means success, two listed messages go to HearBeat, and other messages or errors go to
 * loadDataFail. The constructor registers itself with the view.
 */
package com.zentetro.solarpanco.spc_profile;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.Config;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.PowerInfoBean;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.network.Observables;
import com.zentetro.solarpanco.network.Utils;
import com.zentetro.solarpanco.utils.KLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProfilePresenter implements IProfileContract.Presenter {

    private final String TAG = ProfilePresenter.class.getSimpleName();
    private final UserProfileManager mUserProfileManager;
    private final APIRepository mAPIRepository;
    private final IProfileContract.View mProfileView;
    private final Context mContext;
    /**
     * null means the timer is stopped. The no-argument Handler binds to the Looper of the thread
     * that starts loading, and the view calls that from its main-thread lifecycle.
     */
    private Handler mUpdateDataHandler;

    public ProfilePresenter(
            @NonNull UserProfileManager userProfileManager,
            @NonNull APIRepository apiRepository,
            @NonNull IProfileContract.View profileView) {

        mUserProfileManager = Preconditions.checkNotNull(userProfileManager, "userProfileManager cannot be null!");
        mAPIRepository = Preconditions.checkNotNull(apiRepository, "apiRepository cannot be null!");
        mProfileView = Preconditions.checkNotNull(profileView, "profileView cannot be null!");
        mContext = MyApplication.getAppContext();

        mProfileView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadPowerInfoData() {
        ConditionManager manager = ConditionManager.getInstance(MyApplication.getAppContext());
        // The filter type decides which condition key supplies the catalogue; if getFilterType
        // returns "pick2", catalogue is pick2's selected value.
        String group = manager.getSelectionValue("group_not_include_all");
        String select_type = manager.getFilterType();
        String catalogue = manager.getSelectionValue(select_type);

        String cetId = mUserProfileManager.getCetId();
        // With no cetId no request is sent, but the timer still reschedules, so the check runs
        // again on the next tick.
        if (TextUtils.isEmpty(cetId)) {
            return;
        }

        Observables.getApiChartS1Observable(cetId, group, "", select_type, catalogue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PowerInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing here drops the whole request, so nothing is delivered to a
                        // fragment that is no longer added.
                        if (!mProfileView.isActive()) {
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(PowerInfoBean powerInfoBean) {
                        String msg = powerInfoBean.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            String totalValue = powerInfoBean.getTotal();
                            String averageValue = powerInfoBean.getAverage();
                            String priceValue = powerInfoBean.getPrice();
                            mProfileView.updateData(totalValue, averageValue, priceValue);
                        } else {
                            // For these two messages the view is not updated; HearBeat receives
                            // the message together with the maintenance content.
                            if (TextUtils.equals(msg, "連線中斷")
                                    || TextUtils.equals(msg, "Close")) {
                                HearBeat.getInstance().handleErrorMsg(msg, powerInfoBean.getMaintainContent());
                            } else {
                                mProfileView.loadDataFail(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);
                        // Any stream error, whatever its cause, is shown to the view as the
                        // timeout message.
                        String errorMsg = MyApplication.getAppContext().getResources().getString(R.string.msg_timeout);
                        mProfileView.loadDataFail(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }

    @Override
    public void updateConditionValue(String key, int position) {
        ConditionManager manager = ConditionManager.getInstance(MyApplication.getAppContext());
        manager.selectionItem(key, position);

        mProfileView.updateConditionView();
        startUpdateDataThread();
    }

    @Override
    public void startLoadData() {
        startUpdateDataThread();
    }

    @Override
    public void stopLoadData() {
        stopUpdateDataThread();
    }

    private void startUpdateDataThread() {
        if (mUpdateDataHandler == null) {
            mUpdateDataHandler = new Handler();
        } else {
            // Removing the pending run before posting keeps a single timer chain. For example, a
            // filter change partway through an interval loads at once and restarts the interval,
            // rather than adding a second chain that would double the request rate.
            mUpdateDataHandler.removeCallbacks(updateDataRunnable);
        }
        mUpdateDataHandler.post(updateDataRunnable);
        KLog.e(TAG, "== start update data ==");
    }

    private void stopUpdateDataThread() {
        if (mUpdateDataHandler == null) {
            return;
        }
        // Callbacks are removed before the field is cleared, so no pending run reads the cleared
        // handler. The next start creates a fresh one.
        mUpdateDataHandler.removeCallbacks(updateDataRunnable);
        mUpdateDataHandler = null;
        KLog.e(TAG, "== stop update data ==");
    }

    /**
     * 利用 Handler 做的計時器
     */
    private Runnable updateDataRunnable = new Runnable() {
        @Override
        public void run() {
            loadPowerInfoData();
            // The next tick is scheduled as soon as the request has been started, not when its
            // result arrives, so the interval is measured from start to start.
            mUpdateDataHandler.postDelayed(updateDataRunnable, Config.UPDATE_INTERVAL);
        }
    };
}
