/*
 * Presenter for the log-off contract, built on the base MVP presenter and bound to the log-off
 * view type.
 */
package com.lorlanex.android.account.presenter

import com.lorlanex.android.platform.mvp.BaseMvpPresenter

class UserLogOffMvpPresenterImpl<V : UserLogOffContract.UserLogOffMvpView> :
    BaseMvpPresenter<V>(),
    UserLogOffContract.UserLogOffMvpPresenter<V> {
    override fun logOff(smsCode: String, token: String) {
    }
}
