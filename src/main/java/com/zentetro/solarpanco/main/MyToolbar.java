/*
 * Integer codes for toolbar pages and buttons, plus an annotation that restricts int parameters to
 * these codes.
 */
package com.zentetro.solarpanco.main;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyToolbar {

    public static final int NULL = -1;
    // page
    public static final int OVERVIEW = 800;
    public static final int PROFILE = 801;
    public static final int DATA = 802;
    public static final int CURVE = 803;
    // btn
    public static final int MAP = 804;
    public static final int PHOTO = 805;
    public static final int SETTING = 806;
    public static final int DATA_PROCESSING_1 = 807;
    public static final int DATA_PROCESSING_2 = 808;

    /**
     * SOURCE retention means only lint checks it; at run time any int is accepted.
     */
    @IntDef({NULL, OVERVIEW, PROFILE, DATA, CURVE, MAP, PHOTO, SETTING, DATA_PROCESSING_1, DATA_PROCESSING_2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BtnType {}
}
