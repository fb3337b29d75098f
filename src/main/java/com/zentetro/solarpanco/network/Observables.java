/*
 * Builds the same server requests as HttpService, but through Rx2AndroidNetworking, returning
 * RxJava 2 Observables. Each static method creates a fresh request from a base address, a relative
 * path and form or query parameters, then asks the library to parse the JSON reply into a bean
 * class. No state is shared between calls apart from the system property read by url. Several
 * builders take the path as an argument so that endpoints with identical parameters and reply
 * types can share one method.
 */
package com.zentetro.solarpanco.network;

import android.text.TextUtils;

import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveLineChartBean;
import com.zentetro.solarpanco.bean.DataBeanNew;
import com.zentetro.solarpanco.bean.LoginBean;
import com.zentetro.solarpanco.bean.MsgBean;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.bean.PowerInfoBean;
import com.zentetro.solarpanco.bean.ProfileChartBean;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;

import java.util.List;

/**
 * Holds only static factories; nothing is cached, so every call builds and returns a separate
 * request.
 */
public class Observables {

    /**
     * The server's address for a path such as "api/login": over HTTPS, as the requests carry the
     * account, password and session, unless the system property solarpanco.apiUrl names another
     * base (ending in a slash).
     */
    private static String url(String path) {
        // The property is read on every call, so setting it at runtime redirects all requests
        // built afterwards. The path is joined by plain concatenation with no separator handling.
        return System.getProperty("solarpanco.apiUrl", "https://pveye.example/api/") + path;
    }

    /**
     * The password arrives as pwd but goes out under the key "passwd". The type field is fixed to
     * "android", and the token is forwarded exactly as given.
     */
    public static Observable<LoginBean> getLoginObservable(String acct, String pwd, String token) {
        // addBodyParameter fields are sent as a form-encoded POST body, matching the
        // @FormUrlEncoded login declared in HttpService.
        return Rx2AndroidNetworking.post(url("api/login"))
                .addBodyParameter("acct", acct)
                .addBodyParameter("passwd", pwd)
                .addBodyParameter("type", "android")
                .addBodyParameter("token", token)
                .build()
                .getObjectObservable(LoginBean.class);
    }

    /**
     * The argument order (cetid, acct, name, pwd, phone, position, mail) differs from the order in
     * which the fields are added, and mail goes out under the key "email". Callers must match the
     * signature, not the body layout.
     */
    public static Observable<MsgBean> getProfileObservable(String cetid, String acct, String name, String pwd, String phone, String position, String mail) {
        Rx2ANRequest.PostRequestBuilder postRequestBuilder = Rx2AndroidNetworking.post(url("api/profile"))
                .addBodyParameter("cetid", cetid)
                .addBodyParameter("acct", acct)
                .addBodyParameter("name", name)
                .addBodyParameter("phone", phone)
                .addBodyParameter("position", position)
                .addBodyParameter("email", mail);
        // The password is only sent when a new one was entered
        if (!TextUtils.isEmpty(pwd))
            postRequestBuilder.addBodyParameter("passwd", pwd);
        // The body is finalised only here, after the optional password step, so that the
        // conditional field is included in the built request.
        return postRequestBuilder.build().getObjectObservable(MsgBean.class);
    }

    /**
     * Sends the same fixed "android" type and caller-supplied token as login, plus cetid and acct
     * to identify the session being kept alive.
     */
    public static Observable<MsgBean> getHelloObservable(String cetid, String acct, String token) {
        return Rx2AndroidNetworking.post(url("api/hello"))
                .addBodyParameter("cetid", cetid)
                .addBodyParameter("acct", acct)
                .addBodyParameter("type", "android")
                .addBodyParameter("token", token)
                .build()
                .getObjectObservable(MsgBean.class);
    }

