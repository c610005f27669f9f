/*
 * getExternalCacheDir gives null when external storage isn't available; the internal cache folder
 * is then used instead.
 */
package com.yy.spidercrab.util;

import android.content.Context;

import java.io.File;

/**
 * Where the log SDK keeps its files: the app's external cache when there is one, else its cache.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
