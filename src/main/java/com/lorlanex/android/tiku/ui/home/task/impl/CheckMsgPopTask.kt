/*
 * Fetches the user's pop-up messages and shows the first announcement with a body in a
 * BulletinDialog. prepare requests the list with the auth token and the user id. doTask scans the
 * list and builds the dialog; its confirm button opens or redirects to the message and marks it
 * read. Dismissal ends the task with trigger. If no message qualifies, or the response is null,
 * failed or empty, resumeContinuation runs instead.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import android.view.View
import com.velrono.data.server.msgcenter.MessageListRes
import com.lorlanex.android.platform.widgets.BulletinDialog
import com.lorlanex.android.task.Task
import com.lorlanex.android.task.TaskNotificationListener
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.msgcenter.MessageDetailActivity
import com.lorlanex.android.tiku.service.MyIntentService
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import com.lorlanex.android.tiku.utils.AppRedirecter
import com.lorlanex.android.tiku.utils.UserHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.JvmOverloads

/**
 * 检测消息中心
 */
class CheckMsgPopTask @JvmOverloads constructor(
    context: Context,
    private val priority: Int,
    notificationListener: TaskNotificationListener? = null
) : Task(context) {

    override fun getPriority(): Int = priority

    init {
        setNotificationListener(notificationListener)
    }


    override suspend fun prepare(): Any? {
        val token = UserHelper.getAuthorization()
        // The user id must parse as a Long, because toLong throws otherwise.
        return TaskNetwork.getPopMessageList(token, UserHelper.getUserId().toLong())
    }

    override fun doTask(data: Any?, coroutineScope: CoroutineScope) {

        if (data != null && data is MessageListRes &&
            data.isSuccessful
        ) {
            data.data?.let { messageList ->
                if (messageList.isNotEmpty()) {
                    // Messages are scanned in list order; those before the match are skipped
                    // without being marked read.
                    for (message in messageList) {
                        // 只弹出第一条带正文的公告类消息
                        if (message.type == 1 && message.haveBody) {
                            val dialog = BulletinDialog(getContext())
                                .setTitle("公告")
                                .setConfirmBackground(R.drawable.shape_theme_primary_color_round_20dp)
                                .setMessage(message.title)
                                .setConfirmListener(object : View.OnClickListener {
                                    @SensorsDataInstrumented
                                    override fun onClick(v: View) {
                                        // bodyType 1 opens the in-app detail page by id, and 2 or
                                        // 3 pass the body to AppRedirecter. Any other value opens
                                        // nothing, but the message is still marked read below.
                                        when (message.bodyType) {
                                            1 -> {
                                                MessageDetailActivity.start(
                                                    v.context, message
                                                        .id
                                                )
                                            }
                                            2,
                                            3
                                            -> {
                                                AppRedirecter.redirect(
                                                    v.context,
                                                    message.body, null,
                                                    "消息中心页", "消息详情", null
                                                )
                                            }
                                        }

                                        // 标记为已读
                                        message.setReaded()
                                        // Read state is set both on the in-memory message and
                                        // through MyIntentService, with the id passed as a string.
                                        MyIntentService.markMessageRead(
                                            v.context,
                                            message.id.toString()
                                        )
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                    }
                                })
                            // Outside touches don't close the dialog, but the back key may still
                            // cancel it.
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setCancelable(true)
                            dialog.setOnDismissListener {
                                trigger()
                            }
                            dialog.show()
                            // Returning here stops the scan, so at most one dialog is shown per
                            // run and resumeContinuation is skipped.
                            return
                        }
                    }
                }
            }
        }

        resumeContinuation()
    }
}
