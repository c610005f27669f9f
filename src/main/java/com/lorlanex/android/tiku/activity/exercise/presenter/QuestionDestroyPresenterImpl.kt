/*
 * Reuses the parent's fetch-and-display flow, but loads the paper from JApi.destroyErrorQuestions
 * instead of the chapter-practice endpoint. The response passes through the inherited
 * getHomeworkAction and then follows the same three-way split: showHomework for success with data,
 * showEmptyHomework when isHomeWorkListEmpty is set, and showError otherwise.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.tiku.data.JApi

open class QuestionDestroyPresenterImpl<V : HomeworkGetContract.View>(
    private val mJApi: JApi
) : HomeWorkGetPresenterImpl<V>(mJApi), HomeworkGetContract.Presenter<V> {
    /**
     * The parameter types match the parent's getHomework position by position, but the names do
     * not: the third parameter is courseId here and videoId in the parent, the fourth is
     * customizePlanId here and courseId there, and the fifth is videoId here and customizePlanId
     * there.
     */
    override fun getHomework(
        token: String,
        subjectId: Int,
        courseId: Long,
        customizePlanId: Long,
        videoId: Int,
        questionTypes: String,
        from: Int,
        paperId: Int
    ) {
        val observable = mJApi.destroyErrorQuestions(
            token,
            subjectId,
            courseId,
            videoId,
            customizePlanId,
            questionTypes,
            paperId
        )
        observable.doOnNext(getHomeworkAction)
            .subscribeWithView(
                compositeSubscription = compositeSubscription,
                mvpView = mvpView,
                onNext = {
                    if (it.isSuccessful && it.data != null) {
                        mvpView.showHomework(it.data)
                    } else if (it.isHomeWorkListEmpty) {
                        mvpView.showEmptyHomework()
                    } else {
                        mvpView.showError(HqException(it.statusCode, it.message))
                    }
                },
                onError = {
                    mvpView.showError(it)
                }
            )
    }

}
