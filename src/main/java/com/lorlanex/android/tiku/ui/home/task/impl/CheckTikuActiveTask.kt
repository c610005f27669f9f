/*
 * Checks whether the question bank is activated, for one app id only: prepare() makes the network
 * call and doTask() acts on its result. A cached active flag in EduPrefStore skips the call, and a
 * HasActived reply sets that flag so later runs skip it too. An UnActive reply goes to the
 * notification listener, but only when it is a CheckActiveTaskListener.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.task.Task
import com.lorlanex.android.task.TaskNotificationListener
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.chapterexercise.active.CheckActiveTaskListener
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import com.lorlanex.android.tiku.utils.Manifest
import kotlinx.coroutines.CoroutineScope

/**
 * 检查激活情况Task
 */
class CheckTikuActiveTask(context: Context,
                          private val priority: Int
) : Task(context) {

    override fun getPriority(): Int = priority


    /**
     * A two-argument call resolves to the primary constructor, because Kotlin prefers the overload
     * that needs no default value; this one runs only when a listener argument is passed.
     */
    constructor(context: Context,
                priority: Int,
                notificationListener: TaskNotificationListener? = null
    ) : this(context, priority) {
        setNotificationListener(notificationListener)
    }


    override suspend fun prepare(): Any? {
        if ("tk_jianzaoshi" != Manifest.getAppId(getContext())) {
            return null
        }
        if (EduPrefStore.getInstance().isTikuActive(getContext())) {
            return null
        }

        val authorization = ServiceFactory.getAccountService().hqToken
        return TaskNetwork.checkTikuActive(authorization)
    }

    override fun doTask(prepareResult: Any?, coroutineScope: CoroutineScope) {
        if (prepareResult is CheckActiveResult) {
            when (prepareResult) {
                is CheckActiveResult.UnActive -> (getNotificationListener() as? CheckActiveTaskListener)?.onActiveTaskChecked(this)
                is CheckActiveResult.HasActived -> EduPrefStore.getInstance().setTikuActive(true)
                else -> {}
            }
        }
        // Reached on every path, including a null prepare result, an UnActive reply and any other
        // result type.
        resumeContinuation()
    }
}
