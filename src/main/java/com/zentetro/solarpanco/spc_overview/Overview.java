/*
 * Holds the shared constants of the overview screens. The source-retention StringDef and IntDef
 * annotations let lint check that only the listed values reach annotated places such as
 * loadFourGridData's type and getCurrentDataMode's result.
 */
package com.zentetro.solarpanco.spc_overview;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("WeakerAccess")
public class Overview {
    public static final String FOUR_GRID_TYPE_TODAY = "day";
    public static final String FOUR_GRID_TYPE_MONTH = "month";
    public static final String FOUR_GRID_TYPE_YEAR = "year";

    @StringDef({FOUR_GRID_TYPE_TODAY, FOUR_GRID_TYPE_MONTH, FOUR_GRID_TYPE_YEAR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FourGridType {
    }

    public static final int STATUS_GRAY = 1;
    public static final int STATUS_GREEN = 2;
    public static final int STATUS_RED = 3;
    public static final int STATUS_YELLOW = 4;

    public static final String HIDE_DATA_MODE_BTN = "40";


    public static final int DATA_MODE_AREA = 0;
    public static final int DATA_MODE_BLOCK = 1;

    @IntDef({DATA_MODE_AREA, DATA_MODE_BLOCK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataMode {
    }

    // Map Page Type
    public static final int PAGE_TYPE_FIRST = 1;
    /**
     * MapsActivity compares its page against this value alone: it selects the content list, while
     * the other page types use the map list.
     */
    public static final int PAGE_TYPE_SECOND = 2;
    public static final int PAGE_TYPE_THIRD = 3;

    @IntDef({PAGE_TYPE_FIRST, PAGE_TYPE_SECOND, PAGE_TYPE_THIRD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Page {
    }

}
