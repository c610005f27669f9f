/*
 * Extends the countdown MVP contract for a home index screen with message display and per-paper
 * countdown updates.
 */
package com.lorlanex.android.tiku.ui.home.index

import com.velrono.data.server.msgcenter.HQMessage
import com.lorlanex.android.tiku.ui.home.course.CountDownContract

interface HomeIndexContract {

    interface IHomeIndexMvpView : CountDownContract.IMvpView {
        /**
         * List entries are nullable, so implementations must skip or handle null messages.
         */
        fun showMessages(messages: List<HQMessage?>)
    }

    /**
     * The bound is nullable, so V may itself be a nullable view type.
     */
    interface IHomeIndexMvpPresenter<V : IHomeIndexMvpView?> : CountDownContract.IPresenter<V> {
        fun updateCountDown(paperId: Long, countDownTime: String)
    }

}
