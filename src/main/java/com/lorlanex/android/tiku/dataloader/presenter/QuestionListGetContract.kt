/*
 * Contract for loading questions: the presenter has two loaders that each take a token and a
 * questionIds string. The view receives the question list or the failure.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.tiku.model.Question
import com.lorlanex.android.platform.mvp.EmptyMvpView

class QuestionListGetContract {

    interface View : EmptyMvpView {

        fun onQuestionListFailed(e: Throwable)

        fun showQuestionList(questions: List<Question>)

    }

    interface Presenter<V : View> : MvpPresenter<V> {

        fun loadQuestionList(token: String, questionIds: String)

        fun loadQuestionListByIds(token: String, questionIds: String)

    }
}
