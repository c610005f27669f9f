/*
 * Abstract base for a concrete one-key login provider, typed by its result R and UI config UI. It
 * declares hooks to prepare it, pre-login for an exam, attach a listener, set UI and name it.
 */
package com.lorlanex.android.onekeylogin.core

import android.content.Context

abstract class AbsOneKeyLoginProvider<R, UI> : IOneKeyLoginProvider {

    /**
     * 提供商这里初始化
     */
    abstract fun prepare()

    /**
     * 执行提供商预登录
     */
    abstract fun init(context: Context, examId: String?)

    /**
     * 设置提供商监听
     */
    abstract fun setProviderListener(listener: OnOneKeyLoginProviderListener<R>?)

    /**
     * 设置UI
     */
    abstract fun setUIConfig(uiConfig: UI?)

    /**
     * 获取提供的thirdPlatformType
     */
    abstract fun getProviderName(): String
}
