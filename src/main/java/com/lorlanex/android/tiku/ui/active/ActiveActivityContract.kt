/*
 * Pairs the activation screen's view and presenter: getQuestionBoxGoods, given a box id and
 * passport, is answered through the view's success callback with named groups or its failure
 * callback with the error.
 */
package com.lorlanex.android.tiku.ui.active

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.ui.active.response.QuestionBoxGoodsRes

/**
 * Activating a question box: the goods that open it, grouped under a name (packages, single
 * subjects).
 */
interface ActiveActivityContract {

    interface ActiveMvpView : MvpView {
        /**
         * Each Pair holds the group's name first and that group's goods second.
         */
        fun onGetQuestionBoxGoodsSuccess(groups: MutableList<Pair<String, MutableList<QuestionBoxGoodsRes.DataBean>>>)

        fun onGetQuestionBoxGoodsFailure(e: Throwable)
    }

    interface ActivePresenter<V : ActiveMvpView> : MvpPresenter<V> {
        fun getQuestionBoxGoods(questionBoxId: Long, passport: String)
    }
}
