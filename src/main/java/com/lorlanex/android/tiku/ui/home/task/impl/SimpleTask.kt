/*
 * A task with a configurable priority whose doTask() does nothing, calling neither
 * resumeContinuation() nor trigger().
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import com.lorlanex.android.task.Task
import kotlinx.coroutines.CoroutineScope

class SimpleTask (context: Context, private val priority: Int) : Task(context)
{

    override fun getPriority(): Int = priority

    override fun doTask(prepareResult: Any?, coroutineScope: CoroutineScope) {

    }
}
