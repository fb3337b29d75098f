/*
 * Sends every line the OkHttp logging interceptor produces to KLog's error level under the fixed
 * tag HttpLogInfo.
 */
package com.zentetro.solarpanco.network;

import com.zentetro.solarpanco.utils.KLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private final String TAG = HttpLogger.class.getSimpleName();

    @Override
    public void log(String message) {
        KLog.e("HttpLogInfo", message);
    }

}
