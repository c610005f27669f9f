/*
 * Combines the paper-get, question-list and paper-submit presenters behind one presenter, so a
 * single paper view can use all three. Each request is forwarded unchanged to the matching
 * delegate. Attach and detach are passed on to every delegate, so the view must be attached here
 * before any request; otherwise the delegates have no view to report to.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.lorlanex.android.platform.mvp.BaseMvpPresenter

class PaperPresenter<V : PaperContract.View>(
    private val paperGetPresenter: PaperGetContract.Presenter<V>,
    private val questionListPresenter: QuestionListGetContract.Presenter<V>,
    private val paperSubmitPresenter: PaperSubmitContract.Presenter<V>
) : BaseMvpPresenter<V>(), PaperContract.Presenter<V>,
    PaperGetContract.Presenter<V>,
    QuestionListGetContract.Presenter<V>,
    PaperSubmitContract.Presenter<V> {

    /**
     * This presenter attaches itself first, then each delegate. A delegate that is skipped would
     * have no view when its request completes.
     */
    override fun onAttach(mvpView: V) {
        super.onAttach(mvpView)

        paperGetPresenter.onAttach(mvpView)
        questionListPresenter.onAttach(mvpView)
        paperSubmitPresenter.onAttach(mvpView)
    }

    /**
     * Detach is forwarded as well, so the delegates release the view together with this presenter.
     */
    override fun onDetach() {
        super.onDetach()

        paperGetPresenter.onDetach()
        questionListPresenter.onDetach()
        paperSubmitPresenter.onDetach()
    }

    override fun submitPaper(
        passport: String, paperId: Long, status: Int, paperUserAnswerId: Long, submitType: Int,
        startTime: Long, endTime: Long, jsonAnswerList: String
    ) {
        paperSubmitPresenter.submitPaper(
            passport, paperId, status, paperUserAnswerId, submitType,
            startTime, endTime, jsonAnswerList
        )
    }

    override fun getPaper(
        token: String,
        paperId: Long,
        boxId: String,
        visibleLoading: Boolean
    ) {
        paperGetPresenter.getPaper(token, paperId, boxId, visibleLoading)
    }

    override fun loadQuestionList(token: String, questionIds: String) {
        questionListPresenter.loadQuestionList(token, questionIds)
    }

    override fun loadQuestionListByIds(token: String, questionIds: String) {
        questionListPresenter.loadQuestionListByIds(token, questionIds)
    }

}
