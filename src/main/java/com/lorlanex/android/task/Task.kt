/*
 * Gives tasks a suspend-until-signalled run cycle. handleResult stores its continuation and calls
 * doTask, and the caller stays suspended until resumeContinuation runs: from the subclass, after a
 * doTask exception, or from run when TaskDispatcher.isActivityOnTop is true. trigger marks the
 * task cancelled and posts this Runnable to the Activity's decor view, so run happens on the main
 * thread. start and complete update the flags and notify the listener.
 */
package com.lorlanex.android.task

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.yy.android.educommon.log.YLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import rx.subscriptions.CompositeSubscription

/**
 * @brief 该类实现了Task接口，实现了Task的基本逻辑，业务Task类需要继承该类.
 */
@SuppressLint("LogNotTimber")
abstract class Task(
    private var context: Context
): ITask, Runnable {

    /**
     * Set by handleResult and cleared after a resume or by complete; resuming it lets the
     * suspended handleResult caller continue.
     */
    private var continuation: Continuation<Unit>? = null

    // 是否正在执行
    private var isRunning = false
    // 是否已经被取消过
    private var isCancelled = false
    // 是否已经执行完毕
    private var isFinished = false
    // 任务名字
    private var taskName = javaClass.name

    // 该Task延迟执行的时间
    private var delayMillis = 10000L

    private var notificationListener: TaskNotificationListener? = null


    private var deferred: Deferred<*>? = null // 返回的deferred

    /**
     * Cleared by cancel so pending subscriptions stop delivering results.
     */
    private var subscriptions = CompositeSubscription()

    protected fun getContext(): Context {
        return context
    }

    protected fun getTaskName(): String {
        return taskName
    }

    public fun getContinuation(): Continuation<Unit>? {
        return continuation
    }

    fun getDelayMillis(): Long {
        return delayMillis
    }

    fun setDelayMillis(delayMillis: Long) {
        this.delayMillis = delayMillis
    }


    /**
     * Only an Activity context has a decor view, so for any other context nothing is removed.
     */
    fun removeCallbacks() {
        when (val context = context) {
            is Activity -> {
                context.window?.decorView?.removeCallbacks(this)
            }
        }
    }

    /**
     * A Continuation may be resumed only once; clearing it afterwards makes a repeated call do
     * nothing.
     */
    protected fun resumeContinuation() {
        continuation?.resume(Unit)
        continuation = null
    }

    override fun isFinished(): Boolean {
        return isFinished
    }

    override fun getDeferred(): Deferred<Any?>? {
        return deferred as Deferred<Any?>?
    }

    override fun isRunning(): Boolean {
        return isRunning
    }

    /**
     * Leaves the cancelled flag unchanged; it only drops subscriptions and any pending post.
     */
    override fun cancel() {
        // 取消之前的订阅，避免数据回调
        subscriptions.clear()
        removeCallbacks()
    }

    override fun start() {
        YLog.c(taskName, "Task onTaskStart  " + this + "  " + System.currentTimeMillis())
        setRunning(true)
        getNotificationListener()?.onTaskStarted(this)
    }

    /**
     * If no activity is on top, nothing resumes here and the caller stays suspended.
     */
    override fun run() {
        if (TaskDispatcher.isActivityOnTop) {
            resumeContinuation()
        }
    }

    override fun getNotificationListener(): TaskNotificationListener? {
        return notificationListener
    }

    override fun isCancelled(): Boolean {
        return isCancelled
    }

    override fun complete() {
        YLog.c(taskName, "Task onTaskComplete  " + this + "  " + System.currentTimeMillis())
        setRunning(false)
        setCancelled(false) // 执行完毕后把取消标志位去掉
        setFinished(true)
        // After this, a later run or resumeContinuation has nothing to resume.
        continuation = null
        getNotificationListener()?.onTaskFinished(this)
        removeCallbacks()
    }

    protected fun setContext(context: Context) {
        this.context = context
    }

    public fun setContinuation(continuation: Continuation<Unit>?) {
        this.continuation = continuation
    }

    override fun setFinished(finished: Boolean) {
        isFinished = finished
    }

    override fun setCancelled(cancelled: Boolean) {
        isCancelled = cancelled
    }

    protected fun setTaskName(taskName: String) {
        this.taskName = taskName
    }

    override fun setRunning(running: Boolean) {
        isRunning = running
    }

    override fun setNotificationListener(notificationListener: TaskNotificationListener?) {
        this.notificationListener = notificationListener
    }

    fun getSubscriptions(): CompositeSubscription {
        return subscriptions
    }

    override fun setDeferred(deferred: Deferred<*>?) {
        this.deferred = deferred
    }

    fun setSubscriptions(subscriptions: CompositeSubscription) {
        this.subscriptions = subscriptions
    }



    /**
     * 子类在此实现具体的任务逻辑
     */
    abstract fun doTask(builder: Any?, scope: CoroutineScope)

    /**
     * Returns only when the stored continuation is resumed, so doTask must lead to
     * resumeContinuation, directly or through run.
     */
    final override suspend fun  handleResult(builder: Any?, scope: CoroutineScope) {
        suspendCoroutine { c ->
            continuation = c
            try {
                YLog.c(taskName, "Task handleResultInnerInMainThread  " + this + "  " + System.currentTimeMillis())
                doTask(builder, scope)
            } catch (e: Exception) {
                // An exception from doTask is logged and the continuation is resumed, so the
                // caller moves on.
                YLog.a(this, " doTask ", e)
                resumeContinuation()
            }
        }
    }

    /**
     * 标记为已取消，并延迟200毫秒投递到界面的消息队列中.
     */
    override fun trigger() {
        setCancelled(true)
        // This delay is fixed at 200 ms and does not use delayMillis.
        postTaskDelayed(200)
        YLog.c(taskName, "Task trigNextTask  " + this + "  " + System.currentTimeMillis())
    }

    /**
     * Ascending priority: a task with priority 1 sorts before one with 5; equal priorities compare
     * as 0.
     */
    public override fun compareTo(other: ITask): Int {
        if (this.getPriority() == other.getPriority()) {
            return 0
        } else {
            return if (this.getPriority() < other.getPriority()) -1 else 1
        }
    }

    fun postTaskDelayed(delay: Long) {
        when (val context = context) {
            is Activity -> {
                // Removing first keeps at most one pending post, so repeated triggers restart the
                // delay instead of queuing several runs.
                context.window?.decorView?.removeCallbacks(this)
                context.window?.decorView?.postDelayed(this, delay)
            }
        }
    }




}
