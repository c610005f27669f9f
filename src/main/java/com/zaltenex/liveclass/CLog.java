/*
 * Each level method passes its text through line(), which formats it and adds the app id from
 * setAppId as a prefix, then writes it at the matching Log level. log() does the same as debug().
 */
package com.zaltenex.liveclass;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log of the live class: each line goes to the Android log, tagged with the caller's tag and
 * the live app id. A message with arguments is a format string.
 */
public class CLog {

    private static String appId = "";

    public static void setAppId(String id) {
        // Null becomes "", so line() can call isEmpty() without a null check.
        appId = id == null ? "" : id;
    }

    public static void log(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, line(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, line(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, line(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, line(msg, args));
    }

    private static String line(String msg, Object... args) {
        String text = msg;
        // Formats only when arguments are given, so a "%" in a plain message is left alone. A
        // format error falls back to the raw text. With app id "7", ("joined %d", 5) gives "[7]
        // joined 5".
        if (args != null && args.length > 0) {
            try {
                text = String.format(msg, args);
            } catch (IllegalFormatException e) {
                text = msg;
            }
        }
        return appId.isEmpty() ? text : "[" + appId + "] " + text;
    }
}
