/*
 * Checks whether the user's data needs migrating, and opens DataMigrationActivity when it does.
 * prepare skips the network call once EduPrefStore records the check as done; otherwise it passes
 * the account service's hqToken to TaskNetwork.checkNeedMigration. doTask starts the migration
 * screen and calls trigger when a sync is needed. It records the check when a successful answer
 * says no sync is needed. Every other outcome ends in resumeContinuation.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.app.Activity
import android.content.Context
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.task.Task
import com.lorlanex.android.task.TaskNotificationListener
import com.lorlanex.android.tiku.activity.migration.DataMigrationActivity
import com.lorlanex.android.tiku.data.migration.NeedMigrationRes
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import kotlinx.coroutines.CoroutineScope

//检查是否需要进行数据同步
class CheckNeedSynTask(
    context: Context,
    private val taskPriority: Int
) :
    Task(context) {

    /**
     * Secondary constructor that also registers a listener, which may be null.
     */
    constructor(
        context: Context,
        taskPriority: Int,
        taskNotificationListener: TaskNotificationListener? = null
    ) : this(context, taskPriority) {
        setNotificationListener(taskNotificationListener)
    }

    override suspend fun prepare(): Any? {
        // Returning null here means doTask gets no NeedMigrationRes and falls through to
        // resumeContinuation.
        if (EduPrefStore.getInstance().isMigrationChecked(getContext())) {
            return null
        }
        val service = ServiceFactory.getAccountService()
        val appStartVisitRes = service.hqToken
        return TaskNetwork.checkNeedMigration(appStartVisitRes)
    }

    override fun getPriority(): Int {
        return taskPriority
    }

    override fun doTask(result: Any?, coroutineScope: CoroutineScope) {
        if (result is NeedMigrationRes && result.isSuccessful) {
            if (result.data == null) {
                resumeContinuation()
                return
            }
            val activity = getContext()
            // Starting the migration screen needs an Activity. Any other Context skips it without
            // recording the check, so the check runs again next time.
            if (activity !is Activity) {
                resumeContinuation()
                return
            }
            if (result.data.isNeedSyncData) {
                //需要进行数据迁移
                DataMigrationActivity.start(getContext() as Activity)
                trigger()
            } else {
                // Only a successful answer of no sync needed is persisted. The sync path leaves
                // the flag unset.
                EduPrefStore.getInstance().setMigrationChecked(getContext())
                resumeContinuation()
            }
        } else {
            resumeContinuation()
        }
    }


}
