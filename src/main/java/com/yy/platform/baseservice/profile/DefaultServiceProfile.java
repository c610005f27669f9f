/*
 * Each logProfile call builds a new anonymous LogProfile, and that profile reads its path from the
 * context only when asked. channelProfile always gives null. DefaultLog is a separate ILog that
 * writes each message to logcat under the YYServiceCore tag.
 */
package com.yy.platform.baseservice.profile;

import android.content.Context;
import android.util.Log;

/**
 * The settings used when the app gives none: the service logs to its file (logFileName, under the
 * app's files) and to the platform log, and connects to the address it resolves itself.
 */
public class DefaultServiceProfile implements ServiceProfileFactory {
    public static final String logFileName = "/yyservicesdk.log";

    private final Context context;

    public DefaultServiceProfile(Context context) {
        this.context = context;
    }

    @Override
    public LogProfile logProfile() {
        return new LogProfile() {
            @Override
            public ILog getLog() {
                // No ILog is supplied, so a caller of getLog must handle null.
                return null;
            }

            @Override
            public boolean isLogCat() {
                return false;
            }

            @Override
            public String logPath() {
                // logFileName already begins with a slash, so the path becomes the files folder
                // followed by /yyservicesdk.log.
                return context.getFilesDir().getAbsolutePath() + logFileName;
            }
        };
    }

    @Override
    public ChannelProfile channelProfile() {
        // Null here means the app names no address.
        return null;
    }

    /** The service's own log: the platform log, when logcat is on. */
    public static class DefaultLog implements LogProfile.ILog {
        private final boolean logCat;

        public DefaultLog() {
            // With no argument, logging to logcat is on.
            this(true);
        }

        public DefaultLog(boolean logCat) {
            this.logCat = logCat;
        }

        @Override
        public void outputLog(String msg) {
            // When logCat is false, the message is dropped.
            if (logCat) {
                Log.i("YYServiceCore", msg);
            }
        }
    }
}
