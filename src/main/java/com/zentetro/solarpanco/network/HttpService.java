/*
 * Declares the server's REST endpoints for Retrofit, which generates the implementation and
 * resolves each relative path against the base URL of the Retrofit instance that creates it. The
 * three POST methods send every entry of their TreeMap as a form field, in the map's sorted key
 * order. The GET methods put each annotated argument into the query string. Each call returns an
 * RxJava 1 Observable, so that Retrofit instance needs an RxJava call adapter. Each response is
 * converted into the bean named in the return type.
 */
package com.zentetro.solarpanco.network;

import com.zentetro.solarpanco.DashboardBean;
import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveLineChartBean;
import com.zentetro.solarpanco.bean.DataBeanNew;
import com.zentetro.solarpanco.bean.LoginBean;
import com.zentetro.solarpanco.bean.MsgBean;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.bean.PowerInfoBean;
import com.zentetro.solarpanco.bean.ProfileChartBean;

import java.util.List;
import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The same paths and query names are also built by hand in Observables, with another client and
 * RxJava 2 types, so a server-side parameter change has to be made in both places.
 */
public interface HttpService {
    /**
     * Retrofit rejects a null map, or a null key or value inside it, with an
     * IllegalArgumentException before any request is sent.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<LoginBean> login(@FieldMap TreeMap<String, String> loginParams); // 登入

    /**
     * Whatever entries the map holds are sent as they are. Unlike
     * Observables.getProfileObservable, nothing here drops an empty password field, so the caller
     * must leave that key out itself.
     */
    @FormUrlEncoded
    @POST("api/profile")
    Observable<MsgBean> profile(@FieldMap TreeMap<String, String> profileParams); // 修改畫面新資料

    /**
     * Same form mechanics as login, and its reply is parsed into MsgBean, the same type that
     * profile returns.
     */
    @FormUrlEncoded
    @POST("api/hello")
    Observable<MsgBean> hearBeat(@FieldMap TreeMap<String, String> heartBeatParams); // 更新心跳

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so any of these
     * five filters may be null. This path alone among the s1–s5 group answers with PowerInfoBean.
     */
    @GET("api/chart/s1")
    Observable<PowerInfoBean> powerGenerationInfo1(@Query("cetid") String cetid, @Query("group") String group,
                                                   @Query("sortby") String sortby, @Query("filter") String filter,
                                                   @Query("filterval") String filterval);

    /**
     * This method and the next five take identical parameters and all parse into ProfileChartBean;
     * only the path differs.
     */
    @GET("api/chart/s2")
    Observable<ProfileChartBean> powerGenerationInfo2(@Query("cetid") String cetid, @Query("group") String group,
                                                            @Query("sortby") String sortby, @Query("filter") String filter,
                                                            @Query("filterval") String filterval);

    @GET("api/chart/s3")
    Observable<ProfileChartBean> powerGenerationInfo3(@Query("cetid") String cetid, @Query("group") String group,
                                                            @Query("sortby") String sortby, @Query("filter") String filter,
                                                            @Query("filterval") String filterval);

    @GET("api/chart/s4")
    Observable<ProfileChartBean> powerGenerationInfo4(@Query("cetid") String cetid, @Query("group") String group,
                                                            @Query("sortby") String sortby, @Query("filter") String filter,
                                                            @Query("filterval") String filterval);

    /**
     * The method numbers run ahead of the path numbers from here on: powerGenerationInfo5 reads
     * s4-1, powerGenerationInfo6 reads s4-2 and powerGenerationInfo7 reads s5.
     */
    @GET("api/chart/s4-1")
    Observable<ProfileChartBean> powerGenerationInfo5(@Query("cetid") String cetid, @Query("group") String group,
                                                            @Query("sortby") String sortby, @Query("filter") String filter,
                                                            @Query("filterval") String filterval);

    @GET("api/chart/s4-2")
    Observable<ProfileChartBean> powerGenerationInfo6(@Query("cetid") String cetid, @Query("group") String group,
                                                            @Query("sortby") String sortby, @Query("filter") String filter,
                                                            @Query("filterval") String filterval);

    @GET("api/chart/s5")
    Observable<ProfileChartBean> powerGenerationInfo7(@Query("cetid") String cetid, @Query("group") String group,
                                                            @Query("sortby") String sortby, @Query("filter") String filter,
                                                            @Query("filterval") String filterval);

