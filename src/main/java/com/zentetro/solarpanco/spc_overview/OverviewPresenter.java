/*
 * Drives a three-level overview screen: it fetches map data and four-grid summary data from
 * page-specific endpoints and passes results or failure messages to the view. A Handler-posted
 * runnable refreshes both datasets, then reschedules itself every Config.UPDATE_INTERVAL until
 * stopLoadData removes it. Loading starts, condition changes, mode toggles and four-grid type
 * changes each set mShowProgress and restart that chain. The first pass therefore shows the
 * loading indicator and later passes run silently. Requests read the current ConditionManager
 * selections plus the stored area, plant, data mode and four-grid type, run on the io scheduler
 * and deliver on the main thread.
 */
package com.zentetro.solarpanco.spc_overview;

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
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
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

/**
 * Keeps no reference to request Disposables. A request is dropped only in its own onSubscribe when
 * the view is inactive, and stopLoadData affects future refresh passes, not requests already sent.
 */
public class OverviewPresenter implements IOverviewContract.Presenter {

    private final String TAG = OverviewPresenter.class.getSimpleName();

    @NonNull
    private final UserProfileManager mUserProfileManager;
    @NonNull
    private final APIRepository mAPIRepository;
    @NonNull
    private final IOverviewContract.View mOverviewView;
    @NonNull
    private final Context mContext;

    /**
     * Selects which endpoints loadData and loadFourGridData use. The first page uses api/map/1 or
     * api/map/4 plus mapquery 1, the second page adds mArea, and the third adds mArea and mPlant.
     * Assigned only in the constructor.
     */
    private int mCurrentPage = Overview.PAGE_TYPE_FIRST;
    /**
     * Set only through changeArea and changePlant and read each time a second- or third-page
     * request is built, so a change takes effect on the next pass; both are null until set.
     */
    private String mArea, mPlant;
    /**
     * True means the next request pass shows the loading indicator. Every trigger sets it true,
     * and the refresh runnable clears it after its first pass so periodic refreshes do not flash
     * the indicator.
     */
    private boolean mShowProgress = true;

    /**
     * Last successful map response, replaced on each success and read by getData; null until the
     * first success.
     */
    private OverviewMapBean mData;

    private int mCurrentDataMode = Overview.DATA_MODE_AREA; // 0 : area mode, 1 : block mode
    /**
     * Four-grid period sent to every mapquery endpoint; starts as "day" and is replaced by
     * loadFourGridData(String).
     */
    private String mCurrentFourGridDataType = "day";

