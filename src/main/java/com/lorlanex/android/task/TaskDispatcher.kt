/*
 * Runs queued tasks in order for one bound activity. addTask puts at most one task per concrete
 * class into a lock-guarded priority queue. startTasks binds the activity and starts a loop on its
 * lifecycle scope: each pass prepares every task not yet running concurrently, then awaits the
 * head's result, passes it to handleResult on the main thread, completes the head and removes it,
 * ending and clearing job once the queue is empty. Lifecycle events of the bound activity re-post
 * or drop the callbacks of a cancelled task being handled, and destroy leads to release.
 */
package com.lorlanex.android.task

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.yy.android.educommon.log.YLog
import java.lang.ref.WeakReference
import java.util.PriorityQueue
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TaskDispatcher : LifecycleEventObserver, ITaskTrigger {
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        YLog.a(this@TaskDispatcher, " TaskDispatcher exceptionHandler", throwable)
    }
    /**
     * The task deferreds take this job as parent instead of the loop's job, so one failing prepare
     * does not cancel the other tasks or the loop.
     */
    private val supervisorJob = SupervisorJob()
    private val lock = Any()
    private val taskQueue = PriorityQueue<Task>()
    private var activityCallbacks = TaskActivityLifecycleCallbacks(ActivitiesStack())
    private var activityRef: WeakReference<AppCompatActivity>? = null
    var job: Job? = null

    // True when the bound activity is the top of the tracked activity stack
    val isActivityOnTop: Boolean
        get() {
            val topActivityName = activityCallbacks.activitiesStack.topActivityName
            // Only class names are compared, so another instance of the same activity class on top
            // also counts, while a collected activity or an empty stack gives false.
            return topActivityName != null && topActivityName == activityRef?.get()?.javaClass?.name
        }

    fun startTasks(activity: AppCompatActivity) {
        // A loop that is already running picks up newly added tasks on its next pass, so a second
        // loop is not started.
        if (hasPendingTasks()) {
            return
        }
        bindActivity(activity)
        job = activity.lifecycle.coroutineScope.launch(Dispatchers.Default + exceptionHandler) {
            // Prepares all queued tasks concurrently, then handles them one by one in priority order
            while (true) {
                if (taskQueue.size > 0) {
                    // The snapshot is taken under the lock so addTask cannot change the queue
                    // mid-iteration, and the running flag keeps each task from being prepared
                    // twice across passes.
                    synchronized(lock) { taskQueue.toList() }.forEach { task ->
                        if (task.isRunning()) {
                            return@forEach
                        }
                        task.setRunning(true)
                        // The deferred yields what prepare returns; the value from start is
                        // discarded.
                        task.setDeferred(async(supervisorJob + exceptionHandler) {
                            task.start()
                            task.prepare()
                        })
                    }
                    var result: Any? = null
                    // The head is only peeked here and removed after handle and finish, so the
                    // running task stays queued and addTask still sees its class.
                    val currentTask = synchronized(lock) {
                        taskQueue.peek()
                    }

                    currentTask?.let {
                        try {
                            // When await throws, result stays null and handleResult still runs
                            // with null, so a failed task is still completed and dequeued.
                            currentTask.getDeferred()?.let { defer ->
                                result = defer.await()
                            }
                        } catch (e: Exception) {
                            YLog.a(currentTask, " start await Exception ", e)
                        }

                        withContext(Dispatchers.Main + exceptionHandler) {
                            currentTask.handleResult(result, this)
                        }

                        currentTask.complete()
                    }
                    synchronized(lock) {
                        currentTask?.let { taskQueue.remove(it) }
                    }
                } else {
                    job = null
                    break
                }
            }
        }
        job?.start()
    }

    fun hasPendingTasks(): Boolean {
        // True only while a loop exists and work is queued; with job set but an empty queue it is
        // false.
        return job != null && taskQueue.size > 0
    }

    fun addTask(task: Task) {
        synchronized(lock) {
            // A task whose class name matches any queued task, including the head being handled,
            // is dropped: adding two instances of one subclass keeps only the first.
            if (taskQueue.size > 0) {
                taskQueue.forEach {
                    if (it::class.java.name == task::class.java.name) {
                        return@addTask
                    }
                }
                taskQueue.add(task)
            } else {
                taskQueue.add(task)
            }
        }
    }

    fun unregisterFrom(activity: AppCompatActivity) {
        activity.lifecycle.removeObserver(this)
        activity.application.unregisterActivityLifecycleCallbacks(activityCallbacks)
    }

    fun release() {
        // Cancelling the loop job does not reach the task deferreds, which hang off supervisorJob,
        // so each task is cancelled on its own below.
        job?.cancel()
        job = null

        // The queue is emptied under the lock the dispatch loop reads it under; the tasks taken
        // out are cancelled after.
        val tasks = synchronized(lock) { taskQueue.toList().also { taskQueue.clear() } }
        tasks.forEach {
            it.cancel()
        }

        activityRef?.get()?.let {
            unregisterFrom(it)
        }
    }

    fun bindActivity(activity: AppCompatActivity) {
        // Observers on the previous activity are removed before the new one is bound, so events
        // from only one activity reach this object.
        activityRef?.get()?.let {
            unregisterFrom(it)
        }
        activityRef = WeakReference(activity)
        activity.lifecycle.addObserver(this)
        // The stack is reset to hold just the new activity, so isActivityOnTop starts out true for
        // it.
        activityCallbacks.activitiesStack.clearActivities()
        activityCallbacks.activitiesStack.addActivity(activity)
        activity.application.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // On resume, the task being handled (the one with a continuation), when cancelled, is
        // re-posted after 100 ms. On pause, that post is removed.
        if (source.lifecycle.currentState == Lifecycle.State.RESUMED) {
            taskBeingHandled()?.let {
                if (it.isCancelled()) {
                    it.postTaskDelayed(100L)
                }
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            taskBeingHandled()?.let {
                if (it.isCancelled()) {
                    it.removeCallbacks()
                }
            }
        } else if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // Destruction releases everything and stops observing this owner.
            release()
            source.lifecycle.removeObserver(this)
        }
    }

    override fun trigger() {
        // Does nothing when no queued task has a continuation set.
        taskBeingHandled()?.let { task ->
            task.trigger()
        }
    }

    /** The queued task whose continuation is set: the one being handled, not always the head. */
    private fun taskBeingHandled(): Task? = synchronized(lock) { taskQueue.firstOrNull { it.getContinuation() != null } }
}
