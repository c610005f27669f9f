/*
 * Looks up a WeChat sale binding for the stored category and, on a first binding, opens the WeChat
 * sale page. prepare makes the network call with the stored category id, the auth token and a
 * module chosen by package name. doTask acts on the BindWechatSaleRes type that prepare returns.
 * Each doTask path ends in exactly one call: trigger after opening the page, or resumeContinuation
 * otherwise.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import android.text.TextUtils
import com.velrono.data.server.wechatsale.entity.WechatSaleModule
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.task.Task
import com.lorlanex.android.task.TaskNotificationListener
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import com.lorlanex.android.tiku.utils.UserHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.JvmOverloads

class CheckBindWechatTask @JvmOverloads constructor(
    context: Context,
    private val priority: Int,
    notificationListener: TaskNotificationListener? = null
) : Task(context) {

    override fun getPriority(): Int = priority

    init {
        setNotificationListener(notificationListener)
    }


    override suspend fun prepare(): Any? {
        val categoryIdStr = EduPrefStore.getInstance().getCategoryId(getContext())
        if (!TextUtils.isEmpty(categoryIdStr)) {
            // Only the exact union package gets MODULE_TK_SY; every other package id uses
            // MODULE_TKOTHER_SY.
            val module = if ("com.android.tiku.union" == getContext().packageName) {
                WechatSaleModule.MODULE_TK_SY.wechatModule
            } else {
                WechatSaleModule.MODULE_TKOTHER_SY.wechatModule
            }
            val token = UserHelper.getAuthorization()
            // The stored category id must parse as an Int, because toInt throws otherwise.
            return TaskNetwork.bindCourseAssist2(token, categoryIdStr.toInt(), module)
        }
        return null
    }

    override fun doTask(data: Any?, coroutineScope: CoroutineScope) {
        if (data != null && data is BindWechatSaleRes && data.isSuccessful()) {
            data.data?.let {
                if (it.isFirst) {
                    val wechatSaleBean = it.wechatSaleBean
                    if (wechatSaleBean != null && !TextUtils.isEmpty(wechatSaleBean.jsonString)) {
                        AppRouter.openWechatSale(getContext(), wechatSaleBean.jsonString, "选择切换考试意向")
                        trigger()
                        return
                    }
                }
            }
        }
        // Null data, a failed response, absent data, a repeat binding or an empty jsonString all
        // end here.
        resumeContinuation()
    }

}
