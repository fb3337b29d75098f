/*
 * Polls two endpoints for the currently selected plant and the user's cetId, and passes both
 * results to the view on the main thread. One endpoint returns total, average and price for the
 * summary; the other returns the rows for the table. A single Runnable, posted on a Handler bound
 * to the starting thread's looper, fires both requests and reposts itself every
 * Config.UPDATE_INTERVAL milliseconds. startLoadData and updateConditionValue restart that loop
 * and stopLoadData ends it. mShowProgress makes only the first round after a start show the
 * loading indicator, and transport failures reach the view as a timeout message.
 */
package com.zentetro.solarpanco.spc_data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.zentetro.solarpanco.Config;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.DataBeanNew;
import com.zentetro.solarpanco.bean.PowerInfoBean;
import com.zentetro.solarpanco.condition.ConditionManager;
import com.zentetro.solarpanco.data.APIRepository;
import com.zentetro.solarpanco.data.remote.UserProfileManager;
import com.zentetro.solarpanco.network.Observables;
import com.zentetro.solarpanco.network.Utils;
import com.zentetro.solarpanco.utils.KLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

public class DataPresenter implements IDataContract.Presenter {

    private final String TAG = DataPresenter.class.getSimpleName();

    private final UserProfileManager mUserProfileManager;
    private final APIRepository mAPIRepository;
    private final IDataContract.View mDataView;
    private final Context mContext;

    /**
     * True after a start or a plant change, and cleared once a round has fired its requests, so
     * the periodic refreshes run without the indicator.
     */
    private boolean mShowProgress = true;

    /**
     * Null while polling is stopped; startUpdateDataThread creates it and stopUpdateDataThread
     * clears it.
     */
    private Handler mUpdateDataHandler;

    public DataPresenter(@NonNull UserProfileManager userProfileManager,
                         @NonNull APIRepository apiRepository,
                         @NonNull IDataContract.View dataView) {
        mUserProfileManager = Preconditions.checkNotNull(userProfileManager, "userProfileManager cannot be null!");
        mAPIRepository = Preconditions.checkNotNull(apiRepository, "apiRepository cannot be null!");
        mDataView = Preconditions.checkNotNull(dataView, "dataView cannot be null!");

        mContext = MyApplication.getAppContext();

        // The presenter registers itself with the view here, so constructing it is what wires the
        // view to it.
        mDataView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private void loadConverterPowerInfo() {

        try {
            if (mShowProgress) {
                mDataView.setLoadingIndicator(true);
            }

            String plantName = ConditionManager.getInstance(MyApplication.getAppContext()).getName("plant");
            // The plant name is URL-encoded as UTF-8 before it goes into the request; this call
            // declares a checked encoding exception, which is one reason the block sits in try.
            plantName = URLEncoder.encode(plantName, "utf-8");
            final String cetId = mUserProfileManager.getCetId();

            // Without a cetId, no request is made and the indicator goes again.
            if (TextUtils.isEmpty(cetId)) {
                mDataView.setLoadingIndicator(false);
                return;
            }

            Observable<PowerInfoBean> observable = Observables.getChartS10Observable(cetId, plantName);
            // Network work runs on the io scheduler and every callback below runs on the main
            // thread, so the view can be touched directly.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PowerInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                            // onSubscribe runs during subscribe, before any result can arrive, so
                            // disposing here cancels the request when the fragment is no longer
                            // attached.
                            if (!mDataView.isActive()) {
                                MyApplication.loggerTitle("[api: api/chart/s10 dispose]");
                                MyApplication.logger("cetId: " + cetId);

                                mDataView.setLoadingIndicator(false);
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onNext(PowerInfoBean bean) {

                            String msg = bean.getMsg();

                            // An empty msg means success. This branch shows the values but leaves
                            // the indicator as it is; the table request's onNext hides it.
                            if (TextUtils.isEmpty(msg)) {
                                MyApplication.loggerTitle("[api: api/chart/s10 success]");
                                MyApplication.logger("cetId: " + cetId);

                                String total = bean.getTotal();
                                String avg = bean.getAverage();
                                String price = bean.getPrice();

                                mDataView.updateData(total, avg, price);
                            } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                                // These two session messages go to HearBeat along with
                                // bean.getMaintainContent() instead of to the view, and the
                                // indicator is left untouched.
                                MyApplication.loggerTitle("[api: api/chart/s10 error]");
                                MyApplication.logger("cetId: " + cetId);
                                MyApplication.logger("msg: " + msg);

                                HearBeat.getInstance().handleErrorMsg(msg, bean.getMaintainContent());
                            } else {
                                // Any other message is an API-level failure, which hides the
                                // indicator and goes through loadDataFail.
                                MyApplication.loggerTitle("[api: api/chart/s10 error]");
                                MyApplication.logger("cetId: " + cetId);
                                MyApplication.logger("msg: " + msg);

                                mDataView.setLoadingIndicator(false);
                                mDataView.loadDataFail(msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Utils.logError(TAG, e);

                            mDataView.setLoadingIndicator(false);

                            // Every transport error, whatever its cause, reaches the view as the
                            // timeout string.
                            Resources resources = MyApplication.getAppContext().getResources();
                            String msg = resources.getString(R.string.msg_timeout);
                            mDataView.loadDataFail(msg);

                            MyApplication.loggerTitle("[api: api/chart/s10 error]");
                            MyApplication.logger("cetId: " + cetId);
                            MyApplication.logger("msg: " + msg);
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "onComplete");
                        }
                    });
        } catch (Exception e) {
            // A failure before the request, such as a plant without a name to encode, is reported
            // like a transport error.
            mDataView.setLoadingIndicator(false);
            mDataView.loadDataFail(mContext.getString(R.string.msg_timeout));
        }
    }

