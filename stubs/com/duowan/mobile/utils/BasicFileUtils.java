package com.duowan.mobile.utils;

import android.os.Environment;

/**
 * Stand-in for the media SDK's file helpers (not served): whether external storage is mounted.
 */
public final class BasicFileUtils {
    private BasicFileUtils() {
    }

    public static boolean externalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
