/*
 * Contract for submitting a paper's answers: the presenter sends the passport, ids, status, submit
 * type, start and end times, and the answers as JSON. The view receives the answer summary or the
 * failure.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.model.PaperUserAnswerBrief

class PaperSubmitContract {

    interface View : MvpView {
        fun showUserAnswerBrief(paperUserAnswerBrief: PaperUserAnswerBrief)

        fun onPaperSubmitFailed(e: Throwable)
    }

    interface Presenter<V : View> : MvpPresenter<V> {

        fun submitPaper(
            passport: String, paperId: Long, status: Int, paperUserAnswerId: Long, submitType: Int,
            startTime: Long, endTime: Long, jsonAnswerList: String
        )
    }
}
