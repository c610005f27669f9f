/*
 * Callbacks for one login attempt, from start through token receipt to completion, dismissal,
 * cancel or failure.
 */
package com.lorlanex.android.onekeylogin.core

interface IOneKeyLoginListener {
    fun onLoginStart()
    fun onTokenReceived(token: String?)
    fun onLoginPrepared()
    fun onLoginComplete()
    fun onDismiss()
    fun onCancel()
    fun onFailure(message: String?)

    @Deprecated(
        "Use onLoginSuccess() instead",
        ReplaceWith("this.onLoginSuccess()")
    )
    fun onSuccess()
}