    /**
     * Follows the same flow as loadConverterPowerInfo against the table endpoint, without the
     * message checks. Any emitted list, including an empty one, replaces the table and hides the
     * indicator.
     */
    private void loadConverterForTableData() {

        try {
            if (mShowProgress) {
                mDataView.setLoadingIndicator(true);
            }

            String plantName = ConditionManager.getInstance(MyApplication.getAppContext()).getName("plant");
            plantName = URLEncoder.encode(plantName, "utf-8");
            String cetId = mUserProfileManager.getCetId();

            if (TextUtils.isEmpty(cetId)) {
                mDataView.setLoadingIndicator(false);
                return;
            }

            Observable<List<DataBeanNew>> observable = Observables.getChartS9Observable(cetId, plantName);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<DataBeanNew>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                            if (!mDataView.isActive()) {
                                mDataView.setLoadingIndicator(false);
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onNext(List<DataBeanNew> list) {

                            mDataView.setLoadingIndicator(false);
                            mDataView.updateData(list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Utils.logError(TAG, e);

                            mDataView.setLoadingIndicator(false);

                            Resources resources = MyApplication.getAppContext().getResources();
                            String msg = resources.getString(R.string.msg_timeout);
                            mDataView.loadDataFail(msg);
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "onComplete");
                        }
                    });
        } catch (Exception e) {
            // A failure before the request, such as a plant without a name to encode, is reported
            // like a transport error.
            mDataView.setLoadingIndicator(false);
            mDataView.loadDataFail(mContext.getString(R.string.msg_timeout));
        }
    }

    @Override
    public void updateConditionValue(String key, int index) {
        // Forces the indicator for the next round, so loading the new plant is visible.
        mShowProgress = true;

        ConditionManager manager = ConditionManager.getInstance(MyApplication.getAppContext());

        // Only the "plant" key changes the selection; any other key still restarts polling with
        // the current selection.
        if (TextUtils.equals(key, "plant")) {
            manager.selectionItem(key, index);
        }

        startUpdateDataThread();
    }

    @Override
    public String getName() {
        return ConditionManager.getInstance(MyApplication.getAppContext()).getName("plant");
    }

    @Override
    public void startLoadData() {
        mShowProgress = true;

        startUpdateDataThread();
    }

    @Override
    public void stopLoadData() {
        stopUpdateDataThread();
    }

    private void startUpdateDataThread() {
        // new Handler() binds to the looper of the calling thread, which must have one.
        if (mUpdateDataHandler == null) {
            mUpdateDataHandler = new Handler();
        } else {
            // Removes a pending run so a restart does not leave two self-reposting chains, which
            // would double the request rate.
            mUpdateDataHandler.removeCallbacks(updateDataRunnable);
        }

        // post runs the first round on the next loop pass instead of after a full interval.
        mUpdateDataHandler.post(updateDataRunnable);
        KLog.e(TAG, "== start update data ==");
    }

    private void stopUpdateDataThread() {
        if (mUpdateDataHandler == null) {
            return;
        }

        mUpdateDataHandler.removeCallbacks(updateDataRunnable);
        // Clearing the handler makes the next start create a fresh one.
        mUpdateDataHandler = null;

        KLog.e(TAG, "== stop update data ==");
    }

    private Runnable updateDataRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                loadConverterPowerInfo();
                // Both requests are fired without waiting on each other, so their responses can
                // arrive in either order.
                loadConverterForTableData();

                // Cleared right after the first round's requests are sent, so later rounds skip
                // the indicator until startLoadData or updateConditionValue sets it again.
                mShowProgress = false;

                // This post keeps the loop going. An exception thrown before it lands in the empty
                // catch, and no further round is scheduled until the next start.
                mUpdateDataHandler.postDelayed(updateDataRunnable, Config.UPDATE_INTERVAL);
            } catch (Exception e) {
            }
        }
    };
}
