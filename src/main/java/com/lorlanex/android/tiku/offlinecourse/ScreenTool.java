/*
 * Reads the display metrics of the given context's resources and wraps the width and height, in
 * pixels, in an immutable Screen.
 */
package com.lorlanex.android.tiku.offlinecourse;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class ScreenTool {

    public static class Screen {
        public final int width;
        public final int height;

        /**
         * Package-private, so code outside this package only obtains a Screen from getScreenSize.
         */
        Screen(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static Screen getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Screen(metrics.widthPixels, metrics.heightPixels);
    }
}
