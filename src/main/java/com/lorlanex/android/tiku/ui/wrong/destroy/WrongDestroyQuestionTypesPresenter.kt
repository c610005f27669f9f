/*
 * Loads the question types of one box for the destroy flow and passes them to the view, with
 * threading and loading handled by the shared toSubscribe helper.
 */
package com.lorlanex.android.tiku.ui.wrong.destroy

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.response.WrongQuestionTypeListRes
import com.lorlanex.android.tiku.ui.wrong.WrongQuestionTypesContract
import com.lorlanex.android.tiku.utils.toSubscribe

class WrongDestroyQuestionTypesPresenter<V : WrongQuestionTypesContract.IWrongQuestionTypesMvpView>(private val api: JApi) : BaseMvpPresenter<V>(), WrongQuestionTypesContract.IWrongQuestionTypesMvpPresenter<V> {


    override fun getQuestionTypesList(passport: String,boxId: Int) {
        // The API takes boxId before passport; the request joins the presenter's
        // compositeSubscription, and only res.data reaches the view.
        api.getDestroyQuestionTypeList(boxId,passport)
            .toSubscribe(compositeSubscription, view, { res: WrongQuestionTypeListRes ->
                view.onGetQuestionTypeList(res.data)
            }, { t: Throwable ->
                view.onError(t)
            }
            )
    }
}
