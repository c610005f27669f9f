/*
 * Pairs the view callbacks for an exam countdown result with the presenter request that produces
 * them, keyed by a second-level category id.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface HomeCourseFragmentContract {
    interface IHomeCourseFragmentMvpView: MvpView {

        fun showCountDown(countDown: Int)

        fun onGetCountDownFailure(throwable: Throwable)

        fun onGetXmsUrl(url: String)

    }

    interface IHomeCourseFragmentMvpPresenter<V : MvpView> : MvpPresenter<V> {

        fun getCountDown(secondCategory: Int)
    }
}
