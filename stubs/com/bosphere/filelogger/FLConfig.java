// Stand-in for FileLogger (not served here): the logger's settings and their builder.
package com.bosphere.filelogger;

import android.content.Context;

import java.io.File;

public class FLConfig {
    final int minLevel;
    final boolean logToFile;
    final File dir;

    private FLConfig(Builder builder) {
        minLevel = builder.mMinLevel;
        logToFile = builder.mLogToFile;
        dir = builder.mDir;
    }

    public static class Builder {
        private int mMinLevel;
        private boolean mLogToFile;
        private File mDir;

        public Builder(Context context) {
        }

        /** Lowest android.util.Log level that is logged. */
        public Builder minLevel(int level) {
            mMinLevel = level;
            return this;
        }

        public Builder logToFile(boolean logToFile) {
            mLogToFile = logToFile;
            return this;
        }

        /** Folder of the daily log files. */
        public Builder dir(File dir) {
            mDir = dir;
            return this;
        }

        /** Accepted; this stand-in deletes no old log files. */
        public Builder retentionPolicy(int policy) {
            return this;
        }

        public FLConfig build() {
            return new FLConfig(this);
        }
    }
}
