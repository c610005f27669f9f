/*
 * Shows a notification-permission tips dialog when notifications are off and at least three days
 * have passed since the last prompt. The last-prompt time is read from and written to
 * EduPrefStore, so the throttle survives restarts. When the dialog is shown, the task continues
 * only through trigger() in its dismiss listener; otherwise it calls resumeContinuation() at once.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import com.lorlanex.android.platform.widgets.NotificationTipsDialog
import com.lorlanex.android.task.Task
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.utils.NotificationUtils
import com.yy.android.educommon.log.YLog
import kotlinx.coroutines.CoroutineScope

/**
 * 判断通知权限
 */
class CheckNotificationTask(context: Context, private val priority: Int ): Task(context) {

    override fun getPriority(): Int = priority


    override fun doTask(prepareResult: Any?, coroutineScope: CoroutineScope) {
        val eduPrefStor = EduPrefStore.getInstance()
        val lastTriggerTime = eduPrefStor.getLastNotificationTipsTime()
        val now = System.currentTimeMillis()
        //没开启并且超过阈值（3天）
        if (!NotificationUtils.isNotificationEnabled(getContext()) &&
            now - lastTriggerTime >= 259200000L) {
            YLog.d(this, "Notification unable!")
            //更新最后的触发时间
            EduPrefStore.getInstance().setLastNotificationTipsTime(now)

            NotificationTipsDialog(getContext()).apply {
                setOnOpenClickListener(object : NotificationTipsDialog.OnOpenClickListener {
                    override fun onOpen() {
                        NotificationUtils.goToNotificationSettings(getContext())
                    }
                })
                setButtonBackground(R.drawable.shape_theme_primary_color_round_20dp)
                setHighlightColor(getContext().resources.getColor(R.color.theme_primary_color))

                setOnDismissListener {
                    trigger()
                }
                show()
            }
        } else {
            resumeContinuation()
        }
    }
}
