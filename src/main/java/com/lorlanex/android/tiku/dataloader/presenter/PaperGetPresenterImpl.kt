/*
 * Fetches a paper through JApi and passes the outcome to the attached view. The request shows a
 * loading indicator according to visibleLoading and is tied to the presenter's composite
 * subscription. A successful response delivers its data as PaperContent, while an unsuccessful
 * response or a thrown error reaches onPaperGetFailed.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithLoading
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.response.PaperContentRes
import com.lorlanex.android.tiku.model.wrapper.PaperContent
import rx.Observable

class PaperGetPresenterImpl<V : PaperGetContract.View>(
    private val jApi: JApi
) : BaseMvpPresenter<V>(),
    PaperGetContract.Presenter<V> {

    @JvmOverloads
    override fun getPaper(token: String, paperId: Long, boxId: String, visibleLoading: Boolean) {
        val observable: Observable<PaperContentRes> = jApi.getPaper(token, paperId, boxId)
        observable.subscribeWithLoading(compositeSubscription,
            getMvpView(),
            { res ->
                if (res.isSuccessful()) {
                    val paperContent: PaperContent = res.data
                    getMvpView().showPaperContent(paperContent)
                } else {
                    // A response that arrived but failed becomes an HqException with its status
                    // code and message, so the view handles it the same way as a stream error.
                    getMvpView().onPaperGetFailed(
                        HqException(
                            res.statusCode, res.message
                        )
                    )
                }
            },
            { throwable -> getMvpView().onPaperGetFailed(throwable) },
            visibleLoading)

    }

}
