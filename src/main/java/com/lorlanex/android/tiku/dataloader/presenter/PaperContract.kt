/*
 * Combines the views of the get, question-list and submit contracts into one View, and ties the
 * presenter to that view through MvpPresenter.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter

/**
 * Contract for answering a paper: its view takes the paper, its questions and the submit result,
 * which PaperPresenter hands to its get, question-list and submit delegates.
 */
class PaperContract {

    interface View : PaperGetContract.View, QuestionListGetContract.View, PaperSubmitContract.View

    interface Presenter<V : View> : MvpPresenter<V>
}
