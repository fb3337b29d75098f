/*
 * Wraps each backend request in an RxJava Subscriber and turns the reply into calls on a callback
 * the caller supplies. Every method asks the HttpManager singleton for its service, builds one
 * request observable and passes it with the subscriber to doHttpRequest. Results arrive only
 * through onNext and onError, and onCompleted does nothing. Most replies carry a msg field that
 * picks the outcome: empty means success, either of two fixed messages goes to the HearBeat
 * singleton through handleErrorMsg, and any other text reaches the callback as a failure. The
 * dashboard, table-data and heartbeat calls skip that check and forward whatever they receive.
 */
package com.zentetro.solarpanco.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zentetro.solarpanco.DashboardBean;
import com.zentetro.solarpanco.HearBeat;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveLineChartBean;
import com.zentetro.solarpanco.bean.DataBeanNew;
import com.zentetro.solarpanco.bean.LoginBean;
import com.zentetro.solarpanco.bean.MsgBean;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.bean.PowerInfoBean;
import com.zentetro.solarpanco.bean.ProfileChartBean;
import com.zentetro.solarpanco.data.IAPIDataSource;

import java.util.List;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no instance state and every member is static; each call builds a fresh anonymous
 * Subscriber, so requests made through this class share nothing but the HttpManager and HearBeat
 * singletons.
 */
public class APIManager {

    private static final String TAG = APIManager.class.getSimpleName();

    /**
     * getActiveNetworkInfo returns null when there is no default network, and the null check turns
     * that into false instead of a NullPointerException.
     */
    public static boolean isConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Reports through OnLoadDataStatus rather than an IAPIDataSource callback, and the type and
     * group strings go unchanged to the service's getDashboardData.
     */
    public static void getDashboardData(final OnLoadDataStatus l, String paramType, String paramGroup) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().getDashboardData(paramType, paramGroup), new Subscriber<DashboardBean>() {
            // Completion carries no data here or in any other subscriber of this class, so nothing
            // happens when a stream ends.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                l.onError(e);
            }

