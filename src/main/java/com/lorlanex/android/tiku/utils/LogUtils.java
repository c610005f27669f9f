/*
 * Wraps android.util.Log so that each level has two forms: one with the fixed tag "tiku", and one
 * that takes its tag from a caller through tag(). Every message passes through String.valueOf, so
 * a null message is logged as "null".
 */
package com.lorlanex.android.tiku.utils;

import android.util.Log;

/**
 * The app's log: each call names its caller (an object, whose class gives the tag, or a tag string)
 * and writes to android.util.Log.
 */
public class LogUtils {

    private static final String TAG = "tiku";

    /**
     * A null caller gives the fixed tag, and a string is used as the tag itself. A Class, or any
     * other object's class, gives its simple name. An anonymous class has an empty simple name, so
     * its full binary name, ending in "$1" or similar, is used instead.
     */
    private static String tag(Object caller) {
        if (caller == null) {
            return TAG;
        }
        if (caller instanceof CharSequence) {
            return caller.toString();
        }
        Class<?> c = caller instanceof Class ? (Class<?>) caller : caller.getClass();
        String name = c.getSimpleName();
        return name.isEmpty() ? c.getName() : name;
    }

    public static void v(String msg) { Log.v(TAG, String.valueOf(msg)); }

    public static void v(Object caller, String msg) { Log.v(tag(caller), String.valueOf(msg)); }

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void d(Object caller, String msg) { Log.d(tag(caller), String.valueOf(msg)); }

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void i(Object caller, String msg) { Log.i(tag(caller), String.valueOf(msg)); }

    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void w(Object caller, String msg) { Log.w(tag(caller), String.valueOf(msg)); }

    public static void w(Object caller, String msg, Throwable t) { Log.w(tag(caller), String.valueOf(msg), t); }

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(Object caller, String msg) { Log.e(tag(caller), String.valueOf(msg)); }

    public static void e(Object caller, String msg, Throwable t) { Log.e(tag(caller), String.valueOf(msg), t); }
}
