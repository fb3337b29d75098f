/*
 * Both methods pass their arguments unchanged to CalendarUtils, so the patterns and results are
 * the same.
 */
package com.zentetro.solarpanco.utils;

import java.util.Date;

/**
 * Date formatting; CalendarUtils does the work.
 */
public class DateUtils {

    public static String dateFormat(Date date, String format) {
        return CalendarUtils.dateFormat(date, format);
    }

    /**
     * Returns "" when the text does not match fromFormat.
     */
    public static String dateFormat(String dateStr, String fromFormat, String toFormat) {
        return CalendarUtils.dateFormat(dateStr, fromFormat, toFormat);
    }
}
