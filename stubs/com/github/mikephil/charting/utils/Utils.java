/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the
 * members that the report's trend chart (tiku frg.TrendFragment) calls.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

/** The library's helpers. */
public class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
