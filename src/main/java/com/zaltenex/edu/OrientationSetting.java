/*
 * Keeps the chosen screen orientation in the app's default SharedPreferences under one integer
 * key, written by saveOrientation and read back by getOrientation.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltenex.ghost.model.ScreenOrientation;

/**
 * 屏幕方向设置
 *
 */
public class OrientationSetting {

    /** Whether a class dialog that locks the orientation is showing. */
    public static boolean dialogShowing;

    /**
     * 保存应用屏幕方向设置
     * @param context
     * @param orientation
     */
    public static void saveOrientation(Context context, ScreenOrientation orientation) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("screen_orientation", orientation.getCode());
        // commit writes synchronously, so a getOrientation call right after this sees the new
        // value.
        editor.commit();
    }

    /**
     * 获取应用屏幕方向设置
     * @param context
     * @return
     */
    public static ScreenOrientation getOrientation(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing saved, the portrait code is used as the default.
        int code = prefs.getInt("screen_orientation", ScreenOrientation.Portrait.getCode());
        return ScreenOrientation.fromCode(code);
    }

}