    /**
     * Start and end are sent verbatim, with no client-side formatting or range check, so an end
     * before start reaches the server unchanged.
     */
    @GET("api/chart/s6")
    Observable<CurveBarChartBean> comparisonOfPowerGeneration1(@Query("cetid") String cetid, @Query("aid") String aid,
                                                         @Query("start") String start, @Query("end") String end);

    /**
     * Same query as the s6 call, but the reply is read as line-chart data rather than bar-chart
     * data.
     */
    @GET("api/chart/s6-1")
    Observable<CurveLineChartBean> comparisonOfPowerGeneration2(@Query("cetid") String cetid, @Query("aid") String aid,
                                                           @Query("start") String start, @Query("end") String end);

    /**
     * Returns the same bean as s1 but is keyed only by cetid and title, with no grouping, sorting
     * or filtering.
     */
    @GET("api/chart/s10")
    Observable<PowerInfoBean> converter(@Query("cetid") String cetid, @Query("title") String title);

    /**
     * The body here is a top-level JSON array, which is why the return type is a List and not a
     * single bean.
     */
    @GET("api/chart/s9")
    Observable<List<DataBeanNew>> converterForTableData(@Query("cetid") String cetid, @Query("title") String title);

    /**
     * The parameter order here is sortby before group, the reverse of the chart methods. A caller
     * passing arguments positionally across both families can swap them without any compile error,
     * since all are Strings.
     */
    @GET("api/map/1")
    Observable<OverviewMapBean> mapFirstPage(@Query("cetid") String cetid,
                                                         @Query("sortby") String sortby,
                                                         @Query("group") String group,
                                                         @Query("filter") String filter,
                                                         @Query("filterval") String filterval);

    /**
     * Takes the map/1 parameters plus area, appended last.
     */
    @GET("api/map/2")
    Observable<OverviewMapBean> mapSecondPage(@Query("cetid") String cetid,
                                                         @Query("sortby") String sortby,
                                                         @Query("group") String group,
                                                         @Query("filter") String filter,
                                                         @Query("filterval") String filterval,
                                                         @Query("area") String area);

    /**
     * Drops group and both filter parameters; the view is narrowed by area and plant instead.
     */
    @GET("api/map/3")
    Observable<OverviewMapBean> mapThirdPage(@Query("cetid") String cetid,
                                                         @Query("sortby") String sortby,
                                                         @Query("area") String area,
                                                         @Query("plant") String plant);

    /**
     * Takes the same parameters as map/1. Observables has no dedicated builder for it, but
     * getApiMapObservable accepts "api/map/4" as its path; note that it takes group before sortby.
     */
    @GET("api/map/4")
    Observable<OverviewMapBean> mapSquarePage(@Query("cetid") String cetid,
                                              @Query("sortby") String sortby,
                                              @Query("group") String group,
                                              @Query("filter") String filter,
                                              @Query("filterval") String filterval);

    /**
     * The mapquery methods mirror map/1 to map/3 in which extra parameters they take, with period
     * in place of sortby, and all parse into OverviewFourGridBean.
     */
    @GET("api/mapquery/1")
    Observable<OverviewFourGridBean> mapFirstPageFourGrid(@Query("cetid") String cetid,
                                                          @Query("period") String period,
                                                          @Query("group") String group,
                                                          @Query("filter") String filter,
                                                          @Query("filterval") String filterval);

    @GET("api/mapquery/2")
    Observable<OverviewFourGridBean> mapSecondPageFourGrid(@Query("cetid") String cetid,
                                                         @Query("period") String period,
                                                         @Query("group") String group,
                                                         @Query("filter") String filter,
                                                         @Query("filterval") String filterval,
                                                         @Query("area") String area);

    @GET("api/mapquery/3")
    Observable<OverviewFourGridBean> mapThirdPageFourGrid(@Query("cetid") String cetid,
                                                         @Query("period") String period,
                                                         @Query("area") String area,
                                                         @Query("plant") String plant);

    /**
     * This path is not under api/, and its trailing slash is part of the relative path that
     * Retrofit resolves. Observables has no counterpart for this request.
     */
    @GET("dashboard/")
    Observable<DashboardBean> getDashboardData(@Query("type") String type,
                                               @Query("g") String g);
}
