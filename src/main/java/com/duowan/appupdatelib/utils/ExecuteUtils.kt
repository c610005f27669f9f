/*
 * Queues file work on one background thread, so tasks run one at a time in the order they were
 * submitted.
 */
package com.duowan.appupdatelib.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the library's file work (hashing, checking a cached package) off the main thread, one
 * task at a time.
 */
object ExecuteUtils {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
