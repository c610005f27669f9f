/*
 * Resets two stored start-up values through two different stores: the course date in shared
 * preferences through SpUtils, and the category update time in the PrefStore singleton.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Context;

import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.storage.sp.SpUtils;

/**
 * The start screen. Its refreshData marks the start data kept (the categories and their time
 * stamps) as stale, so the next start loads them again, as after the database's tables change.
 */
public class WelcomeActivity extends Activity {

    /**
     * Static, so any screen can call it with just a Context.
     */
    public static void refreshData(Context context) {
        SpUtils.putValue(context, "course_date", "");
        PrefStore.getInstance().setCategoryUpdateTime(0);
    }
}
