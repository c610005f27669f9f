/*
 * Routes callbacks to the main thread through one Handler on the main looper, and builds request
 * signatures. postProgress keeps at most one progress callback queued, replacing it with each
 * newer one. resetProgress and flushTasks decide whether the queued one survives the next post.
 */
package com.duowan.appupdatelib.utils

import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Hands the library's callbacks to the main thread, and signs the check request.
 */
object CommonUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The progress callback waiting to run; later progress replaces it, so the main thread is not flooded. */
    private var pendingProgress: Runnable? = null

    fun postDelayed(task: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    fun runDelayed(task: Runnable, delayMillis: Long) {
        postDelayed(task, delayMillis)
    }

    @JvmOverloads
    fun runOnUiThread(task: Runnable, delayMillis: Long = 0) {
        // Runs inline only on the main thread with no delay, so the caller sees the effect at
        // once; any other case is posted.
        if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            mainHandler.postDelayed(task, delayMillis)
        }
    }

    @Synchronized
    fun postProgress(task: Runnable) {
        // removeCallbacks drops the earlier progress only if it has not run yet; one that already
        // ran is unaffected.
        pendingProgress?.let { mainHandler.removeCallbacks(it) }
        pendingProgress = task
        mainHandler.post(task)
    }

    /** Forgets the waiting progress callback, so the next one is posted after it. */
    @Synchronized
    fun resetProgress() {
        pendingProgress = null
    }

    /** Drops the progress callbacks not yet run; the final progress is posted after this. */
    @Synchronized
    fun flushTasks() {
        pendingProgress?.let { mainHandler.removeCallbacks(it) }
        pendingProgress = null
    }

    fun createDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.CHINA)

    /** The request's signature: MD5 of the app id, the timestamp and the app's secret. */
    fun signature(appId: String, timestamp: String, secret: String): String {
        // The parts are joined with no separator, so ("1", "23", s) and ("12", "3", s) hash the
        // same text.
        return MD5Utils.getMD5String(appId + timestamp + secret)
    }
}
