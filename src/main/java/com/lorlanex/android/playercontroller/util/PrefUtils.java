/*
 * Reads and writes player settings and per-course counters in the app-private "player"
 * preferences. Each write goes through apply(), so the in-memory value changes at once and the
 * disk write happens asynchronously.
 */
package com.lorlanex.android.playercontroller.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    public static SharedPreferences getPlayerPreferences(Context context) {
        return context.getSharedPreferences("player", Context.MODE_PRIVATE);
    }

    public static void setVideoDefinition(Context context, int videoDefinition) {
        getPlayerPreferences(context).edit().putInt("video_definition", videoDefinition).apply();
    }

    public static int getVideoDefinition(Context context) {
        return getPlayerPreferences(context).getInt("video_definition", 2);
    }

    public static int getMediaPlaySpeed(Context context) {
        return getPlayerPreferences(context).getInt("media_play_speed", 1);
    }

    public static int getCourseQrcodeShowCount(Context context, int courseId) {
        // The key is built per course: courseId 42 reads "key_course_qrcode_show_count_42", and a
        // course with nothing stored starts at 0.
        return getPlayerPreferences(context).getInt("key_course_qrcode_show_count_" + courseId, 0);
    }

    public static void setCourseQrcodeShowCount(Context context, int courseId, int count) {
        getPlayerPreferences(context).edit().putInt("key_course_qrcode_show_count_" + courseId, count).apply();
    }
}
