package com.yy.platform.baseservice.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the YY service SDK's native library loader (not served): loads a library as the
 * system does; the SDK's native libraries are not shipped, so it answers false and the service
 * runs without its native link.
 */
public final class LoadLibraryUtils {
    private LoadLibraryUtils() {
    }

    public static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            Log.w("LoadLibraryUtils", "can't load " + name + ": " + t.getMessage());
            return false;
        }
    }
}
