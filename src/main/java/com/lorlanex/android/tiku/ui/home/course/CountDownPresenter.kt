/*
 * Loads the countdown for a category and the current year from JApi. A successful response calls
 * showCountDown, then showCountDownUrl; otherwise the response message becomes an Exception for
 * showError.
 */
package com.lorlanex.android.tiku.ui.home.course

import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import java.util.Calendar

open class CountDownPresenter<V : CountDownContract.IMvpView>(private val jApi: JApi) : BaseMvpPresenter<V>(),
    CountDownContract.IPresenter<V> {

    override fun getCountDown(secondCategory: Int) {
        // The year follows the device clock and default time zone.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val observable = jApi.getCountDown(secondCategory, year)

        observable.subscribeWithView(
            compositeSubscription,
            mvpView,
            {
                if (it.isSuccessful) {
                    mvpView.showCountDown(it.data.countDown)
                    mvpView.showCountDownUrl(it.data.url)
                } else {
                    mvpView.showError(Exception(it.message))
                }
            },
            { mvpView.showError(it) }
        )
    }
}
