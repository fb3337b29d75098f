/*
 * Defines the contract APIRepository implements: one method per remote request, each taking a
 * Context and request fields and reporting through a callback interface nested here rather than a
 * return value. Each callback pairs one success method, which carries a parsed bean, a list of
 * DataBeanNew or nothing, with one failure method that carries a message string. The failure
 * method receives both server errors and the repository's offline message. Parameters marked
 * @Nullable are optional filters that may be null; the rest are null-checked by the
 * implementation.
 */
package com.zentetro.solarpanco.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveLineChartBean;
import com.zentetro.solarpanco.bean.DataBeanNew;
import com.zentetro.solarpanco.bean.LoginBean;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.bean.PowerInfoBean;
import com.zentetro.solarpanco.bean.ProfileChartBean;

import java.util.List;

import rx.Observable;

/**
 * Description : 必須在實作類別上實作 DataCallback，以在 APIRepository 完成 API 存取和錯誤處理。
 */

public interface IAPIDataSource {
    /**
     * The failure text is either relayed from APIManager or, when offline, the localized
     * no-network message.
     */
    interface LoginCallback {
        void onLoginSuccess(LoginBean response);

        void onLoginFail(String errorMsg);
    }

    /**
     * onUpdateSuccess has no argument, so a caller needing the saved values must keep the ones it
     * sent.
     */
    interface ProfileCallback {
        void onUpdateSuccess();

        void onUpdateFail(String errorMsg);
    }
    /**
     * Shared by the first, second, third and square map loads, so one implementation can handle
     * all four.
     */
    interface OverviewMapCallback {
        void onLoadSuccess(OverviewMapBean response);

        void onLoadFail(String errorMsg);
    }

    /**
     * Used by all three four-grid loads, each returning an OverviewFourGridBean.
     */
    interface OverviewFourGridCallback {
        void onLoadSuccess(OverviewFourGridBean response);

        void onLoadFail(String errorMsg);
    }

    /**
     * Serves both loadProfilePowerInfo and loadConverterPowerInfo.
     */
    interface PowerInfoCallback {
        void onLoadSuccess(PowerInfoBean response);

        void onLoadFail(String result);
    }

    /**
     * The result comes from the Observable the caller passes to loadProfileChartInfo.
     */
    interface ProfileChartCallback {
        void onLoadSuccess(ProfileChartBean response);

        void onLoadFail(String result);
    }

    /**
     * The only callback whose success carries a list rather than a single bean.
     */
    interface DataCallback {
        void onLoadSuccess(List<DataBeanNew> response);

        void onLoadFail(String result);
    }

    /**
     * Bar and line curve callbacks have the same shape but different bean types, so neither can
     * stand in for the other.
     */
    interface CurveBarChartCallback {
        void onLoadSuccess(CurveBarChartBean response);

        void onLoadFail(String result);
    }

    interface CurveLineChartCallback {
        void onLoadSuccess(CurveLineChartBean response);

        void onLoadFail(String result);
    }

    void login(@NonNull Context context,
               @NonNull String account,
               @NonNull String password,
               @NonNull String deviceToken,
               @NonNull LoginCallback callback);

    void profile(@NonNull Context context,
                 @NonNull String cetId,
                 @NonNull String account,
                 @NonNull String name,
                 @Nullable String password,
                 @NonNull String phone,
                 @NonNull String position,
                 @NonNull String email,
                 @NonNull ProfileCallback callback);

    /**
     * Only cetId and callback are required; sortBy, group, filter and filterVal narrow or order
     * the map data and may be null.
     */
    void loadFirstOverviewMapData(@NonNull Context context, @NonNull String cetId, @Nullable String sortBy, @Nullable String group, @Nullable String filter, @Nullable String filterVal, @NonNull OverviewMapCallback callback);

    void loadSecondOverviewMapData(@NonNull Context context, @NonNull String cetId, @Nullable String sortBy, @Nullable String group, @Nullable String filter, @Nullable String filterVal, @NonNull String area, @NonNull OverviewMapCallback callback);

    /**
     * Note the order: sortBy comes before the required area.
     */
    void loadThirdOverviewMapData(@NonNull Context context, @NonNull String cetId, @Nullable String sortBy, @NonNull String area, @Nullable String plant, @NonNull OverviewMapCallback callback);

    void loadSquareOverviewMapData(@NonNull Context context, @NonNull String cetId, @Nullable String sortBy, @Nullable String group, @Nullable String filter, @Nullable String filterVal, @NonNull OverviewMapCallback callback);

    /**
     * period is required, unlike in the map methods; group, filter and filterVal may be null.
     */
    void loadFirstOverviewFourGridData(@NonNull Context context, @NonNull String cetId, @NonNull String period, @Nullable String group, @Nullable String filter, @Nullable String filterVal, @NonNull OverviewFourGridCallback callback);

    void loadSecondOverviewFourGridData(@NonNull Context context, @NonNull String cetId, @NonNull String period, @Nullable String group, @Nullable String filter, @Nullable String filterVal, @NonNull String area, @NonNull OverviewFourGridCallback callback);

    void loadThirdOverviewFourGridData(@NonNull Context context, @NonNull String cetId, @NonNull String period, @NonNull String area, @Nullable String plant, @NonNull OverviewFourGridCallback callback);

    /**
     * group comes before sortBy here, the reverse of the map methods, so positional arguments must
     * follow this order.
     */
    void loadProfilePowerInfo(@NonNull Context context,
                              @NonNull String cetId,
                              @Nullable String group,
                              @Nullable String sortBy,
                              @Nullable String filter,
                              @Nullable String filterVal,
                              @NonNull PowerInfoCallback callback);

    /**
     * No cetId is taken; the request is fully described by the supplied Observable.
     */
    void loadProfileChartInfo(@NonNull Context context,
                              @NonNull Observable observable,
                              @NonNull ProfileChartCallback callback);

    void loadConverterForTableData(@NonNull Context context,
                                   @NonNull String cetId,
                                   @NonNull String title,
                                   @NonNull DataCallback callback);

    void loadConverterPowerInfo(@NonNull Context context,
                                @NonNull String cetId,
                                @NonNull String title,
                                @NonNull PowerInfoCallback callback);

    /**
     * start and end bound the bar-chart data for the item aid; all six arguments are required.
     */
    void loadCurveBarChartData(@NonNull Context context,
                               @NonNull String cetId,
                               @NonNull String aid,
                               @NonNull String start,
                               @NonNull String end,
                               @NonNull CurveBarChartCallback callback);

    void loadCurveLineChartData(@NonNull Context context,
                                @NonNull String cetId,
                                @NonNull String aid,
                                @NonNull String start,
                                @NonNull String end,
                                @NonNull CurveLineChartCallback callback);
}
