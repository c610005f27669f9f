/*
 * Feeds an ActivitiesStack from application lifecycle events: each created activity's class name
 * is added and each destroyed one's is removed, while every other callback does nothing. Once
 * registered with the Application, these callbacks arrive on the main thread.
 */
package com.lorlanex.android.task

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * @brief Activity生命周期管理类.
 */
class TaskActivityLifecycleCallbacks(val activitiesStack: ActivitiesStack) :
    Application.ActivityLifecycleCallbacks {

    companion object {
        private const val logTag = "MyActivityLifecycleCall"
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activitiesStack.addActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activitiesStack.removeActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
