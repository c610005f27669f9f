/*
 * The view reports failures through ErrorMvpView's onError, which the presenter calls both for an
 * unusable answer and for a failed request. categoryId selects which category's paper is fetched.
 */
package com.lorlanex.android.tiku.presenter.assessment

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.tiku.data.assessment.entity.EntranceAssessmentPaper
import com.lorlanex.android.tiku.presenter.ErrorMvpView

/**
 * The entrance assessment's paper screen (EntranceAssessmentPaperActivity) and the presenter that
 * loads the category's assessment paper.
 */
interface EntranceAssessmentPaperContract {

    interface View : ErrorMvpView {
        fun onPaperLoaded(paper: EntranceAssessmentPaper)
    }

    interface Presenter : MvpPresenter<View> {
        fun getEntranceAssessmentPaper(token: String, categoryId: Int)
    }
}
