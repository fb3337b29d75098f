/*
 * Holds integer codes for six chart types and two spinner types. The IntDef annotations let lint
 * check that ints marked @Type or @SpinnerType hold only these values, and with SOURCE retention
 * they are gone at runtime.
 */
package com.zentetro.solarpanco.spc_profile;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Profile {
    /**
     * ProfileChartPresenter maps each of these six codes to its own chart API path.
     */
    public static final int TYPE_1 = 801;
    public static final int TYPE_2 = 802;
    public static final int TYPE_3 = 803;
    public static final int TYPE_4 = 804;
    public static final int TYPE_5 = 805;
    public static final int TYPE_6 = 806;

    public static final int SPINNER_TYPE_1 = 1;
    public static final int SPINNER_TYPE_2 = 2;

    @IntDef({TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @IntDef({SPINNER_TYPE_1, SPINNER_TYPE_2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpinnerType {
    }
}
