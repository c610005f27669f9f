/*
 * Declares a unit of work with a trigger, ordering by priority through Comparable, running,
 * finished and cancelled flags, an attached Deferred and a notification listener. prepare yields a
 * builder value, null by default, which is meant to be passed into handleResult together with a
 * coroutine scope.
 */
package com.lorlanex.android.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * @brief Task执行单元要实现的接口.
 */
interface ITask : ITaskTrigger, Comparable<ITask> {

    fun setDeferred(deferred: Deferred<*>?)
    /**
     * Task执行的主入口，做任务在此执行
     */
    suspend fun handleResult(builder: Any?, scope: CoroutineScope)

    /**
     * 获取优先级，数值越小排序越靠前。
     */
    fun getPriority(): Int
    fun setRunning(running: Boolean)
    fun getDeferred(): Deferred<Any?>?
    fun isRunning(): Boolean
    fun setFinished(finished: Boolean)
    fun isFinished(): Boolean

    /**
     * Task取消执行.
     */
    fun cancel()

    /**
     * Task开始执行.
     */
    fun start()
    fun getNotificationListener(): TaskNotificationListener?
    fun setNotificationListener(notificationListener: TaskNotificationListener?)
    fun setCancelled(cancelled: Boolean)
    fun isCancelled(): Boolean

    /**
     * Task执行完毕.
     */
    fun complete()

    /**
     * 准备Bulider.
     */
    suspend fun prepare(): Any? = null
}
