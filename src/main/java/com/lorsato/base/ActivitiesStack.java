/*
 * A lazily created singleton that keeps only the most recently created activity, through a weak
 * reference so it does not stop that activity from being garbage collected.
 */
package com.lorsato.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 保存最近一个创建的Activity
 */
public class ActivitiesStack {

    /**
     * The holder class loads on the first getInstance call, and class initialization creates the
     * instance exactly once.
     */
    private static final class SingletonHolder {
        private static final ActivitiesStack INSTANCE = new ActivitiesStack();
    }

    private ActivitiesStack() {
    }

    public static ActivitiesStack getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private WeakReference<Activity> activityRef;

    public void setActivity(Activity activity){
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }
}
