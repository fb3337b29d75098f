/*
 * Sits between the app's screens and APIManager as one shared IAPIDataSource implementation. Login
 * and profile calls first pack their fields with HttpParam helpers, while the load methods hand
 * their raw strings, nulls included, straight to the matching APIManager method. Each request gets
 * an anonymous callback of the same interface type that relays the result bean or error text to
 * the caller's callback unchanged. Context is used only for the connectivity test and for turning
 * NO_NETWORK into display text; none of the APIManager calls receive it. The singleton reference
 * is the only state, so the methods can be called in any order.
 */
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
     * Private so instances come only from getInstance; with no instance fields, every instance
     * would behave the same anyway.
     */
    private APIRepository() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call
     * until destroyInstance clears the reference.
     */
    public static APIRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new APIRepository();
        }
        return INSTANCE;
    }

    /**
     * Only clears the static reference: callers still holding the old instance keep using it, and
     * the next getInstance builds a new one. Requests already started are unaffected because their
     * wrapper callbacks capture the caller's callback, not INSTANCE.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * Hands account, password and device token to HttpParam.loginParam and sends the packed
     * parameters through APIManager.login; the outcome reaches the caller only through callback,
     * never as a return value.
     */
    @Override
    public void login(@NonNull Context context,
                      @NonNull String account,
                      @NonNull String password,
                      @NonNull String deviceToken,
                      @NonNull final LoginCallback callback) {
        // Guava's checkNotNull throws NullPointerException on a null argument, so a bad call fails
        // here, before the connectivity check and without invoking callback. Every method below
        // opens with the same kind of checks on its required arguments.
        checkNotNull(context);
        checkNotNull(account);
        checkNotNull(password);
        checkNotNull(deviceToken);
        checkNotNull(callback);

        // When offline, no request is sent. The fail method runs synchronously, before login
        // returns, with the text for message code NO_NETWORK.
        if (APIManager.isConnected(context)) {
            // The wrapper passes the LoginBean or the error text to the caller's callback as
            // received; nothing is cached or converted on the way.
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
            // messageCodeTransform turns the NO_NETWORK code into text through context, so the
            // caller receives a message string like any server error.
            callback.onLoginFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Sends profile updates. password is the only field left unchecked, and it is passed to
     * HttpParam.profileParam even when null.
     */
    @Override
    public void profile(@NonNull Context context,
                        @NonNull String cetId,
                        @NonNull String account,
                        @NonNull String name,
                        @Nullable String password,
                        @NonNull String phone,
                        @NonNull String position,
                        @NonNull String email,
                        @NonNull final ProfileCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(account);
        checkNotNull(name);
        checkNotNull(phone);
        checkNotNull(position);
        checkNotNull(email);
        checkNotNull(callback);

        // A null password gets this far because it is not checked; whatever HttpParam.profileParam
        // does with it decides what the server receives.
        if (APIManager.isConnected(context)) {
            // All seven fields go through HttpParam.profileParam. Success carries no payload, so
            // the wrapper relays only the bare success signal or the error text.
            APIManager.profile(HttpParam.profileParam(cetId, account, name, password, phone, position, email), new ProfileCallback() {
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
            // Offline, onUpdateFail runs synchronously with the no-network text, through the same
            // method the caller uses for a server-side failure.
            callback.onUpdateFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * sortBy, group, filter and filterVal are optional and go to APIManager.getMapFirstPage as
     * given, including null. Only cetId is required.
     */
    @Override
    public void loadFirstOverviewMapData(@NonNull Context context,
                                         @NonNull String cetId,
                                         @Nullable String sortBy,
                                         @Nullable String group,
                                         @Nullable String filter,
                                         @Nullable String filterVal,
                                         @NonNull final OverviewMapCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(callback);
        // Unlike login and profile, the map requests skip HttpParam: APIManager gets the strings
        // exactly as passed, with null for any filter the caller left out.
        if (APIManager.isConnected(context)) {
            APIManager.getMapFirstPage(cetId, sortBy, group, filter, filterVal, new OverviewMapCallback() {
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
            // Reported synchronously, before loadFirstOverviewMapData returns, so a caller showing
            // a loading state must be ready for the failure to arrive inside this call.
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }

    /**
     * Like the first map page, but area is required in addition to cetId.
     */
    @Override
    public void loadSecondOverviewMapData(@NonNull Context context,
                                          @NonNull String cetId,
                                          @Nullable String sortBy,
                                          @Nullable String group,
                                          @Nullable String filter,
                                          @Nullable String filterVal,
                                          @NonNull String area,
                                          @NonNull final OverviewMapCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        // A null area throws here rather than reaching APIManager, which is what separates this
        // page's checks from the first page's.
        checkNotNull(area);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            // area goes last, after the four optional filters, in the same order as this method's
            // own parameters.
            APIManager.getMapSecondPage(cetId, sortBy, group, filter, filterVal, area, new OverviewMapCallback() {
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
     * Takes sortBy, area and plant, unlike the first and second map pages. area is the required
     * filter here.
     */
    @Override
    public void loadThirdOverviewMapData(@NonNull Context context,
                                         @NonNull String cetId,
                                         @Nullable String sortBy,
                                         @NonNull String area,
                                         @Nullable String plant,
                                         @NonNull final OverviewMapCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(area);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            // Only cetId, sortBy, area and plant reach getMapThirdPage; this page takes no group,
            // filter or filterVal arguments at all.
            APIManager.getMapThirdPage(cetId, sortBy, area, plant, new OverviewMapCallback() {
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
     * Parameter order sortBy, group, filter, filterVal matches the APIManager.getMapSquarePage
     * call. All four may be null.
     */
    @Override
    public void loadSquareOverviewMapData(@NonNull Context context,
                                          @NonNull String cetId,
                                          @Nullable String sortBy,
                                          @Nullable String group,
                                          @Nullable String filter,
                                          @Nullable String filterVal,
                                          @NonNull final OverviewMapCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            // Same argument set as the first map page but sent to getMapSquarePage; both report
            // through OverviewMapCallback with an OverviewMapBean, so one callback implementation
            // can serve either screen.
            APIManager.getMapSquarePage(cetId, sortBy, group, filter, filterVal, new OverviewMapCallback() {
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
     * Unlike the map methods, period is required for the four-grid data, while group, filter
     * and filterVal stay optional.
     */
    @Override
    public void loadFirstOverviewFourGridData(@NonNull Context context,
                                              @NonNull String cetId,
                                              @NonNull String period,
                                              @Nullable String group,
                                              @Nullable String filter,
                                              @Nullable String filterVal,
                                              @NonNull final OverviewFourGridCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        // Unlike the map methods, period is required, so a null period throws before the
        // connectivity check.
        checkNotNull(period);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            // period follows cetId directly and sits ahead of the optional filters, unlike the map
            // calls, where sortBy takes that slot.
            APIManager.getMapFirstPageFourGrid(cetId, period, group, filter, filterVal, new OverviewFourGridCallback() {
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
     * Requires period and area. The three group filters may be null.
     */
    @Override
    public void loadSecondOverviewFourGridData(@NonNull Context context,
                                               @NonNull String cetId,
                                               @NonNull String period,
                                               @Nullable String group,
                                               @Nullable String filter,
                                               @Nullable String filterVal,
                                               @NonNull String area,
                                               @NonNull final OverviewFourGridCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(period);
        checkNotNull(area);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            // Example: with period and area set and group, filter and filterVal all null, the
            // request is still sent and carries nulls for those three.
            APIManager.getMapSecondPageFourGrid(cetId, period, group, filter, filterVal, area, new OverviewFourGridCallback() {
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
     * area and period are required. plant may be null and is passed through as is.
     */
    @Override
    public void loadThirdOverviewFourGridData(@NonNull Context context,
                                              @NonNull String cetId,
                                              @NonNull String period,
                                              @NonNull String area,
                                              @Nullable String plant,
                                              @NonNull final OverviewFourGridCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(period);
        checkNotNull(area);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            // Mirrors loadThirdOverviewMapData with period inserted after cetId; the callback
            // receives an OverviewFourGridBean instead of an OverviewMapBean.
            APIManager.getMapThirdPageFourGrid(cetId, period, area, plant, new OverviewFourGridCallback() {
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
     * All group filters and sortBy are optional; only cetId is checked.
     */
    @Override
    public void loadProfilePowerInfo(@NonNull Context context,
                                     @NonNull String cetId,
                                     @Nullable String group,
                                     @Nullable String sortBy,
                                     @Nullable String filter,
                                     @Nullable String filterVal,
                                     @NonNull final PowerInfoCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            // group comes before sortBy here, the reverse of the map methods' order; the
            // APIManager call follows this method's order, so swapped arguments at a call site are
            // sent swapped.
            APIManager.getProfilePowerInfo(cetId, group, sortBy, filter, filterVal, new PowerInfoCallback() {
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
     * Takes a caller-built rx Observable instead of request fields and passes it unchanged to
     * APIManager.getProfileChart; no parameters are built or checked here beyond the null checks.
     */
    @Override
    public void loadProfileChartInfo(@NonNull Context context,
                                     @NonNull Observable observable,
                                     @NonNull final ProfileChartCallback callback) {
        checkNotNull(context);
        checkNotNull(observable);
        checkNotNull(callback);
        // The connectivity check still runs first, so offline the Observable is never handed to
        // APIManager.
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
     * title is required. The converter rows arrive as a List of DataBeanNew and are forwarded
     * as received.
     */
    @Override
    public void loadConverterForTableData(@NonNull Context context,
                                          @NonNull String cetId,
                                          @NonNull String title,
                                          @NonNull final DataCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(title);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            // cetId and title are the only request values; converter table data has no sort or
            // filter options.
            APIManager.getConverterForTableData(cetId, title, new DataCallback() {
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
     * Takes the same cetId and title as loadConverterForTableData but uses PowerInfoCallback, the
     * same callback type as loadProfilePowerInfo, so both deliver a PowerInfoBean.
     */
    @Override
    public void loadConverterPowerInfo(@NonNull Context context,
                                       @NonNull String cetId,
                                       @NonNull String title,
                                       @NonNull final PowerInfoCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(title);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getConverterPowerInfo(cetId, title, new PowerInfoCallback() {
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
     * Every argument is required. A null aid, start or end throws before the
     * connectivity check.
     */
    @Override
    public void loadCurveBarChartData(@NonNull Context context, @NonNull String cetId, @NonNull String aid, @NonNull String start, @NonNull String end, @NonNull final CurveBarChartCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(aid);
        checkNotNull(start);
        checkNotNull(end);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            // start and end travel as plain strings; nothing here parses them or checks their
            // order, so an end earlier than start is still sent.
            APIManager.getCurveBarChart(cetId, aid, start, end, new CurveBarChartCallback() {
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
     * Built like loadCurveBarChartData with the same required arguments; only the APIManager
     * method and the callback's bean type differ.
     */
    @Override
    public void loadCurveLineChartData(@NonNull Context context, @NonNull String cetId, @NonNull String aid, @NonNull String start, @NonNull String end, @NonNull final CurveLineChartCallback callback) {
        checkNotNull(context);
        checkNotNull(cetId);
        checkNotNull(aid);
        checkNotNull(start);
        checkNotNull(end);
        checkNotNull(callback);
        if (APIManager.isConnected(context)) {
            APIManager.getCurveLineChart(cetId, aid, start, end, new CurveLineChartCallback() {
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
            // Offline it fails synchronously with the same NO_NETWORK text as every other method
            // here.
            callback.onLoadFail(MessageCode.messageCodeTransform(context, MessageCode.NO_NETWORK));
        }
    }
}
