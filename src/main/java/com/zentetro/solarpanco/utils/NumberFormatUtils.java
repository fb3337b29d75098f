package com.zentetro.solarpanco.utils;

import java.text.DecimalFormat;

/**
 * Formats the server's number strings for display.
 */
public class NumberFormatUtils {

    /**
     * @param number  a number as text, e.g. "1234.5"
     * @param pattern a DecimalFormat pattern, e.g. "0.00"
     * @return the number in the pattern; text that is not a number is returned as it came (null
     * as ""), so the card shows what the server sent.
     */
    public static String getNumberFormat(String number, String pattern) {
        if (number == null) {
            return "";
        }
        try {
            return new DecimalFormat(pattern).format(Double.parseDouble(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