    /**
     * Created lazily by startUpdateDataThread on the calling thread and set back to null by
     * stopUpdateDataThread; null means no refresh pass is scheduled.
     */
    private Handler mUpdateDataHandler;
    /**
     * One refresh pass: it sends the map and four-grid requests, then re-posts itself, forming a
     * loop that runs until its callbacks are removed from the handler.
     */
    private Runnable updateDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Map data is requested before four-grid data, and both loaders read mShowProgress
            // synchronously before it is cleared below.
            loadData();
            loadFourGridData();
            // The requests finish later, but their indicator decision was already made, so
            // clearing here silences only the following passes, not the ones just sent.
            mShowProgress = false;
            // 1 minute
            mUpdateDataHandler.postDelayed(updateDataRunnable, Config.UPDATE_INTERVAL);
        }
    };


    /**
     * pageNum picks one of the Overview page types; the other arguments are checked with
     * Preconditions, which throws NullPointerException with the given message when one is null.
     */
    public OverviewPresenter(int pageNum,
                             @NonNull UserProfileManager userProfileManager,
                             @NonNull APIRepository apiRepository,
                             @NonNull IOverviewContract.View overviewView) {
        mCurrentPage = Preconditions.checkNotNull(pageNum, "page cannot be null!");
        mUserProfileManager = Preconditions.checkNotNull(userProfileManager, "userProfileManager cannot be null!");
        mAPIRepository = Preconditions.checkNotNull(apiRepository, "apiRepository cannot be null!");
        mOverviewView = Preconditions.checkNotNull(overviewView, "overviewView cannot be null!");
        mContext = MyApplication.getAppContext();

        // The view gets this presenter only after all final fields are assigned.
        mOverviewView.setPresenter(this);
    }

    @Override
    public void start() {
        // Only the first page has an area/block switch. This sets the initial mode and buttons
        // from the user profile but sends no request; loading begins with startLoadData.
        if(mCurrentPage == Overview.PAGE_TYPE_FIRST) {
            mOverviewView.showDataModeBtn();
            // Block users start in block mode; otherwise the area default stays, so the first-page
            // map request goes to api/map/1.
            if(mUserProfileManager.isBlock()) {
                mCurrentDataMode = Overview.DATA_MODE_BLOCK;
                mOverviewView.showBlockModeBtn();

            } else {
                mOverviewView.showAreaModeBtn();
            }
        }
    }



    /**
     * Chooses the map request for the current page. Example: on the first page in block mode it
     * requests api/map/4; on the second page it calls loadSecondPageData, which sends mArea.
     */
    private void loadData() {
        if (mCurrentPage == Overview.PAGE_TYPE_FIRST) {
            if (mCurrentDataMode == Overview.DATA_MODE_AREA)
                loadData("api/map/1");
            else if(mCurrentDataMode == Overview.DATA_MODE_BLOCK)
                loadData("api/map/4");
        } else if (mCurrentPage == Overview.PAGE_TYPE_SECOND) {
            loadSecondPageData();
        } else if (mCurrentPage == Overview.PAGE_TYPE_THIRD) {
            loadThirdPageData();
        }
    }


    /**
     * Fetches first-page map data from the given relative url using the current status, group and
     * filter selections. It then routes the response to the view or to HearBeat.
     */
    private void loadData(final String url) {


        String cetId = mUserProfileManager.getCetId();


        // Without a cet id no request is made and the indicator is never shown, so there is
        // nothing to hide on this path.
        if(TextUtils.isEmpty(cetId)) {
            KLog.e(TAG, "== no cet id 1 ==");
            return;
        }


        // The indicator is shown only on the first pass after a trigger; periodic passes leave the
        // current screen in place while they fetch.
        if (mShowProgress)
            mOverviewView.setLoadingIndicator(true);

        // Takes a snapshot of the selections when the request is built; the observer captures
        // these final locals for its logs. The filter value is looked up under whatever key
        // getFilterType returns.
        final ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());
        final String sortBy = conditionManager.getSelectionValue("status");
        final String group = conditionManager.getSelectionValue("group");
        final String filter = conditionManager.getFilterType();
        final String filterVal = conditionManager.getSelectionValue(filter);

        Observable<OverviewMapBean> apiMapObservable = Observables.getApiMapObservable(url, cetId, group, sortBy, filter, filterVal);


        // Network work runs on the io scheduler and every callback below runs on the main thread,
        // where the view may be touched.
        apiMapObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OverviewMapBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // If the view is no longer active, the request is disposed before any
                        // result arrives and the indicator shown above is hidden.
                        if(!mOverviewView.isActive()) {

                            MyApplication.loggerTitle("[loadData() api: "+ url +" dispose]");
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);

                            mOverviewView.setLoadingIndicator(false);

                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(OverviewMapBean overviewMapBean) {
                        String msg = overviewMapBean.getMsg();
                        // An empty msg marks success; any non-empty msg is handled as a
                        // server-side failure even though onNext fired.
                        if(TextUtils.isEmpty(msg)) {
                            MyApplication.loggerTitle("[loadData() api: " + url + " success]");
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);

                            mOverviewView.setLoadingIndicator(false);
                            // Stores the response before the view redraws, so getData returns rows
                            // from the same response the view is drawing.
                            mData = overviewMapBean;

                            mOverviewView.updateData(mData);
                        } else if(TextUtils.equals(msg,"連線中斷") || TextUtils.equals(msg,"Close")) {

                            // Either of the two fixed messages is handed to HearBeat with the
                            // maintenance content instead of the view's failure path; the loading
                            // indicator is not changed in this branch.
                            MyApplication.loggerTitle("[loadData() api: "+ url +" error]");
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);
                            MyApplication.logger("msg: " + msg);

                            HearBeat.getInstance()
                                    .handleErrorMsg(msg, overviewMapBean.getMaintainContent());
                        } else {

                            // Any other message is shown to the user unchanged through
                            // loadDataFail.
                            MyApplication.loggerTitle("[loadData() api: "+ url +" error]");
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);
                            MyApplication.logger("msg: " + msg);

                            mOverviewView.setLoadingIndicator(false);

                            mOverviewView.loadDataFail(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors of every kind, not only timeouts, are reported to the view with
                        // the msg_timeout string.
                        Utils.logError(TAG, e);
                        mOverviewView.setLoadingIndicator(false);
                        // The text comes from app resources, so it follows the device locale.
                        String timeoutMsg = MyApplication.getAppContext().getResources()
                                .getString(R.string.msg_timeout);
                        mOverviewView.loadDataFail(timeoutMsg);

                        MyApplication.loggerTitle("[loadData() api: "+ url +" error]");
                        MyApplication.logger("sortBy: " + sortBy);
                        MyApplication.logger("group: " + group);
                        MyApplication.logger("filter: " + filter);
                        MyApplication.logger("filterVal: " + filterVal);
                        MyApplication.logger("msg: " + timeoutMsg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"onComplete");
                    }
                });
    }

    /**
     * Second-page map request: it follows the same flow as loadData(String) but goes through
     * getApiMap2Observable, which also receives the selected area.
     */
    private void loadSecondPageData() {

        String cetId = mUserProfileManager.getCetId();
        // Same cet id guard as the first-page request; nothing is sent and the indicator stays
        // untouched.
        if(TextUtils.isEmpty(cetId)) {
            KLog.e(TAG, "== no cet id 2 ==");
            return;
        }

        if (mShowProgress)
            mOverviewView.setLoadingIndicator(true);


        // Same selection snapshot as the first page, taken fresh for each pass so condition
        // changes apply on the next request.
        final ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());
        final String sortBy = conditionManager.getSelectionValue("status");
        final String group = conditionManager.getSelectionValue("group");
        final String filter = conditionManager.getFilterType();
        final String filterVal = conditionManager.getSelectionValue(filter);

        // mArea is read now, so the value from the last changeArea call is sent; it is null if
        // changeArea was never called.
        Observables.getApiMap2Observable(cetId, group, sortBy, filter, filterVal, mArea)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OverviewMapBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(!mOverviewView.isActive()) {

                            MyApplication.loggerTitle("[loadSecondPageData() api: api/map/2 dispose]");
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);

                            mOverviewView.setLoadingIndicator(false);

                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(OverviewMapBean overviewMapBean) {
                        String msg = overviewMapBean.getMsg();
                        if(TextUtils.isEmpty(msg)) {

                            MyApplication.loggerTitle("[loadSecondPageData() api: api/map/2 success]");
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);

                            mOverviewView.setLoadingIndicator(false);
                            mData = overviewMapBean;
                            mOverviewView.updateData(mData);
                        } else if(TextUtils.equals(msg,"連線中斷") || TextUtils.equals(msg,"Close")) {

                            MyApplication.loggerTitle("[loadSecondPageData() api: api/map/2 error]");
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);
                            MyApplication.logger("msg: " + msg);
                            HearBeat.getInstance()
                                    .handleErrorMsg(msg, overviewMapBean.getMaintainContent());
                        } else {

                            MyApplication.loggerTitle("[loadSecondPageData() api: api/map/2 error]");
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);
                            MyApplication.logger("msg: " + msg);

                            mOverviewView.setLoadingIndicator(false);
                            mOverviewView.loadDataFail(msg);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);
                        mOverviewView.setLoadingIndicator(false);

                        String timeoutMsg = MyApplication.getAppContext().getResources()
                                .getString(R.string.msg_timeout);
                        mOverviewView.loadDataFail(timeoutMsg);

                        MyApplication.loggerTitle("[loadSecondPageData() api: api/map/2 error]");
                        MyApplication.logger("sortBy: " + sortBy);
                        MyApplication.logger("group: " + group);
                        MyApplication.logger("filter: " + filter);
                        MyApplication.logger("filterVal: " + filterVal);
                        MyApplication.logger("msg: " + timeoutMsg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"onComplete");
                    }
                });
    }

    /**
     * Third-page map request: only the status selection is sent, along with mArea and mPlant.
     * Group and filter selections are not applied on this page.
     */
    private void loadThirdPageData() {

        String cetId = mUserProfileManager.getCetId();
        if(TextUtils.isEmpty(cetId)) {
            KLog.e(TAG, "== no cet id 3 ==");
            return;
        }

        if (mShowProgress)
            mOverviewView.setLoadingIndicator(true);

        final String sortBy = ConditionManager.getInstance(MyApplication.getAppContext())
                .getSelectionValue("status");

        // mArea and mPlant are read when the request is built. The observer's logs read the fields
        // again later, so a change in between shows the newer values in the log.
        Observables.getApiMap3Observable(cetId, sortBy, mArea, mPlant)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OverviewMapBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(!mOverviewView.isActive()) {
                            MyApplication.loggerTitle("[loadThirdPageData() api: api/map/3 dispose]");
                            MyApplication.logger("cedId: " + cetId);
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("area: " + mArea);
                            MyApplication.logger("plant: " + mPlant);

                            mOverviewView.setLoadingIndicator(false);
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(OverviewMapBean overviewMapBean) {
                        String msg = overviewMapBean.getMsg();
                        if(TextUtils.isEmpty(msg)) {
                            MyApplication.loggerTitle("[loadThirdPageData() api: api/map/3 success]");
                            MyApplication.logger("cedId: " + cetId);
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("area: " + mArea);
                            MyApplication.logger("plant: " + mPlant);

                            mOverviewView.setLoadingIndicator(false);
                            mData = overviewMapBean;
                            mOverviewView.updateData(mData);
                        } else if(TextUtils.equals(msg,"連線中斷") || TextUtils.equals(msg,"Close")) {

                            MyApplication.loggerTitle("[loadThirdPageData() api: api/map/3 error]");
                            MyApplication.logger("cedId: " + cetId);
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("area: " + mArea);
                            MyApplication.logger("plant: " + mPlant);
                            MyApplication.logger("msg: " + msg);
                            HearBeat.getInstance()
                                    .handleErrorMsg(msg, overviewMapBean.getMaintainContent());
                        } else {

                            MyApplication.loggerTitle("[loadThirdPageData() api: api/map/3 error]");
                            MyApplication.logger("cedId: " + cetId);
                            MyApplication.logger("sortBy: " + sortBy);
                            MyApplication.logger("area: " + mArea);
                            MyApplication.logger("plant: " + mPlant);
                            MyApplication.logger("msg: " + msg);

                            mOverviewView.setLoadingIndicator(false);
                            mOverviewView.loadDataFail(msg);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);
                        mOverviewView.setLoadingIndicator(false);

                        String timeoutMsg = MyApplication.getAppContext().getResources()
                                .getString(R.string.msg_timeout);
                        mOverviewView.loadDataFail(timeoutMsg);

                        MyApplication.loggerTitle("[loadThirdPageData() api: api/map/3 error]");
                        MyApplication.logger("cedId: " + cetId);
                        MyApplication.logger("sortBy: " + sortBy);
                        MyApplication.logger("area: " + mArea);
                        MyApplication.logger("plant: " + mPlant);
                        MyApplication.logger("msg: " + timeoutMsg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"onComplete");
                    }
                });
    }

    /**
     * Switches the four-grid period and restarts the whole refresh chain, so the map data is
     * requested again as well, with the indicator shown.
     */
    @Override
    public void loadFourGridData(String type) {
        mCurrentFourGridDataType = type;
        mShowProgress = true;
        startUpdateDataThread();
    }

    /**
     * Four-grid dispatcher mirroring loadData, with one endpoint per page, all sending
     * mCurrentFourGridDataType. Unlike the map request, the first page uses the same endpoint in
     * both data modes.
     */
    private void loadFourGridData() {

        if(mCurrentPage == Overview.PAGE_TYPE_FIRST) {
            loadFirstFourGridData();
        } else if (mCurrentPage == Overview.PAGE_TYPE_SECOND) {
            loadSecondPageFourGridData();
        } else if (mCurrentPage == Overview.PAGE_TYPE_THIRD) {
            loadThirdPageFourGridData();
        }
    }

    /**
     * First-page four-grid request: it sends the period plus the group and filter selections; the
     * status selection is not sent.
     */
    private void loadFirstFourGridData() {

        String cetId = mUserProfileManager.getCetId();
        if(TextUtils.isEmpty(cetId)) {
            KLog.e(TAG, "== no cet id 5 ==");
            return;
        }

        if (mShowProgress)
            mOverviewView.setLoadingIndicator(true);

        final ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());
        final String group = conditionManager.getSelectionValue("group");
        final String filter = conditionManager.getFilterType();
        final String filterVal = conditionManager.getSelectionValue(filter);

        // The period is read here, so a change made by loadFourGridData(String) applies from the
        // pass it triggers.
        Observables.getApiMapQuery1Observable(cetId, mCurrentFourGridDataType, group, filter , filterVal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OverviewFourGridBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(!mOverviewView.isActive()) {
                            mOverviewView.setLoadingIndicator(false);
                            MyApplication.loggerTitle("[loadFirstFourGridData() api: api/mapquery/1 dispose]");
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);

                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(OverviewFourGridBean overviewFourGridBean) {
                        String msg = overviewFourGridBean.getMsg();
                        // Same outcome rules as the map requests: an empty msg updates the
                        // four-grid view, the two fixed messages go to HearBeat, and any other
                        // message goes to loadDataFail.
                        if (TextUtils.isEmpty(msg)) {
                            MyApplication.loggerTitle("[api: api/mapquery/1 success]");
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);

                            mOverviewView.setLoadingIndicator(false);
                            // Four-grid results go straight to the view and are not stored, so
                            // getData is unaffected by them.
                            mOverviewView.updateFourGridData(overviewFourGridBean);
                        } else if(TextUtils.equals(msg,"連線中斷") || TextUtils.equals(msg,"Close")) {

                            MyApplication.loggerTitle("[api: api/mapquery/1 error]");
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);
                            MyApplication.logger("msg: " + msg);
                            HearBeat.getInstance()
                                    .handleErrorMsg(msg, overviewFourGridBean.getMaintainContent());
                        } else {

                            MyApplication.loggerTitle("[api: api/mapquery/1 error]");
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);
                            MyApplication.logger("msg: " + msg);
                            mOverviewView.setLoadingIndicator(false);
                            mOverviewView.loadDataFail(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);
                        mOverviewView.setLoadingIndicator(false);

                        String timeoutMsg = MyApplication.getAppContext().getResources()
                                .getString(R.string.msg_timeout);
                        mOverviewView.loadDataFail(timeoutMsg);

                        MyApplication.loggerTitle("[api: api/mapquery/1 error]");
                        MyApplication.logger("group: " + group);
                        MyApplication.logger("filter: " + filter);
                        MyApplication.logger("filterVal: " + filterVal);
                        MyApplication.logger("msg: " + timeoutMsg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"onComplete");
                    }
                });
    }

    /**
     * Second-page four-grid request: it adds mArea to the first-page parameters.
     */
    private void loadSecondPageFourGridData() {

        String cetId = mUserProfileManager.getCetId();
        if(TextUtils.isEmpty(cetId)) {
            KLog.e(TAG, "== no cet id 6 ==");
            return;
        }

        if (mShowProgress)
            mOverviewView.setLoadingIndicator(true);

        final ConditionManager conditionManager = ConditionManager.getInstance(MyApplication.getAppContext());
        final String group = conditionManager.getSelectionValue("group");
        final String filter = conditionManager.getFilterType();
        final String filterVal = conditionManager.getSelectionValue(filter);

        // mArea is read at build time, as in loadSecondPageData, so both second-page requests of
        // one pass send the same area.
        Observables.getApiMapQuery2Observable(cetId, mCurrentFourGridDataType, group, filter , filterVal, mArea)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OverviewFourGridBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(!mOverviewView.isActive()) {
                            MyApplication.loggerTitle("[api: api/mapquery/2 dispose]");
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);

                            mOverviewView.setLoadingIndicator(false);
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(OverviewFourGridBean overviewFourGridBean) {
                        String msg = overviewFourGridBean.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            MyApplication.loggerTitle("[api: api/mapquery/2 success]");
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);


                            mOverviewView.setLoadingIndicator(false);
                            mOverviewView.updateFourGridData(overviewFourGridBean);
                        } else if(TextUtils.equals(msg,"連線中斷") || TextUtils.equals(msg,"Close")) {

                            MyApplication.loggerTitle("[api: api/mapquery/2 error]");
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);
                            MyApplication.logger("msg: " + msg);

                            HearBeat.getInstance()
                                    .handleErrorMsg(msg, overviewFourGridBean.getMaintainContent());
                        } else {

                            MyApplication.loggerTitle("[api: api/mapquery/2 error]");
                            MyApplication.logger("group: " + group);
                            MyApplication.logger("filter: " + filter);
                            MyApplication.logger("filterVal: " + filterVal);
                            MyApplication.logger("msg: " + msg);

                            mOverviewView.setLoadingIndicator(false);
                            mOverviewView.loadDataFail(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);
                        mOverviewView.setLoadingIndicator(false);

                        String timeoutMsg = MyApplication.getAppContext().getResources()
                                .getString(R.string.msg_timeout);
                        mOverviewView.loadDataFail(timeoutMsg);

                        MyApplication.loggerTitle("[api: api/mapquery/2 error]");
                        MyApplication.logger("group: " + group);
                        MyApplication.logger("filter: " + filter);
                        MyApplication.logger("filterVal: " + filterVal);
                        MyApplication.logger("msg: " + timeoutMsg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"onComplete");
                    }
                });
    }

    /**
     * Third-page four-grid request: it sends only cet id, period, area and plant, with no
     * ConditionManager selection.
     */
    private void loadThirdPageFourGridData() {

        String cetId = mUserProfileManager.getCetId();
        if(TextUtils.isEmpty(cetId)) {
            KLog.e(TAG, "== no cet id 7 ==");
            return;
        }

        if (mShowProgress)
            mOverviewView.setLoadingIndicator(true);

        Observables.getApiMapQuery3Observable(cetId, mCurrentFourGridDataType, mArea, mPlant)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OverviewFourGridBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        if(!mOverviewView.isActive()) {
                            MyApplication.loggerTitle("[api: api/mapquery/3 dispose]");
                            MyApplication.logger("cetId: " + cetId);

                            mOverviewView.setLoadingIndicator(false);
                            d.dispose();
                        }
                    }

                    @Override
                    public void onNext(OverviewFourGridBean overviewFourGridBean) {
                        String msg = overviewFourGridBean.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            MyApplication.loggerTitle("[api: api/mapquery/3 success]");
                            MyApplication.logger("cetId: " + cetId);

                            mOverviewView.setLoadingIndicator(false);
                            mOverviewView.updateFourGridData(overviewFourGridBean);
                        } else if(TextUtils.equals(msg,"連線中斷") || TextUtils.equals(msg,"Close")) {

                            MyApplication.loggerTitle("[api: api/mapquery/3 error]");
                            MyApplication.logger("cetId: " + cetId);
                            MyApplication.logger("msg: " + msg);

                            HearBeat.getInstance()
                                    .handleErrorMsg(msg, overviewFourGridBean.getMaintainContent());
                        } else {

                            MyApplication.loggerTitle("[api: api/mapquery/3 error]");
                            MyApplication.logger("cetId: " + cetId);
                            MyApplication.logger("msg: " + msg);

                            mOverviewView.setLoadingIndicator(false);
                            mOverviewView.loadDataFail(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(TAG, e);
                        mOverviewView.setLoadingIndicator(false);

                        String timeoutMsg = MyApplication.getAppContext().getResources()
                                .getString(R.string.msg_timeout);
                        mOverviewView.loadDataFail(timeoutMsg);

                        MyApplication.loggerTitle("[api: api/mapquery/3 error]");
                        MyApplication.logger("cetId: " + cetId);
                        MyApplication.logger("msg: " + timeoutMsg);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"onComplete");
                    }
                });
    }


    /**
     * Restarts refreshing after filter conditions change; the new selections are read when the
     * next requests are built.
     */
    @Override
    public void loadDataWithCondition() {
        mShowProgress = true;
        startUpdateDataThread();
    }

    /**
     * Toggles between area and block mode and shows the matching button; any other mode value is
     * left unchanged, but a reload still starts. The mode only affects first-page map requests.
     * Example: in area mode, the next first-page request becomes api/map/4.
     */
    @Override
    public void loadDataWithMode() {
        if(mCurrentDataMode == Overview.DATA_MODE_AREA) {
            mCurrentDataMode = Overview.DATA_MODE_BLOCK;
            mOverviewView.showBlockModeBtn();
        } else if(mCurrentDataMode == Overview.DATA_MODE_BLOCK) {
            mCurrentDataMode = Overview.DATA_MODE_AREA;
            mOverviewView.showAreaModeBtn();
        }

        mShowProgress = true;
        startUpdateDataThread();
    }

    /**
     * Stores the chosen item under key first, then refreshes the condition view, then reloads, so
     * the new requests read the updated selection.
     */
    @Override
    public void updateConditionValue(String key, int position) {
        mShowProgress = true;
        ConditionManager.getInstance(MyApplication.getAppContext())
                .selectionItem(key, position);
        mOverviewView.updateConditionView();

        startUpdateDataThread();
    }

    /**
     * Only stores the area; nothing is sent until the next refresh pass or trigger.
     */
    @Override
    public void changeArea(String area) {
        mArea = area;
    }

    /**
     * Only stores the plant; like the area, it is sent with the next third-page requests.
     */
    @Override
    public void changePlant(String plant) {
        mPlant = plant;
    }

    /**
     * Requires at least one successful map response, because mData is null before that. position
     * must lie within the content list, otherwise the list lookup throws.
     */
    @Override
    public OverviewMapBean.ContentBean getData(int position) {
        return mData.getContent().get(position);
    }

    @Override
    public int getCurrentDataMode() {
        return mCurrentDataMode;
    }

    /**
     * Starts or restarts periodic loading, with the indicator shown on the first pass.
     */
    @Override
    public void startLoadData() {
        mShowProgress = true;
        startUpdateDataThread();
    }

    /**
     * Cancels future refresh passes; requests already sent still deliver their results to the
     * view.
     */
    @Override
    public void stopLoadData() {
        stopUpdateDataThread();
    }

    /**
     * Keeps a single refresh chain: any pending pass is removed before a new one is posted, so
     * repeated triggers do not multiply the loop.
     */
    private void startUpdateDataThread() {
        if (mUpdateDataHandler == null) {
            // new Handler() binds to the Looper of the calling thread, so the first call must come
            // from a thread that has one, and the runnable then runs on that thread.
            mUpdateDataHandler = new Handler();
        } else {
            // Drops a pending delayed pass so the restart does not leave a second loop running
            // alongside the new one.
            mUpdateDataHandler.removeCallbacks(updateDataRunnable);
        }
        // post queues the pass to run as soon as the looper reaches it instead of waiting for the
        // interval.
        mUpdateDataHandler.post(updateDataRunnable);

        KLog.e(TAG, "== start update data ==");
    }

    /**
     * Returns at once when no chain was ever started or it was already stopped.
     */
    private void stopUpdateDataThread() {
        if (mUpdateDataHandler == null) {
            return;
        }
        mUpdateDataHandler.removeCallbacks(updateDataRunnable);
        // Dropping the handler makes the next startUpdateDataThread create a fresh one on its
        // calling thread.
        mUpdateDataHandler = null;
        KLog.e(TAG, "== stop update data ==");
    }
}
