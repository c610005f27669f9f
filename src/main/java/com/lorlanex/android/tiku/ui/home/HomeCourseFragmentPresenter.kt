/*
 * Requests the exam countdown from JApi for a category and the current calendar year, subscribing
 * through the base presenter's compositeSubscription without a loading indicator. A successful
 * response delivers the day count and then the URL to the view. An unsuccessful response becomes
 * an Exception carrying its message, and a transport error is passed to the view unchanged.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import java.util.Calendar

class HomeCourseFragmentPresenter<V : HomeCourseFragmentContract.IHomeCourseFragmentMvpView>(private val jApi: JApi) : BaseMvpPresenter<V>(), HomeCourseFragmentContract.IHomeCourseFragmentMvpPresenter<V> {

    override fun getCountDown(secondCategory: Int) {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        jApi.getCountDown(secondCategory, year).toSubscribeWithoutLoading(compositeSubscription, view, { countDownRes ->
            if (countDownRes.isSuccessful) {
                view.showCountDown(countDownRes.data.countDown)
                view.onGetXmsUrl(countDownRes.data.url)
            } else {
                view.onGetCountDownFailure(Exception(countDownRes.message))
            }
        }, {
            view.onGetCountDownFailure(it)
        })
    }
}
