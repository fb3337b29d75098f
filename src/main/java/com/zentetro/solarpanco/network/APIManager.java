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
 * Static helpers that run each request through HttpManager and turn the reply into callback calls.
 * A non-empty msg on the reply bean means failure. The two sentinel messages go to HearBeat
 * instead, and then the caller's callback gets neither success nor failure.
 */
public class APIManager {

    private static final String TAG = APIManager.class.getSimpleName();

    /**
     * Returns false when there is no active network, and also when one exists but is not connected
     * yet.
     */
    public static boolean isConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnected());
    }

    public static void getDashboardData(final OnLoadDataStatus l, String paramType, String paramGroup) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().getDashboardData(paramType, paramGroup), new Subscriber<DashboardBean>() {
            // Results arrive only through onNext or onError, so completion needs no handling here
            // or in the methods below.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                l.onError(e);
            }

            @Override
            public void onNext(DashboardBean dataBean) {
                // A null bean is dropped, so the listener gets no call at all for that response.
                if (dataBean != null) {
                    l.onSuccess(dataBean);
                }
            }
        });
    }

    /**
     * params is normally built by HttpParam.loginParam. An empty msg on the reply means the login
     * succeeded.
     */
    public static void login(TreeMap<String, String> params, final IAPIDataSource.LoginCallback callback) {

        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().login(params), new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            // Every failure, not only a timeout, reaches the caller as the timeout string
            // resource. The exception text is discarded.
            @Override
            public void onError(Throwable e) {
                String timeoutMsg = MyApplication.getAppContext().getResources().getString(R.string.msg_timeout);
                callback.onLoginFail(timeoutMsg);
            }

            @Override
            public void onNext(LoginBean dataBean) {

                String msg = dataBean.getMsg();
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
     * Profile update; success carries no data, only the absence of a msg.
     */
    public static void profile(TreeMap<String, String> params, final IAPIDataSource.ProfileCallback callback) {

        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().profile(params), new Subscriber<MsgBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors pass the exception message through, which may be null.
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
     * Same msg rules as login: empty means success, the two sentinels go to HearBeat, and any
     * other text is passed to onLoadFail.
     */
    public static void getProfilePowerInfo(String cetid, String acct, String plant, String start, String end, final IAPIDataSource.PowerInfoCallback callback) {

        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().powerGenerationInfo1(cetid, acct, plant, start, end), new Subscriber<PowerInfoBean>() {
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
     * The caller supplies the prepared Observable, so one method serves several chart endpoints.
     * It must emit ProfileChartBean, because the raw type lets any Observable through at compile
     * time.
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
     * The list is passed on as received, with no msg check and no sentinel handling. An empty or
     * null list reaches onLoadSuccess unchanged.
     */
    public static void getConverterForTableData(String cetid, String acid, final IAPIDataSource.DataCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().converterForTableData(cetid, acid), new Subscriber<List<DataBeanNew>>() {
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
     * Same PowerInfoCallback as getProfilePowerInfo, but the request takes a converter id instead
     * of account, plant and date range.
     */
    public static void getConverterPowerInfo(String cetid, String acid, final IAPIDataSource.PowerInfoCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().converter(cetid, acid), new Subscriber<PowerInfoBean>() {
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
     * Bar and line variants take the same arguments and differ only in endpoint and bean type.
     */
    public static void getCurveBarChart(String cetid, String start, String end, String period, final IAPIDataSource.CurveBarChartCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().comparisonOfPowerGeneration1(cetid, start, end, period), new Subscriber<CurveBarChartBean>() {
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

    public static void getCurveLineChart(String cetid, String start, String end, String period, final IAPIDataSource.CurveLineChartCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().comparisonOfPowerGeneration2(cetid, start, end, period), new Subscriber<CurveLineChartBean>() {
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
     * drill-down level. The third page takes no date range.
     */
    public static void getMapFirstPage(String cetid, String acct, String start, String end, String period, final IAPIDataSource.OverviewMapCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapFirstPage(cetid, acct, start, end, period), new Subscriber<OverviewMapBean>() {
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

    public static void getMapSecondPage(String cetid, String acct, String id, String start, String end, String period, final IAPIDataSource.OverviewMapCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapSecondPage(cetid, acct, id, start, end, period), new Subscriber<OverviewMapBean>() {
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

    public static void getMapThirdPage(String cetid, String acct, String id, String period, final IAPIDataSource.OverviewMapCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapThirdPage(cetid, acct, id, period), new Subscriber<OverviewMapBean>() {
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

    public static void getMapSquarePage(String cetid, String acct, String start, String end, String period, final IAPIDataSource.OverviewMapCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapSquarePage(cetid, acct, start, end, period), new Subscriber<OverviewMapBean>() {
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
     * Four-grid counterparts of the map pages, with the same arguments and msg rules.
     */
    public static void getMapFirstPageFourGrid(String cetid, String acct, String start, String end, String period, final IAPIDataSource.OverviewFourGridCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapFirstPageFourGrid(cetid, acct, start, end, period), new Subscriber<OverviewFourGridBean>() {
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

    public static void getMapSecondPageFourGrid(String cetid, String acct, String id, String start, String end, String period, final IAPIDataSource.OverviewFourGridCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapSecondPageFourGrid(cetid, acct, id, start, end, period), new Subscriber<OverviewFourGridBean>() {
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

    public static void getMapThirdPageFourGrid(String cetid, String acct, String id, String period, final IAPIDataSource.OverviewFourGridCallback callback) {
        HttpManager.getInstance().doHttpRequest(HttpManager.getInstance().getHttpService().mapThirdPageFourGrid(cetid, acct, id, period), new Subscriber<OverviewFourGridBean>() {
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
     * The reply is passed on without inspecting msg, so the listener itself must recognise the
     * sentinel messages.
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
                l.onSuccess(msgBean);
            }
        });
    }

    // Connection-lost and maintenance messages are handed to the heartbeat handler
    private static void handleErrorMsg(String msg, String maintainContent) {
        HearBeat.getInstance().handleErrorMsg(msg, maintainContent);
    }

}
