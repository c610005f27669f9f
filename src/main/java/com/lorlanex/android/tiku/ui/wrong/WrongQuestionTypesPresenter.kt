/*
 * Fetches the wrong-question type list for a box and hands it to the attached view. On success the
 * response's data goes to onGetQuestionTypeList, and failures go to onError. The subscription is
 * tracked in compositeSubscription.
 */
package com.lorlanex.android.tiku.ui.wrong

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.utils.toSubscribe

class WrongQuestionTypesPresenter<V : WrongQuestionTypesContract.IWrongQuestionTypesMvpView>(
    private val jApi: JApi
) : BaseMvpPresenter<V>(), WrongQuestionTypesContract.IWrongQuestionTypesMvpPresenter<V> {

    override fun getQuestionTypesList(passport: String, boxId: Int) {
        jApi.getWrongQuestionTypeList(boxId, passport).toSubscribe(compositeSubscription, mvpView, {
            mvpView.onGetQuestionTypeList(it.data)
        }, {
            mvpView.onError(it)
        })
    }
}
