/*
 * Adds pop-up message loading to the countdown presenter, fetching the list from the message
 * center API by user id and passport through subscribeInBackground. A response reaches
 * showMessages only while the presenter is active, and only if it is successful with a non-null,
 * non-empty list; everything else is dropped silently. Failures are only logged, so the view
 * receives no error.
 */
package com.lorlanex.android.tiku.ui.home.course

import com.velrono.data.DataApiFactory
import com.lorlanex.android.platform.kt.subscribeInBackground
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.ui.home.index.HomeIndexContract
import com.yy.android.educommon.log.YLog

class HomeIndexFragmentPresenter<V : HomeIndexContract.IHomeIndexMvpView> constructor(private val jApi: JApi) :
    CountDownPresenter<V>(jApi),
    HomeIndexContract.IHomeIndexMvpPresenter<V> {

    /**
     * 获取弹窗消息
     */
    override fun updateCountDown(uid: Long, passport: String) {
        val observable = DataApiFactory.getInstance().getMsgCenterApi().getPopMsgList(uid, passport)

        observable.subscribeInBackground(
            compositeSubscription,
            mvpView,
            {
                if (isActive) {
                    if (it.isSuccessful && it.data != null && it.data.size > 0) {
                        mvpView.showMessages(it.data)
                    }
                }
            },
            { throwable ->
                YLog.error(this, "HomeFragmentPresenter  getPopMsgList ", throwable)
            }
        )
    }

}
