/*
 * Requests the paper from JApi and hands the outcome to the view through
 * toSubscribeWithoutLoading, tied to the presenter's compositeSubscription.
 */
package com.lorlanex.android.tiku.presenter.assessment

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading

/**
 * Loads the category's entrance assessment paper. An answer that is not successful, or carries no
 * paper or question list, reaches the view as an error.
 */
class EntranceAssessmentPaperPresenterImpl(private val jApi: JApi) :
        BaseMvpPresenter<EntranceAssessmentPaperContract.View>(), EntranceAssessmentPaperContract.Presenter {

    override fun getEntranceAssessmentPaper(token: String, categoryId: Int) {
        jApi.getEnterSchoolTestPaper(token, categoryId)
                .toSubscribeWithoutLoading(compositeSubscription, mvpView, {
                    val paper = it.data
                    // The safe call sends a missing paper and a missing question list down the
                    // same error branch; inside the check the paper is known to be non-null.
                    if (it.isSuccessful && paper?.questionList != null) {
                        mvpView.onPaperLoaded(paper)
                    } else {
                        mvpView.onError(it.hqException)
                    }
                }, {
                    // A failed request, as opposed to an unsuccessful answer, passes its own
                    // Throwable.
                    mvpView.onError(it)
                })
    }
}
