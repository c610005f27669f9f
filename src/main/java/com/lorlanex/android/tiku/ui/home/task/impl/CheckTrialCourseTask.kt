/*
 * Shows a trial course dialog once per exam. prepare() skips the request when the per-exam shown
 * flag is set and otherwise fetches goods groups; doTask() then shows the first group. After the
 * dialog is shown, the task continues only through trigger() in its dismiss listener; every other
 * path calls resumeContinuation().
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import com.velrono.data.server.response.GoodsGroupRes
import com.lorlanex.android.task.Task
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.widgets.TrialCourseDialog
import kotlinx.coroutines.CoroutineScope

/**
 * 检查是否有试听课
 */
class CheckTrialCourseTask(context: Context,
                           private val priority: Int
): Task(context) {

    override fun getPriority(): Int = priority



    override suspend fun prepare(): Any? {
        val examId = EduPrefStore.getInstance().getExamId(getContext())
        // The key contains the exam id, so each exam has its own flag and switching exams starts
        // fresh.
        if (EduPrefStore.getBoolean(getContext(), "TRIAL_COURSE_DIALOG_SHOW_$examId")) {
            return null
        }

        //请求网络
        val authToken = UserHelper.getAuthorization()
        TaskNetwork.getGoodsGroup(authToken, examId.toInt(), 6).let {
            return it
        }
    }

    override fun doTask(netWorkResult: Any?, coroutineScope: CoroutineScope) {
        // A failed response, null data and an empty list all fall through to resumeContinuation()
        // without a dialog.
        if (netWorkResult is GoodsGroupRes && netWorkResult.isSuccessful) {
            netWorkResult.data.let {
                if (it != null && it.size > 0) {
                    val groupListBean = it[0]
                    TrialCourseDialog(getContext(), groupListBean).apply {
                        setOnDismissListener { trigger() }
                        show()
                    }
                    return
                }
            }
        }
        resumeContinuation()
    }
}
