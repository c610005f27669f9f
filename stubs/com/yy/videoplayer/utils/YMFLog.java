package com.yy.videoplayer.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Stand-in for the YY video player's log (the player SDK is not served): a line of a module
 * ("[Vr      ]", "[Decoder ]") in printf style, to the platform log.
 */
public final class YMFLog {
    private YMFLog() {
    }

    public static void info(Object caller, String module, String format, Object... args) {
        Log.i("YMFLog", module + " " + format(format, args));
    }

    public static void warn(Object caller, String module, String format, Object... args) {
        Log.w("YMFLog", module + " " + format(format, args));
    }

    public static void error(Object caller, String module, String format, Object... args) {
        Log.e("YMFLog", module + " " + format(format, args));
    }

    private static String format(String format, Object... args) {
        try {
            return args.length == 0 ? format : String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
