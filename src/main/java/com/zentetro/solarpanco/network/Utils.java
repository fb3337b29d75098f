package com.zentetro.solarpanco.network;

import com.zentetro.solarpanco.utils.KLog;

public class Utils {

    /**
     * Logs a failed request (transport or parsing error) under the caller's tag.
     */
    public static void logError(String tag, Throwable e) {
        KLog.e(tag, "request failed: " + e);
    }
}
