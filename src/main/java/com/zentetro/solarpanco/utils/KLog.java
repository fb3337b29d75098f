package com.zentetro.solarpanco.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, so every log line of the app goes through one place.
 */
public class KLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
