/*
 * Daily-practice contract: the View reuses HomeworkGetContract.View unchanged, and the Presenter
 * adds a getHomework overload whose paper time may be null.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter

class DayExerciseHomeworkGetContract {
    interface View : HomeworkGetContract.View

    interface Presenter<V : HomeworkMvpView> : HomeworkGetContract.Presenter<V> {
        fun getHomework(
            token: String,
            subjectId: Long,
            customizePlanId: Long,
            paperId: Long,
            dailyPaperTime: Long?
        )
    }
}
