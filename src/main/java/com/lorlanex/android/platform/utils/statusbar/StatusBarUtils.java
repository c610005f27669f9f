/*
 * Sets an activity window's status bar colour and toggles the decor view's light-status-bar flag;
 * the other light-mode names all forward to setLightMode.
 */
package com.lorlanex.android.platform.utils.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * The status bar's colour and whether its icons are drawn dark (light mode, for a light bar).
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark icons on a light status bar when lightMode is true, light icons otherwise. */
    public static void setLightMode(Activity activity, boolean lightMode) {
        View decorView = activity.getWindow().getDecorView();
        // Reading the current flags first keeps the other system UI flags, such as the fullscreen
        // or layout ones, while only the light bit changes.
        int flags = decorView.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing with the complement leaves every other bit as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        setLightMode(activity, lightMode);
    }

    public static void setLightStatusBar(Activity activity, boolean lightMode) {
        setLightMode(activity, lightMode);
    }
}
