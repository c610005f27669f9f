/*
 * Keeps the class names of activities in the order they were added, removing one matching name per
 * removal, and reports the entry at index 0 as the top name.
 */
package com.lorlanex.android.task

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @brief activity堆栈管理类.
 */
class ActivitiesStack {


    // 用CopyOnWriteArrayList。由于LifecycleCallback的所有回调均在主线程中运行，实际上使用ArrayList也是线程安全的
    private val activityNames: MutableList<String> = CopyOnWriteArrayList()

    /**
     * 入栈
     */
    fun addActivity(activity: Activity) {
        activityNames.add(activity.javaClass.name)
    }

    /**
     * 出栈
     */
    fun removeActivity(activity: Activity) {
        // Only the first equal name is removed, so with two instances of one class recorded, one
        // entry remains.
        activityNames.remove(activity.javaClass.name)
    }

    /**
     * 清空所有记录的Activity
     */
    fun clearActivities() {
        activityNames.clear()
    }

    /**
     * 获取列表中第一个记录的Activity className
     *
     * @return 列表为空时返回null
     */
    val topActivityName: String?
        get() {
            if (activityNames.size > 0) {
                // Index 0 is the earliest-added name still present: after adding A then B, this
                // returns A.
                return activityNames[0]
            }
            return null
        }

}
