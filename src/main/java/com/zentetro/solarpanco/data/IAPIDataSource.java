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
     * Each request method takes its own callback pair. In APIRepository, offline failures arrive
     * as text in the fail method, while null arguments throw instead. The login callback uses
     * login-specific method names rather than onLoadSuccess.
     */
    interface LoginCallback {
        void onLoginSuccess(LoginBean response);

        void onLoginFail(String errorMsg);
    }

    /**
     * Success carries no payload; an update reports only whether it went through.
     */
    interface ProfileCallback {
        void onUpdateSuccess();

        void onUpdateFail(String errorMsg);
    }
    interface OverviewMapCallback {
        void onLoadSuccess(OverviewMapBean response);

        void onLoadFail(String errorMsg);
    }

    interface OverviewFourGridCallback {
        void onLoadSuccess(OverviewFourGridBean response);

        void onLoadFail(String errorMsg);
    }

    /**
     * Shared by loadProfilePowerInfo and loadConverterPowerInfo.
     */
    interface PowerInfoCallback {
        void onLoadSuccess(PowerInfoBean response);

        /**
         * Despite the name, result holds failure text, as errorMsg does in the other callbacks.
         */
        void onLoadFail(String result);
    }

    interface ProfileChartCallback {
        void onLoadSuccess(ProfileChartBean response);

        void onLoadFail(String result);
    }

    /**
     * Delivers the whole result list in a single call.
     */
    interface DataCallback {
        void onLoadSuccess(List<DataBeanNew> response);

        void onLoadFail(String result);
    }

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
                 @NonNull String token,
                 @NonNull String logName,
                 @NonNull String logEmail,
                 @Nullable String logMobile,
                 @NonNull String logAddr,
                 @NonNull String logCounty,
                 @NonNull String zipCode,
                 @NonNull ProfileCallback callback);

    void loadFirstOverviewMapData(@NonNull Context context, @NonNull String token, @Nullable String areaIds, @Nullable String districtIds, @Nullable String cityIds, @Nullable String type, @NonNull OverviewMapCallback callback);

    void loadSecondOverviewMapData(@NonNull Context context, @NonNull String token, @Nullable String areaId, @Nullable String districtId, @Nullable String cityId, @Nullable String type, @NonNull String stateCode, @NonNull OverviewMapCallback callback);

    /**
     * Note the order: type comes before the required cityId.
     */
    void loadThirdOverviewMapData(@NonNull Context context, @NonNull String token, @Nullable String type, @NonNull String cityId, @Nullable String districtId, @NonNull OverviewMapCallback callback);

    void loadSquareOverviewMapData(@NonNull Context context, @NonNull String token, @Nullable String city, @Nullable String area, @Nullable String type, @Nullable String district, @NonNull OverviewMapCallback callback);

    void loadFirstOverviewFourGridData(@NonNull Context context, @NonNull String token, @NonNull String type, @Nullable String areaId, @Nullable String districtId, @Nullable String cityId, @NonNull OverviewFourGridCallback callback);

    void loadSecondOverviewFourGridData(@NonNull Context context, @NonNull String token, @NonNull String type, @Nullable String areaId, @Nullable String districtId, @Nullable String cityId, @NonNull String stateCode, @NonNull OverviewFourGridCallback callback);

    void loadThirdOverviewFourGridData(@NonNull Context context, @NonNull String token, @NonNull String type, @NonNull String clId, @Nullable String stationId, @NonNull OverviewFourGridCallback callback);

    void loadProfilePowerInfo(@NonNull Context context,
                              @NonNull String token,
                              @Nullable String area,
                              @Nullable String district,
                              @Nullable String city,
                              @Nullable String type,
                              @NonNull PowerInfoCallback callback);

    /**
     * The caller supplies a ready-made Observable instead of query parameters.
     */
    void loadProfileChartInfo(@NonNull Context context,
                              @NonNull Observable observable,
                              @NonNull ProfileChartCallback callback);

    void loadConverterForTableData(@NonNull Context context,
                                   @NonNull String token,
                                   @NonNull String stationId,
                                   @NonNull DataCallback callback);

    void loadConverterPowerInfo(@NonNull Context context,
                                @NonNull String token,
                                @NonNull String stationId,
                                @NonNull PowerInfoCallback callback);

    void loadCurveBarChartData(@NonNull Context context,
                               @NonNull String token,
                               @NonNull String deviceId,
                               @NonNull String stateCode,
                               @NonNull String type,
                               @NonNull CurveBarChartCallback callback);

    void loadCurveLineChartData(@NonNull Context context,
                                @NonNull String token,
                                @NonNull String deviceId,
                                @NonNull String stateCode,
                                @NonNull String type,
                                @NonNull CurveLineChartCallback callback);
}