    /**
     * This chart path has its own builder because its reply parses into PowerInfoBean, not the
     * ProfileChartBean used by the shared chart builder below.
     */
    public static Observable<PowerInfoBean> getApiChartS1Observable(String cetid, String group, String sortby, String filter, String filterval) {
        return Rx2AndroidNetworking.get(url("api/chart/s1"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("group", group)
                .addQueryParameter("sortby", sortby)
                .addQueryParameter("filter", filter)
                .addQueryParameter("filterval", filterval)
                .build().getObjectObservable(PowerInfoBean.class);
    }

    /**
     * The path is not checked. The caller must pass one whose reply matches ProfileChartBean, for
     * example "api/chart/s4-1", or the parse into that bean will not match the JSON.
     */
    public static Observable<ProfileChartBean> getApiChartObservable(String path, String cetid, String group, String sortby, String filter, String filterval) {
        return Rx2AndroidNetworking.get(url(path))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("group", group)
                .addQueryParameter("sortby", sortby)
                .addQueryParameter("filter", filter)
                .addQueryParameter("filterval", filterval)
                .build().getObjectObservable(ProfileChartBean.class);
    }

    /**
     * Reply parsed as bar-chart data; start and end are forwarded unchanged.
     */
    public static Observable<CurveBarChartBean> getChartS6Observable(String cetid, String aid, String start, String end) {
        return Rx2AndroidNetworking.get(url("api/chart/s6"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("aid", aid)
                .addQueryParameter("start", start)
                .addQueryParameter("end", end)
                .build().getObjectObservable(CurveBarChartBean.class);
    }

    /**
     * Same query as the s6 builder; only the path and the line-chart bean differ.
     */
    public static Observable<CurveLineChartBean> getChartS6_1Observable(String cetid, String aid, String start, String end) {
        return Rx2AndroidNetworking.get(url("api/chart/s6-1"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("aid", aid)
                .addQueryParameter("start", start)
                .addQueryParameter("end", end)
                .build().getObjectObservable(CurveLineChartBean.class);
    }

    /**
     * getObjectListObservable is used because this endpoint answers with a JSON array, parsed
     * element by element into DataBeanNew.
     */
    public static Observable<List<DataBeanNew>> getChartS9Observable(String cetid, String title) {
        return Rx2AndroidNetworking.get(url("api/chart/s9"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("title", title)
                .build().getObjectListObservable(DataBeanNew.class);
    }

    /**
     * Keyed by cetid and title only, and parsed into the same PowerInfoBean as the s1 builder.
     */
    public static Observable<PowerInfoBean> getChartS10Observable(String cetid, String title) {
        return Rx2AndroidNetworking.get(url("api/chart/s10"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("title", title)
                .build().getObjectObservable(PowerInfoBean.class);
    }

    /**
     * Query order is group then sortby, the reverse of HttpService.mapFirstPage. Any map path
     * whose reply is an OverviewMapBean and that takes exactly these five parameters can be
     * passed, such as "api/map/1" or "api/map/4".
     */
    public static Observable<OverviewMapBean> getApiMapObservable(String path, String cetid, String group, String sortby, String filter, String filterval) {
        return Rx2AndroidNetworking.get(url(path))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("group", group)
                .addQueryParameter("sortby", sortby)
                .addQueryParameter("filter", filter)
                .addQueryParameter("filterval", filterval)
                .build().getObjectObservable(OverviewMapBean.class);
    }

    /**
     * Adds area to the five map parameters, so it cannot go through the shared map builder.
     */
    public static Observable<OverviewMapBean> getApiMap2Observable(String cetid, String group, String sortby, String filter, String filterval, String area) {
        return Rx2AndroidNetworking.get(url("api/map/2"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("group", group)
                .addQueryParameter("sortby", sortby)
                .addQueryParameter("filter", filter)
                .addQueryParameter("filterval", filterval)
                .addQueryParameter("area", area)
                .build().getObjectObservable(OverviewMapBean.class);
    }

    /**
     * Narrows by area and plant instead of group and filters.
     */
    public static Observable<OverviewMapBean> getApiMap3Observable(String cetid, String sortby, String area, String plant) {
        return Rx2AndroidNetworking.get(url("api/map/3"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("sortby", sortby)
                .addQueryParameter("area", area)
                .addQueryParameter("plant", plant)
                .build().getObjectObservable(OverviewMapBean.class);
    }

    /**
     * The mapquery builders use period where the map builders use sortby, and parse into
     * OverviewFourGridBean.
     */
    public static Observable<OverviewFourGridBean> getApiMapQuery1Observable(String cetid, String period, String group, String filter, String filterval) {
        return Rx2AndroidNetworking.get(url("api/mapquery/1"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("period", period)
                .addQueryParameter("group", group)
                .addQueryParameter("filter", filter)
                .addQueryParameter("filterval", filterval)
                .build().getObjectObservable(OverviewFourGridBean.class);
    }

    /**
     * Adds area to the five mapquery/1 parameters.
     */
    public static Observable<OverviewFourGridBean> getApiMapQuery2Observable(String cetid, String period, String group, String filter, String filterval, String area) {
        return Rx2AndroidNetworking.get(url("api/mapquery/2"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("period", period)
                .addQueryParameter("group", group)
                .addQueryParameter("filter", filter)
                .addQueryParameter("filterval", filterval)
                .addQueryParameter("area", area)
                .build().getObjectObservable(OverviewFourGridBean.class);
    }

    /**
     * Narrows by area and plant; no group or filter is sent.
     */
    public static Observable<OverviewFourGridBean> getApiMapQuery3Observable(String cetid, String period, String area, String plant) {
        return Rx2AndroidNetworking.get(url("api/mapquery/3"))
                .addQueryParameter("cetid", cetid)
                .addQueryParameter("period", period)
                .addQueryParameter("area", area)
                .addQueryParameter("plant", plant)
                .build().getObjectObservable(OverviewFourGridBean.class);
    }
}
