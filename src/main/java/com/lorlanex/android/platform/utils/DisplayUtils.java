/*
 * Converts between dp, sp and pixels by the display metrics of a context, or of the system when
 * the context is null, and reads the screen size, the status bar height and the presence of a
 * cutout. Many methods only forward to dp2px or getScreenWidth under other names, so all pixel
 * results round the same way.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Converts between dp, sp and pixels, and tells the size of the screen.
 */
public class DisplayUtils {

    /**
     * A null context falls back to the system resources; every overload without a context passes
     * null to get here.
     */
    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.0, giving 28 px. The cast truncates toward zero, so negative values round
        // differently: -10 dp gives -27.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPixel(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToPxFloat(float dp) {
        // Keeps the fraction: 10 dp at density 2.75 stays 27.5.
        return dp * metrics(null).density;
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * metrics(context).density;
    }

    public static int a(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int a(float dp) {
        return dp2px(null, dp);
    }

    public static int px2dp(Context context, float px) {
        // Inverse of dp2px with the same rounding: 28 px at density 2.75 is about 10.18, giving 10
        // dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2dp(float px) {
        return px2dp(null, px);
    }

    public static int px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale, so sp values follow the system text size.
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The screen's width, for a dialog as wide as the screen. */
    public static int b(Context context) {
        return getScreenWidth(context);
    }

    /** The screen's width, for a dialog or grid as wide as the screen. */
    public static int d(Context context) {
        return getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // The platform's own dimension is looked up by name; a missing resource gives id 0 and a
        // height of 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** True when the window of the activity has a display cutout (a notch). */
    public static boolean isNotchScreen(Activity activity) {
        // Cutouts can't be queried below API 28, and without a window there are no insets to read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Insets that aren't there yet also give false.
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        return cutout != null;
    }
}
