/*
 * Entry contract for one-key login. preInit runs the pre-login, start opens the login screen for
 * an exam and reports through IOneKeyLoginListener, and destory releases it. The deprecated start
 * overload takes two launch flags instead of a listener.
 */
package com.lorlanex.android.onekeylogin.core

import android.app.Activity
import android.content.Context

/**
 * desc   : 一键登录接口
 */
interface IOneKeyLogin {

    /**
     * 预登陆到第三方一键登陆平台进行预登陆
     */
    fun preInit(context: Context)

    /**
     * 正式开始一键登陆认证，背后会触发LoginSDK唤起一键登陆界面
     */
    fun start(activity: Activity, intentExamId: String, iOneKeyLoginListener: IOneKeyLoginListener)

    /**
     * 注销
     */
    fun destory(context: Context)

    /**
     * 正式开始一键登陆认证，背后会触发LoginSDK唤起一键登陆界面
     */
    @Deprecated(
        message = "不建议使用",
        replaceWith = ReplaceWith("this.start(activity,intentExamId,iOneKeyLoginListener)")
    )
    fun start(
        activity: Activity,
        intentExamId: String,
        isSwitchLoginStartActivity: Boolean,
        isFailureStartActivity: Boolean
    )
}
