// Stand-in for FileLogger (not served here): logs to logcat and, while enabled, to a daily file.
package com.bosphere.filelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FL {
    private static final String TAG = "FL";

    private static FLConfig sConfig;
    private static boolean sEnabled = true;

    public static void init(FLConfig config) {
        sConfig = config;
    }

    /** While disabled nothing is written to the file; logcat still gets each line. */
    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /** Logs msg at info level; with file logging on, appends it to dir/yyyy-MM-dd.log. */
    public static synchronized void i(String msg) {
        FLConfig config = sConfig;
        if (config != null && Log.INFO < config.minLevel) {
            return;
        }
        Log.i(TAG, msg);
        if (config == null || !sEnabled || !config.logToFile || config.dir == null) {
            return;
        }
        Date now = new Date();
        File file = new File(config.dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        config.dir.mkdirs();
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(time + " I/" + TAG + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
        }
    }
}
