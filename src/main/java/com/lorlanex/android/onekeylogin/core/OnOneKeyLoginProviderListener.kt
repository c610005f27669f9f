/*
 * Events a provider reports, with the result typed by R, registered through
 * AbsOneKeyLoginProvider.setProviderListener.
 */
package com.lorlanex.android.onekeylogin.core

/**
 * @desc 一键登录监听
 */
interface OnOneKeyLoginProviderListener<R> {
    fun onResult(result: R?)
    fun onCancel()
    fun onFailure(message: String?)
    fun onDismiss()
    fun onStart()
    fun onError(e: Throwable)
    fun onPrepared()
    fun onPageShown()
}
