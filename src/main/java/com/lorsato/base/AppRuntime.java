/*
 * Holds the activity last handed to setActivity, weakly, as the app's current foreground activity.
 * BaseCommonActivity sets it on create and again on every resume.
 */
package com.lorsato.base;

import java.lang.ref.WeakReference;

/**
 * 存储当前前台Activity
 */
public class AppRuntime {

    private static AppRuntime instance;

    public static AppRuntime getInstance(){
        if(instance == null){
            instance = new AppRuntime();
        }
        return instance;
    }

    private WeakReference<BaseCommonActivity> activityRef;

    public void setActivity(BaseCommonActivity activity){
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }
}