            @Override
            public void onNext(DashboardBean dataBean) {
                // A null bean is dropped, so the listener then gets neither onSuccess nor onError
                // for this request.
                if (dataBean != null) {
                    l.onSuccess(dataBean);
                }
            }
        });
    }

    /**
     * HttpParam.loginParam builds a map of this shape, holding acct, passwd, the fixed type and
     * token.
     */
    public static void login(TreeMap<String, String> params, final IAPIDataSource.LoginCallback callback) {

        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().login(params), new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every transport error, whatever its cause, is reported as the localized timeout
                // string from the app resources rather than e.getMessage(), so login failures of
                // this kind always show the same text.
                String timeoutMsg = MyApplication.getAppContext().getResources().getString(R.string.msg_timeout);
                callback.onLoginFail(timeoutMsg);
            }

            @Override
            public void onNext(LoginBean dataBean) {

                String msg = dataBean.getMsg();
                // The same three-way split runs in every subscriber that checks msg. A null or ""
                // msg calls onLoginSuccess. "Close" goes to handleErrorMsg, and the callback is
                // not called at all, so the caller hears nothing back. Any other text, for example
                // "wrong password", calls onLoginFail with that text.
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoginSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoginFail(msg);
                }
            }
        });
    }

    /**
     * Sends the fields built by HttpParam.profileParam; a successful update carries no data, so
     * onUpdateSuccess takes no argument.
     */
    public static void profile(TreeMap<String, String> params, final IAPIDataSource.ProfileCallback callback) {

        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().profile(params), new Subscriber<MsgBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // From here on, transport errors pass the throwable's own message, which can be
                // null, instead of the fixed string that login substitutes.
                callback.onUpdateFail(e.getMessage());
            }

            @Override
            public void onNext(MsgBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onUpdateSuccess();
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onUpdateFail(msg);
                }
            }
        });
    }

    /**
     * Group, sort key and the filter/value pair go unchanged to powerGenerationInfo1, and the
     * reply is checked as in login.
     */
    public static void getProfilePowerInfo(String cetid, String group, String sortby, String filter, String filterval, final IAPIDataSource.PowerInfoCallback callback) {

        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().powerGenerationInfo1(cetid, group, sortby, filter, filterval), new Subscriber<PowerInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(PowerInfoBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * The caller builds the request observable, so one method can serve several chart endpoints;
     * because the parameter is a raw Observable, it must emit ProfileChartBean values, as onNext
     * assumes that type.
     */
    public static void getProfileChart(Observable observable, final IAPIDataSource.ProfileChartCallback callback) {

        HttpManager.getInstance().doHttpRequest(observable, new Subscriber<ProfileChartBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(ProfileChartBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * Table rows come back as a plain list with no msg field, so every reply, even an empty list,
     * goes to onLoadSuccess, and only transport errors become failures.
     */
    public static void getConverterForTableData(String cetid, String title, final IAPIDataSource.DataCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().converterForTableData(cetid, title), new Subscriber<List<DataBeanNew>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(List<DataBeanNew> dataList) {
                callback.onLoadSuccess(dataList);
            }
        });
    }

    /**
     * Same PowerInfoCallback as getProfilePowerInfo, but the request takes a converter title
     * instead of the group filters.
     */
    public static void getConverterPowerInfo(String cetid, String title, final IAPIDataSource.PowerInfoCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().converter(cetid, title), new Subscriber<PowerInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(PowerInfoBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * Requests bar-chart data for one aid between start and end; the dates travel as plain
     * strings, so their format is whatever the service call accepts.
     */
    public static void getCurveBarChart(String cetid, String aid, String start, String end, final IAPIDataSource.CurveBarChartCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().comparisonOfPowerGeneration1(cetid, aid, start, end), new Subscriber<CurveBarChartBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(CurveBarChartBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * Takes the same arguments as getCurveBarChart but sends them to comparisonOfPowerGeneration2
     * and parses the reply as line-chart data with its own callback type.
     */
    public static void getCurveLineChart(String cetid, String aid, String start, String end, final IAPIDataSource.CurveLineChartCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().comparisonOfPowerGeneration2(cetid, aid, start, end), new Subscriber<CurveLineChartBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(CurveLineChartBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * The four map page requests share OverviewMapCallback, so one handler can serve every
     * drill-down level. The third page takes area and plant instead of the group filters.
     */
    public static void getMapFirstPage(String cetid, String sortby, String group, String filter, String filterval, final IAPIDataSource.OverviewMapCallback callback) {
        // The five filter values are sent in this order: cetid, sortby, group, filter, filterval.
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapFirstPage(cetid, sortby, group, filter, filterval), new Subscriber<OverviewMapBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(OverviewMapBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * Takes the same values as getMapFirstPage and appends area as the last argument to
     * mapSecondPage.
     */
    public static void getMapSecondPage(String cetid, String sortby, String group, String filter, String filterval, String area, final IAPIDataSource.OverviewMapCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapSecondPage(cetid, sortby, group, filter, filterval, area), new Subscriber<OverviewMapBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(OverviewMapBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * Sends only cetid, sortby, area and plant; no group or filter values go with this request.
     */
    public static void getMapThirdPage(String cetid, String sortby, String area, String plant, final IAPIDataSource.OverviewMapCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapThirdPage(cetid, sortby, area, plant), new Subscriber<OverviewMapBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(OverviewMapBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * Sends the same five values as getMapFirstPage, in the same order, to mapSquarePage and
     * parses the reply into the same OverviewMapBean.
     */
    public static void getMapSquarePage(String cetid, String sortby, String group, String filter, String filterval, final IAPIDataSource.OverviewMapCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapSquarePage(cetid, sortby, group, filter, filterval), new Subscriber<OverviewMapBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(OverviewMapBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * The four-grid variants mirror the first three map pages but send period where those send
     * sortby, and they report through OverviewFourGridCallback.
     */
    public static void getMapFirstPageFourGrid(String cetid, String period, String group, String filter, String filterval, final IAPIDataSource.OverviewFourGridCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapFirstPageFourGrid(cetid, period, group, filter, filterval), new Subscriber<OverviewFourGridBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(OverviewFourGridBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * Same as getMapFirstPageFourGrid with area appended after filterval.
     */
    public static void getMapSecondPageFourGrid(String cetid, String period, String group, String filter, String filterval, String area, final IAPIDataSource.OverviewFourGridCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapSecondPageFourGrid(cetid, period, group, filter, filterval, area), new Subscriber<OverviewFourGridBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(OverviewFourGridBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * The four-grid counterpart of getMapThirdPage, sending only cetid, period, area and plant.
     */
    public static void getMapThirdPageFourGrid(String cetid, String period, String area, String plant, final IAPIDataSource.OverviewFourGridCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapThirdPageFourGrid(cetid, period, area, plant), new Subscriber<OverviewFourGridBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callback.onLoadFail(e.getMessage());
            }

            @Override
            public void onNext(OverviewFourGridBean dataBean) {

                String msg = dataBean.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    callback.onLoadSuccess(dataBean);
                } else if (TextUtils.equals(msg, "連線中斷") || TextUtils.equals(msg, "Close")) {
                    handleErrorMsg(msg, dataBean.getMaintainContent());
                } else {
                    callback.onLoadFail(msg);
                }
            }
        });
    }

    /**
     * HttpParam.hearBeatParam builds a map of this shape, holding cetid, acct, the fixed type and
     * token.
     */
    public static void hearBeat(TreeMap<String, String> params, final OnLoadDataStatus l) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().hearBeat(params), new Subscriber<MsgBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                l.onError(e);
            }

            @Override
            public void onNext(MsgBean msgBean) {
                // The bean is passed on without any msg check, even when it carries one of the two
                // handled messages, so the listener must interpret it.
                l.onSuccess(msgBean);
            }
        });
    }

    // Connection-lost and maintenance messages are handed to the heartbeat handler
    private static void handleErrorMsg(String msg, String maintainContent) {
        // Because the subscribers call this in place of their own callback, HearBeat's handling is
        // the only reaction to those two replies, and maintainContent from the same reply travels
        // with msg.
        HearBeat.getInstance().handleErrorMsg(msg, maintainContent);
    }

}
