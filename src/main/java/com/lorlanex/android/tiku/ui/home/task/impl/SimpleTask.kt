package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import com.lorlanex.android.task.Task
import kotlinx.coroutines.CoroutineScope

/**
 * Does nothing once its result arrives and never calls resumeContinuation() or trigger().
 */
class SimpleTask (context: Context, override val priority: Int) : Task(context)
{
    override fun handleResultInnerInMainThread(prepareResult: Any?, coroutineScope: CoroutineScope) {

    }
}
