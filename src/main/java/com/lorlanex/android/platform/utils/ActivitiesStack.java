/*
 * Singleton that answers which activity is on top and which is under it by asking the application
 * object; both answers are null while there is no application instance.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;

import com.lorlanex.android.tiku.TikuApp;

/**
 * The open activities, as the application keeps them.
 */
public class ActivitiesStack {
    /**
     * Built eagerly when the class loads; it holds no state of its own, so every caller shares the
     * same answers.
     */
    private static final ActivitiesStack INSTANCE = new ActivitiesStack();

    public static ActivitiesStack getInstance() {
        return INSTANCE;
    }

    /** The activity last created that is still open, or null. */
    public Activity getTopActivity() {
        TikuApp app = TikuApp.getInstance();
        return app == null ? null : app.getTopActivity();
    }

    /** The activity that opened the one on top (the one under it), or null. */
    public Activity getMatchedActivity() {
        TikuApp app = TikuApp.getInstance();
        return app == null ? null : app.getActivityUnderTop();
    }
}
