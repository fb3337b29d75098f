/*
 * Polls a chart endpoint, chosen by the chart type, and pushes each result to its view. Each load
 * reads the group, sorting and filter choices from ConditionManager and the cetId from
 * UserProfileManager. The request runs on the RxJava io scheduler and delivers its result on the
 * main thread. A Handler and a self-reposting runnable repeat the load: starting clears any
 * pending run and posts one at once, and stopping removes it and drops the Handler. mShowProgress
 * makes the wait dialog appear only on the first load after construction or after loadData.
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
import com.zentetro.solarpanco.bean.ProfileChartBean;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.network.Observables;
import com.zentetro.solarpanco.network.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProfileChartPresenter implements IProfileChartContract.Presenter {
    private final String TAG = ProfileChartPresenter.class.getSimpleName();
    private final APIRepository mAPIRepository;
    @NonNull
    private final IProfileChartContract.View mProfileView;
    private final Context mContext;
    /**
     * It defaults to 0, which matches no type case, so nothing is requested until setType is
     * called.
     */
    private int mType;
    private boolean mShowProgress = true;
    /**
     * This is null while polling is stopped, and a new one is created on the next start.
     */
    private Handler mUpdateDataHandler;
    /**
     * The runnable reschedules itself after each load, UPDATE_INTERVAL (60 s) apart, until its
     * callbacks are removed.
     */
    private Runnable updateDataRunnable = new Runnable() {
        @Override
        public void run() {
            loadProfileChartData();
            // The load call only sends an asynchronous request, so the interval runs from sending,
            // not from the reply.
            mUpdateDataHandler.postDelayed(updateDataRunnable, Config.UPDATE_INTERVAL);
        }
    };

    public ProfileChartPresenter(@NonNull APIRepository apiRepository, @NonNull IProfileChartContract.View profileView) {
        // checkNotNull throws NullPointerException with the given message if either argument is
        // null.
        mAPIRepository = Preconditions.checkNotNull(apiRepository, "apiRepository cannot be null!");
        mProfileView = Preconditions.checkNotNull(profileView, "profileView cannot be null!");
        mContext = MyApplication.getAppContext();
        // Registering with the view here is what gives the fragment its presenter.
        mProfileView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private void loadProfileChartData() {
        //取得前面設定條件
        ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());
        String group = conditionManager.getSelectionValue("group_not_include_all");
        String sortBy = conditionManager.getSelectionValue("sorting");
        String filterType = conditionManager.getFilterType();
        // The filter value is looked up under the key named by the current filter type.
        String filterValue = conditionManager.getSelectionValue(filterType);

        if (mShowProgress) {
            mProfileView.setLoadingIndicator(true);
            // The flag is cleared straight away, so later polling ticks reload without showing the
            // dialog.
            mShowProgress = false;
        }

        String cetId = UserProfileManager.getInstance().getCetId();
        // Without cetId, no request is sent and the progress dialog goes again.
        if (TextUtils.isEmpty(cetId)) {
            mProfileView.setLoadingIndicator(false);
            return;
        }

        Observable<ProfileChartBean> observable;

        String apiPath = "";
        // Each chart type selects its own endpoint. For example, TYPE_5 (805) uses
        // "api/chart/s4-1".
        switch (mType) {
            case Profile.TYPE_1:
                apiPath = "api/chart/s2";
                break;
            case Profile.TYPE_2:
                apiPath = "api/chart/s3";
                break;
            case Profile.TYPE_3:
                apiPath = "api/chart/s5";
                break;
            case Profile.TYPE_4:
                apiPath = "api/chart/s4";
                break;
            case Profile.TYPE_5:
                apiPath = "api/chart/s4-1";
                break;
            case Profile.TYPE_6:
                apiPath = "api/chart/s4-2";
                break;
        }

        // An unmatched type hides the dialog and sends no request, including the default 0.
        if (TextUtils.isEmpty(apiPath)) {
            mProfileView.setLoadingIndicator(false);
            return;
        }
        observable = Observables.getApiChartObservable(apiPath, cetId, group, sortBy, filterType, filterValue);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProfileChartBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // If the fragment is no longer added, the subscription is disposed right
                        // away, so no result or error reaches the view.
                        if (!mProfileView.isActive()) {
                            mProfileView.setLoadingIndicator(false);
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(ProfileChartBean bean) {
                        String errorMsg = bean.getMsg();
                        // An empty message marks success. Any other message is treated as an error
                        // text.
                        if (TextUtils.isEmpty(errorMsg)) {
                            mProfileView.setLoadingIndicator(false);
                            mProfileView.updateData(bean);
                        } else {
                            // Only these two exact messages go to HearBeat together with the
                            // maintain content. All other messages go to the view.
                            if (TextUtils.equals(errorMsg, "連線中斷") || TextUtils.equals(errorMsg, "Close")) {
                                HearBeat.getInstance().handleErrorMsg(errorMsg, bean.getMaintainContent());
                            } else {
                                mProfileView.setLoadingIndicator(false);
                                mProfileView.loadDataFail(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);
                        mProfileView.setLoadingIndicator(false);
                        // Every kind of error is shown with the same timeout message, while the
                        // real exception is only logged.
                        String msgError = MyApplication.getAppContext().getResources().getString(R.string.msg_timeout);
                        mProfileView.loadDataFail(msgError);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });

    }

    @Override
    public void loadData() {
        mShowProgress = true;
        startUpdateDataThread();
    }

    @Override
    public void setType(int type) {
        mType = type;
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

        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one, such as the main thread.
        if (mUpdateDataHandler == null) {
            mUpdateDataHandler = new Handler();
        } else {
            // Removing the pending run first keeps a single polling chain. For example, a visible
            // hint followed by a show event still gives one load every interval, not two.
            mUpdateDataHandler.removeCallbacks(updateDataRunnable);
        }
        mUpdateDataHandler.post(updateDataRunnable);
    }

    private void stopUpdateDataThread() {
        if (mUpdateDataHandler == null) return;
        mUpdateDataHandler.removeCallbacks(updateDataRunnable);
        mUpdateDataHandler = null;
    }
}
