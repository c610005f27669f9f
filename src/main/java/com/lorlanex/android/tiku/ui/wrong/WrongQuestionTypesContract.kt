/*
 * Contract between a view that receives wrong-question type entries or an error and a presenter
 * that requests those entries by token and class id.
 */
package com.lorlanex.android.tiku.ui.wrong

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.response.WrongQuestionTypeListRes

interface WrongQuestionTypesContract {

    interface IWrongQuestionTypesMvpView : MvpView {
        fun onGetQuestionTypeList(list: List<WrongQuestionTypeListRes.DataBean>)
        fun onError(t: Throwable?)
    }

    interface IWrongQuestionTypesMvpPresenter<V : MvpView> : MvpPresenter<V> {
        fun getQuestionTypesList(token: String, classId: Int)
    }

}
