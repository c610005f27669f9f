/*
 * Pairs a view that shows a countdown number, its URL or an error with a presenter that loads the
 * countdown by an integer id.
 */
package com.lorlanex.android.tiku.ui.home.course

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface CountDownContract {

    interface IMvpView : MvpView {
        fun showCountDown(countDown: Int)
        fun showCountDownUrl(countDownUrl: String)
        fun showError(t: Throwable)
    }

    interface IPresenter<V : MvpView?> : MvpPresenter<V> {
        fun getCountDown(courseId: Int)
    }
}
