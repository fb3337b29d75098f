package com.zentetro.solarpanco.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zentetro.solarpanco.MessageCode;
import com.zentetro.solarpanco.bean.CurveBarChartBean;
import com.zentetro.solarpanco.bean.CurveLineChartBean;
import com.zentetro.solarpanco.bean.DataBeanNew;
import com.zentetro.solarpanco.bean.LoginBean;
import com.zentetro.solarpanco.bean.OverviewFourGridBean;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.bean.PowerInfoBean;
import com.zentetro.solarpanco.bean.ProfileChartBean;
import com.zentetro.solarpanco.network.APIManager;
import com.zentetro.solarpanco.network.HttpParam;

import java.util.List;

import rx.Observable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Description : 管理 API
 */

public class APIRepository implements IAPIDataSource {
    /**
     * Single shared instance, created lazily by getInstance and dropped by destroyInstance. Every
     * operation below follows one pattern: null checks, then a connectivity check, then either an
     * APIManager request or an immediate failure with message code NO_NETWORK.
     */
    private static APIRepository INSTANCE = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private APIRepository() {
    }

    /**
     * Returns the same object on every call until destroyInstance runs. The next call after that
     * builds a fresh one.
     */
    public static APIRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new APIRepository();
        }
        return INSTANCE;
    }

    /**
     * Only clears the reference. A caller still holding the old instance can keep using it, since
     * the class has no fields besides INSTANCE.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * Logs in through APIManager with the parameters built by HttpParam.loginParam. Success and
     * failure are relayed to the caller's callback unchanged.
     */
    @Override
    public void login(@NonNull Context context,
                      @NonNull String account,
                      @NonNull String password,
                      @NonNull String deviceToken,
                      @NonNull final LoginCallback callback) {
        // checkNotNull throws NullPointerException here, before the connectivity check, so a null
        // argument never reaches the callback as a failure message.
        checkNotNull(context);
        checkNotNull(account);
        checkNotNull(password);
        checkNotNull(deviceToken);
        checkNotNull(callback);

        // When offline, no request is sent. The fail method runs synchronously, before login
        // returns, with the text for message code NO_NETWORK.
        if (APIManager.isConnected(context)) {
            // The anonymous callback only forwards and adds no handling of its own, so what the
            // caller sees comes straight from APIManager.
            APIManager.login(HttpParam.loginParam(account, password, deviceToken), new LoginCallback() {
                @Override
                public void onLoginSuccess(LoginBean response) {
                    callback.onLoginSuccess(response);
                }

                @Override
                public void onLoginFail(String errorMsg) {
                    callback.onLoginFail(errorMsg);
                }
            });
        } else {
            callback.onLoginFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Sends profile updates. logMobile is the only field left unchecked, and it is passed to
     * HttpParam.profileParam even when null.
     */
    @Override
    public void profile(@NonNull Context context,
                        @NonNull String token,
                        @NonNull String logName,
                        @NonNull String logEmail,
                        @Nullable String logMobile,
                        @NonNull String logAddr,
                        @NonNull String logCounty,
                        @NonNull String zipCode,
                        @NonNull final ProfileCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(logName);
        checkNotNull(logEmail);
        checkNotNull(logAddr);
        checkNotNull(logCounty);
        checkNotNull(zipCode);
        checkNotNull(callback);

        if (APIManager.isConnected(context)) {
            APIManager.profile(HttpParam.profileParam(token, logName, logEmail, logMobile, logAddr, logCounty, zipCode), new ProfileCallback() {
                @Override
                public void onUpdateSuccess() {
                    callback.onUpdateSuccess();
                }

                @Override
                public void onUpdateFail(String errorMsg) {
                    callback.onUpdateFail(errorMsg);
                }
            });
        } else {
            // Offline path: same message code as every other method here, reported through
            // onUpdateFail.
            callback.onUpdateFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * areaIds, districtIds, cityIds and type are optional and go to APIManager.getMapFirstPage as
     * given, including null. Only token is required.
     */
    @Override
    public void loadFirstOverviewMapData(@NonNull Context context,
                                         @NonNull String token,
                                         @Nullable String areaIds,
                                         @Nullable String districtIds,
                                         @Nullable String cityIds,
                                         @Nullable String type,
                                         @NonNull final OverviewMapCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getMapFirstPage(token, areaIds, districtIds, cityIds, type, new OverviewMapCallback() {
                @Override
                public void onLoadSuccess(OverviewMapBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String errorMsg) {
                    callback.onLoadFail(errorMsg);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Like the first map page, but stateCode is required in addition to token.
     */
    @Override
    public void loadSecondOverviewMapData(@NonNull Context context,
                                          @NonNull String token,
                                          @Nullable String areaId,
                                          @Nullable String districtId,
                                          @Nullable String cityId,
                                          @Nullable String type,
                                          @NonNull String stateCode,
                                          @NonNull final OverviewMapCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(stateCode);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getMapSecondPage(token, areaId, districtId, cityId, type, stateCode, new OverviewMapCallback() {
                @Override
                public void onLoadSuccess(OverviewMapBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String errorMsg) {
                    callback.onLoadFail(errorMsg);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Parameter order is type, cityId, districtId, unlike the first and second map pages. cityId
     * is the required filter here.
     */
    @Override
    public void loadThirdOverviewMapData(@NonNull Context context,
                                         @NonNull String token,
                                         @Nullable String type,
                                         @NonNull String cityId,
                                         @Nullable String districtId,
                                         @NonNull final OverviewMapCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(cityId);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getMapThirdPage(token, type, cityId, districtId, new OverviewMapCallback() {
                @Override
                public void onLoadSuccess(OverviewMapBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String errorMsg) {
                    callback.onLoadFail(errorMsg);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Parameter order city, area, type, district matches the APIManager.getMapSquarePage call. All
     * four may be null.
     */
    @Override
    public void loadSquareOverviewMapData(@NonNull Context context,
                                          @NonNull String token,
                                          @Nullable String city,
                                          @Nullable String area,
                                          @Nullable String type,
                                          @Nullable String district,
                                          @NonNull final OverviewMapCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getMapSquarePage(token, city, area, type, district, new OverviewMapCallback() {
                @Override
                public void onLoadSuccess(OverviewMapBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String errorMsg) {
                    callback.onLoadFail(errorMsg);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Unlike the map methods, type is required for the four-grid data, while areaId, districtId
     * and cityId stay optional.
     */
    @Override
    public void loadFirstOverviewFourGridData(@NonNull Context context,
                                              @NonNull String token,
                                              @NonNull String type,
                                              @Nullable String areaId,
                                              @Nullable String districtId,
                                              @Nullable String cityId,
                                              @NonNull final OverviewFourGridCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(type);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getMapFirstPageFourGrid(token, type, areaId, districtId, cityId, new OverviewFourGridCallback() {
                @Override
                public void onLoadSuccess(OverviewFourGridBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String errorMsg) {
                    callback.onLoadFail(errorMsg);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Requires type and stateCode. The three region ids may be null.
     */
    @Override
    public void loadSecondOverviewFourGridData(@NonNull Context context,
                                               @NonNull String token,
                                               @NonNull String type,
                                               @Nullable String areaId,
                                               @Nullable String districtId,
                                               @Nullable String cityId,
                                               @NonNull String stateCode,
                                               @NonNull final OverviewFourGridCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(type);
        checkNotNull(stateCode);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getMapSecondPageFourGrid(token, type, areaId, districtId, cityId, stateCode, new OverviewFourGridCallback() {
                @Override
                public void onLoadSuccess(OverviewFourGridBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String errorMsg) {
                    callback.onLoadFail(errorMsg);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * clId and type are required. stationId may be null and is passed through as is.
     */
    @Override
    public void loadThirdOverviewFourGridData(@NonNull Context context,
                                              @NonNull String token,
                                              @NonNull String type,
                                              @NonNull String clId,
                                              @Nullable String stationId,
                                              @NonNull final OverviewFourGridCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(type);
        checkNotNull(clId);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getMapThirdPageFourGrid(token, type, clId, stationId, new OverviewFourGridCallback() {
                @Override
                public void onLoadSuccess(OverviewFourGridBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String errorMsg) {
                    callback.onLoadFail(errorMsg);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * All region filters and type are optional; only token is checked.
     */
    @Override
    public void loadProfilePowerInfo(@NonNull Context context,
                                     @NonNull String token,
                                     @Nullable String area,
                                     @Nullable String district,
                                     @Nullable String city,
                                     @Nullable String type,
                                     @NonNull final PowerInfoCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getProfilePowerInfo(token, area, district, city, type, new PowerInfoCallback() {
                @Override
                public void onLoadSuccess(PowerInfoBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String errorMsg) {
                    callback.onLoadFail(errorMsg);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * The request Observable is built by the caller. This method only checks connectivity and
     * hands it to APIManager.getProfileChart.
     */
    @Override
    public void loadProfileChartInfo(@NonNull Context context,
                                     @NonNull Observable observable,
                                     @NonNull final ProfileChartCallback callback) {
        checkNotNull(context);
        checkNotNull(observable);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getProfileChart(observable, new ProfileChartCallback() {
                @Override
                public void onLoadSuccess(ProfileChartBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String result) {
                    callback.onLoadFail(result);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * stationId is required. The converter rows arrive as a List of DataBeanNew and are forwarded
     * as received.
     */
    @Override
    public void loadConverterForTableData(@NonNull Context context,
                                          @NonNull String token,
                                          @NonNull String stationId,
                                          @NonNull final DataCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(stationId);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getConverterForTableData(token, stationId, new DataCallback() {
                @Override
                public void onLoadSuccess(List<DataBeanNew> response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String result) {
                    callback.onLoadFail(result);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Reuses PowerInfoCallback, so one callback type serves both profile and converter power info.
     */
    @Override
    public void loadConverterPowerInfo(@NonNull Context context,
                                       @NonNull String token,
                                       @NonNull String stationId,
                                       @NonNull final PowerInfoCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(stationId);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getConverterPowerInfo(token, stationId, new PowerInfoCallback() {
                @Override
                public void onLoadSuccess(PowerInfoBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String result) {
                    callback.onLoadFail(result);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Every argument is required. A null deviceId, stateCode or type throws before the
     * connectivity check.
     */
    @Override
    public void loadCurveBarChartData(@NonNull Context context, @NonNull String token, @NonNull String deviceId, @NonNull String stateCode, @NonNull String type, @NonNull final CurveBarChartCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(deviceId);
        checkNotNull(stateCode);
        checkNotNull(type);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getCurveBarChart(token, deviceId, stateCode, type, new CurveBarChartCallback() {
                @Override
                public void onLoadSuccess(CurveBarChartBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String result) {
                    callback.onLoadFail(result);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Same required arguments and order as loadCurveBarChartData, but results arrive as
     * CurveLineChartBean.
     */
    @Override
    public void loadCurveLineChartData(@NonNull Context context, @NonNull String token, @NonNull String deviceId, @NonNull String stateCode, @NonNull String type, @NonNull final CurveLineChartCallback callback) {
        checkNotNull(context);
        checkNotNull(token);
        checkNotNull(deviceId);
        checkNotNull(stateCode);
        checkNotNull(type);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getCurveLineChart(token, deviceId, stateCode, type, new CurveLineChartCallback() {
                @Override
                public void onLoadSuccess(CurveLineChartBean response) {
                    callback.onLoadSuccess(response);
                }

                @Override
                public void onLoadFail(String result) {
                    callback.onLoadFail(result);
                }
            });
        } else {
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }
}
