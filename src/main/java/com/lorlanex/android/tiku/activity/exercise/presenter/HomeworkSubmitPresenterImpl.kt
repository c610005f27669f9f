/*
 * Sends a homework submission through JApi and reports the outcome to the view. A successful
 * response carrying data goes to showSubmitResult, while an unsuccessful or data-less response and
 * any stream error both go to showSubmitError.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

open class HomeworkSubmitPresenterImpl<V : HomeworkSubmitContract.View>(private val mJApi: JApi) :
    BaseMvpPresenter<V>(), HomeworkSubmitContract.Presenter<V> {
    override fun submitHomework(
        passport: String,
        subjectId: Int,
        paperId: Long,
        courseId: Long,
        customizePlanId: Long,
        answerTime: Long,
        from: Long,
        jsonAnswerList: String,
        homeWorkName: String,
        dailyPracticeTime: Long?
    ) {
        // JApi takes paperId, courseId and customizePlanId ahead of subjectId, so the arguments
        // are reordered relative to this method's parameters; dailyPracticeTime is forwarded even
        // when null.
        val observable = mJApi.submitHomework(
            passport,
            paperId,
            courseId,
            customizePlanId,
            subjectId,
            answerTime,
            from,
            jsonAnswerList,
            homeWorkName,
            dailyPracticeTime
        )

        observable
            .subscribeWithView(
                compositeSubscription = compositeSubscription,
                mvpView = mvpView,
                onNext = {
                    if (it.isSuccessful && it.data != null) {
                        mvpView.showSubmitResult(it.data)
                    } else {
                        // This HqException gets only the message, so the status code is not passed
                        // on, unlike in the fetch presenters.
                        mvpView.showSubmitError(HqException(it.message))
                    }
                },
                onError = {
                    mvpView.showSubmitError(it)
                }
            )
    }
}
