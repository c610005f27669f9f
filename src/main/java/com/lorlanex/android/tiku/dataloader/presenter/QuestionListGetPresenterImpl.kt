/*
 * Fetches questions for a string of ids from the tiku API and routes the response to the View. A
 * successful response with data shows the list, and a successful one with null or empty data shows
 * the empty state. A non-successful status and a stream error both reach onQuestionListFailed.
 * Both load methods send the same request and dispatch the result the same way, but only
 * loadQuestionList reorders the questions by id first.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.JApi

class QuestionListGetPresenterImpl<V : QuestionListGetContract.View>(
    private val api: JApi
) : BaseMvpPresenter<V>(), QuestionListGetContract.Presenter<V> {

    override fun loadQuestionList(token: String, questionIds: String) {
        ApiFactory.getInstance().tikuApi.loadQuestionListByIds(token, questionIds)
                .doOnNext {
                    // 按题目id排序
                    if (it.isSuccessful && !it.data.isNullOrEmpty()) {
                        // The sort runs in doOnNext, upstream of onNext, so the view gets the list
                        // in ascending id order, for example ids 7, 3, 5 arrive as 3, 5, 7.
                        it.data.sortBy { question -> question.id }
                    }
                }
            .subscribeWithView(compositeSubscription, mvpView,
                onNext = {
                    if (it.isSuccessful) {
                        if (it.data.isNullOrEmpty()) {
                            mvpView.showEmpty()
                        } else {
                            mvpView.showQuestionList(it.data)
                        }
                    } else {
                        // The statusCode and message are wrapped in an HqException, so the view
                        // handles server-side failures through the same callback as transport
                        // errors.
                        mvpView.onQuestionListFailed(HqException(it.statusCode, it.message))
                    }
        },
                onError = {
                    mvpView.onQuestionListFailed(it)
                })
    }

    override fun loadQuestionListByIds(token: String, questionIds: String) {
        // There is no sorting step here, so questions reach the view in the order the response
        // holds them.
        ApiFactory.getInstance().tikuApi.loadQuestionListByIds(token, questionIds)
                .subscribeWithView(compositeSubscription, mvpView,
                        onNext = {
                            if (it.isSuccessful) {
                                if (it.data.isNullOrEmpty()) {
                                    mvpView.showEmpty()
                                } else {
                                    mvpView.showQuestionList(it.data)
                                }
                            } else {
                                mvpView.onQuestionListFailed(HqException(it.statusCode, it.message))
                            }
                        },
                        onError = {
                            mvpView.onQuestionListFailed(it)
                        })
    }
}
