package com.zentetro.solarpanco.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic and formatting in the device's time zone. Every method returns a new Date and
 * leaves its argument unchanged.
 */
public class CalendarUtils {

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * @return the parsed date, or null when the text does not match the pattern.
     */
    public static Date stringToDate(String dateStr, String format) {
        if (dateStr == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateFormat(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Rewrites a date text from one pattern to another, e.g. "2020-3-05 14:30" from
     * "yyyy-M-dd HH:mm" to "HH:mm" gives "14:30".
     *
     * @return the rewritten text, or "" when the text does not match fromFormat.
     */
    public static String dateFormat(String dateStr, String fromFormat, String toFormat) {
        Date date = stringToDate(dateStr, fromFormat);
        return (date == null) ? "" : dateFormat(date, toFormat);
    }

    public static Date addMinute(Date date, int amount) {
        return add(date, Calendar.MINUTE, amount);
    }

    public static Date addDayOfMonth(Date date, int amount) {
        return add(date, Calendar.DAY_OF_MONTH, amount);
    }

    public static Date addMonth(Date date, int amount) {
        return add(date, Calendar.MONTH, amount);
    }

    public static Date addYear(Date date, int amount) {
        return add(date, Calendar.YEAR, amount);
    }

    public static Date getNextDay(Date date) {
        return addDayOfMonth(date, 1);
    }

    public static Date getPreviousDay(Date date) {
        return addDayOfMonth(date, -1);
    }

    public static Date getNextMonth(Date date) {
        return addMonth(date, 1);
    }

    public static Date getPreviousMonth(Date date) {
        return addMonth(date, -1);
    }

    public static Date getNextYear(Date date) {
        return addYear(date, 1);
    }

    public static Date getPreviousYear(Date date) {
        return addYear(date, -1);
    }

    /**
     * The first and last days below keep the time of day of the given date.
     */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getLastDayOfMonth(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static Date getFirstDayOfYear(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    public static Date getLastDayOfYear(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        return calendar.getTime();
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = toCalendar(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
