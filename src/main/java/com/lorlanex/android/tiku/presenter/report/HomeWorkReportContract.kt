/*
 * The view gets either the report or a Throwable. The presenter is generic in its view type, so an
 * implementation can be bound to any View subtype, and exerciseId is the one numeric argument.
 */
package com.lorlanex.android.tiku.presenter.report

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.homework.ExerciseReportModel

/**
 * The exercise report screen (ExerciseReportActivityV2) and the presenter that loads its report.
 */
interface HomeWorkReportContract {

    interface View : MvpView {
        fun showExerciseReport(reportModel: ExerciseReportModel)
        fun showReportError(error: Throwable)
    }

    interface Presenter<V : View> : MvpPresenter<V> {
        fun getExerciseReport(token: String, userAnswerId: String, homeWorkId: String, boxId: String, exerciseId: Long)
    }
}
