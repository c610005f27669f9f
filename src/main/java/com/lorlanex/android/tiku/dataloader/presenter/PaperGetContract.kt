/*
 * Contract for loading one paper: the presenter fetches it by token, paper id and box id, and the
 * view receives either its content or the failure.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.model.wrapper.PaperContent

class PaperGetContract {

    interface View : MvpView {
        fun showPaperContent(paperContent: PaperContent)

        fun onPaperGetFailed(e: Throwable)
    }

    interface Presenter<V : View> : MvpPresenter<V> {

        fun getPaper(token: String, paperId: Long, boxId: String, visibleLoading: Boolean)

    }
}
