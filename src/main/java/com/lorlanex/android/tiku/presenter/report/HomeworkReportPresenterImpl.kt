/*
 * Asks the ITikuApi for the report with all five identifiers and delivers the result through
 * toSubscribeWithoutLoading. It is tied to the presenter's compositeSubscription, so it can be
 * cancelled along with it.
 */
package com.lorlanex.android.tiku.presenter.report

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading

/**
 * Loads an exercise's report (the homework and the user's answers) for the report screen. An
 * answer that is not successful, or carries no homework or answers, reaches the view as an error.
 */
class HomeworkReportPresenterImpl(
        private val tikuApi: ITikuApi,
        private val jApi: JApi
) : BaseMvpPresenter<HomeWorkReportContract.View>(), HomeWorkReportContract.Presenter<HomeWorkReportContract.View> {

    override fun getExerciseReport(token: String, userAnswerId: String, homeWorkId: String, boxId: String, exerciseId: Long) {
        tikuApi.getExerciseReport(token, userAnswerId, homeWorkId, boxId, exerciseId)
                .toSubscribeWithoutLoading(compositeSubscription, mvpView, {
                    val report = it.data
                    // Both homeinfo and homeworkAnswer must be present; a successful answer
                    // lacking either one still counts as an error.
                    if (it.isSuccessful && report?.homeinfo != null && report.homeworkAnswer != null) {
                        mvpView.showExerciseReport(report)
                    } else {
                        // The answer's status code and message are wrapped in an HqException, so
                        // both error paths hand the view a Throwable.
                        mvpView.showReportError(HqException(it.statusCode, it.message))
                    }
                }, {
                    mvpView.showReportError(it)
                })
    }
}
