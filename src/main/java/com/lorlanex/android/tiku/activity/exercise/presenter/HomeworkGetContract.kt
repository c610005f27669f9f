/*
 * Pairs a homework view with a presenter that loads questions for it; the view learns of an empty
 * result through showEmptyHomework.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter

/**
 * Fetching the questions of a homework (chapter practice, wrong question practice, day exercise).
 */
interface HomeworkGetContract {
    interface View : HomeworkMvpView {
        /** The server has no questions for the request. */
        fun showEmptyHomework()
    }

    interface Presenter<V : HomeworkMvpView> : MvpPresenter<V> {
        /**
         * Returns nothing; the outcome reaches the attached view, which must be a HomeworkMvpView.
         */
        fun getHomework(
            token: String,
            subjectId: Int,
            videoId: Long,
            courseId: Long,
            customizePlanId: Int,
            questionTypes: String,
            from: Int,
            paperId: Int
        )
    }
}
