/*
 * Both dp2px overloads end in the Resources one; getStatusBarHeight looks up the system dimension
 * by its name.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts dp to pixels, and reads the status bar's height.
 */
public class DpUtils {

    public static int dp2px(Resources resources, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dp2px(context.getResources(), dp);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so 0 is reported then.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
