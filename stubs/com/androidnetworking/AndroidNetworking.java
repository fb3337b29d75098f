// Stand-in for Fast Android Networking (not served here): set-up, logging, connection quality,
// and the one call that Rx2ANRequest's requests go through.
package com.androidnetworking;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.interfaces.ConnectionQualityChangeListener;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AndroidNetworking {
    private static final String TAG = "AndroidNetworking";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static OkHttpClient sClient;
    private static boolean sLogging;
    private static ConnectionQualityChangeListener sQualityListener;

    /** Every request goes through this client; without it a default client is used. */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        sClient = okHttpClient;
    }

    /** Logs each request and reply (the form body is not logged). */
    public static void enableLogging() {
        sLogging = true;
    }

    public static void setConnectionQualityChangeListener(ConnectionQualityChangeListener listener) {
        sQualityListener = listener;
    }

    /**
     * Runs the request on the calling thread and returns the reply's body; a non-2xx reply is an
     * IOException. Each reply's bandwidth (kbit/s) is handed to the quality listener.
     */
    public static String execute(Request request) throws IOException {
        synchronized (AndroidNetworking.class) {
            if (sClient == null) {
                sClient = new OkHttpClient();
            }
        }
        if (sLogging) {
            Log.d(TAG, "--> " + request.method() + " " + request.url());
        }
        long start = System.nanoTime();
        Response response = sClient.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            byte[] bytes = body != null ? body.bytes() : new byte[0];
            MediaType type = body != null ? body.contentType() : null;
            String text = new String(bytes, type != null ? type.charset(UTF_8) : UTF_8);
            long ms = Math.max(1, (System.nanoTime() - start) / 1000000);
            if (sLogging) {
                Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + " ms) " + text);
            }
            ConnectionQualityChangeListener listener = sQualityListener;
            if (listener != null) {
                int kbps = (int) (bytes.length * 8 / ms);
                listener.onChange(quality(kbps), kbps);
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            return text;
        } finally {
            response.close();
        }
    }

    private static ConnectionQuality quality(int kbps) {
        if (kbps < 150) return ConnectionQuality.POOR;
        if (kbps < 550) return ConnectionQuality.MODERATE;
        if (kbps < 2000) return ConnectionQuality.GOOD;
        return ConnectionQuality.EXCELLENT;
    }
}
