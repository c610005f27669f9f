package com.yy.mediaframework.utils;

import android.util.Log;

/**
 * Stand-in for the media framework's log (the framework is not served): a line of a module
 * ("[Util    ]") in printf style, to the platform log.
 */
public final class YMFLog {
    private YMFLog() {
    }

    public static void debug(Object caller, String module, String format, Object... args) {
        Log.d("YMFLog", module + " " + format(format, args));
    }

    public static void error(Object caller, String module, String format, Object... args) {
        Log.e("YMFLog", module + " " + format(format, args));
    }

    private static String format(String format, Object... args) {
        try {
            return args.length == 0 ? format : String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }
}
