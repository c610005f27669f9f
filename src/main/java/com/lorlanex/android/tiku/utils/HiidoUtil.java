/*
 * Three pass-throughs to MobclickAgent with no state of their own; a screen's onResume and onPause
 * calls must be paired for its time to be counted.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's event statistics: counts an event, and a screen's time between onResume and onPause,
 * through the Umeng agent.
 */
public class HiidoUtil {

    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
