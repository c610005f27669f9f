package com.lorlanex.android.task

/**
 * @brief 任务触发后做的事情.
 */
interface ITaskTrigger {
    /**
     * spec 触发后做的事情
     */
    fun trigger()
}
