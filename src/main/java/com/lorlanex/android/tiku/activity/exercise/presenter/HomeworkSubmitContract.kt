/*
 * Contract for submitting answers: the presenter takes the answers as one JSON string plus paper,
 * plan and timing identifiers, and reports back through showSubmitResult or showSubmitError.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.model.wrapper.SubmitHomework

interface HomeworkSubmitContract {
    interface View : MvpView {

        fun showSubmitResult(data: SubmitHomework)

        fun showSubmitError(error: Throwable)
    }

    interface Presenter<V : View> : MvpPresenter<V> {
        /**
         * dailyPracticeTime is the only nullable argument.
         */
        fun submitHomework(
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
        )
    }
}
