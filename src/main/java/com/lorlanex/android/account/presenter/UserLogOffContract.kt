/*
 * Pairs a view told of log-off success or error with a presenter that starts log-off from an SMS
 * code and token.
 */
package com.lorlanex.android.account.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface UserLogOffContract {
    interface UserLogOffMvpView : MvpView {
        fun onLogOffSuccess()
        fun showError(e: Throwable)
    }

    interface UserLogOffMvpPresenter<V : MvpView> : MvpPresenter<V> {
        fun logOff(smsCode: String, token: String)
    }
}
