/*
 * The view receives a finished PaperReportModel or a Throwable. The presenter takes the second
 * category id, token, paper id, answer id and box id, and every id except the category's is a
 * string.
 */
package com.lorlanex.android.tiku.presenter.report

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.homework.PaperReportModel

/**
 * The paper report screen (PaperReportActivityV2) and the presenter that loads its report.
 */
interface PaperReportContract {

    interface View : MvpView {
        fun showPaperReport(paperReportModel: PaperReportModel)
        fun showReportError(error: Throwable)
    }

    interface Presenter : MvpPresenter<View> {
        fun getPaperReport(secondCategoryId: Int, token: String, paperId: String, paperUserAnswerId: String, boxId: String)
    }
}
