/*
 * Defines the splash screen's contract: the presenter starts automatic login, and the view then
 * goes to either the main screen or the login screen.
 */
package com.lorlanex.android.tiku.activity.splash

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface SplashContract {

    interface SplashMvpView : MvpView {
        /**
         * 自动登录成功
         */
        fun navigateToMain()

        /**
         * 无法自动登录或自动登录失败
         */
        fun navigateToLogin()
    }

    interface SplashMvpPresenter<V : MvpView> : MvpPresenter<V> {
        fun autoLogin()
    }

}
