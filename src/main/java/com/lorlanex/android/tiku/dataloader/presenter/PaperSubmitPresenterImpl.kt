/*
 * Submits a paper, then fetches the summary of that attempt, and reports a single result to the
 * view. The JApi submit request is chained with flatMap into a synchronous ITikuApi call made
 * inside the stream, so both run as one observable under one loading indicator tied to the
 * composite subscription. A failed submit, a failed HTTP response or a thrown exception all end in
 * onPaperSubmitFailed; otherwise the brief is shown.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithLoading
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.response.PaperUserAnswerBriefRes
import com.lorlanex.android.tiku.model.PaperUserAnswerBrief
import retrofit2.Response
import rx.Observable

class PaperSubmitPresenterImpl<V : PaperSubmitContract.View>(
    private val iTikuApi: ITikuApi,
    val jApi: JApi
) : BaseMvpPresenter<V>(),
    PaperSubmitContract.Presenter<V> {

    override fun submitPaper(
        passport: String, paperId: Long, status: Int, paperUserAnswerId: Long, submitType: Int,
        startTime: Long, endTime: Long, jsonAnswerList: String
    ) {
        // 提交成功后同步拉取本次答题结果
        val observable = jApi.submitPaper(
            passport,
            paperId,
            status,
            paperUserAnswerId,
            submitType,
            1, startTime, endTime, jsonAnswerList
        )
            .flatMap { baseRes ->
                if (!baseRes.isSuccessful()) {
                    // The chain stops here when the submit itself failed, so the answer detail is
                    // never requested.
                    return@flatMap Observable.error<PaperUserAnswerBriefRes>(HqException(baseRes.message))
                }
                // execute() blocks the current thread. Any exception from the call or from the
                // body access is caught and emitted as an error instead of escaping flatMap.
                try {
                    val paperUserAnswerBriefResResponse: Response<PaperUserAnswerBriefRes> =
                        iTikuApi.getPaperUserAnswerDetailSyn(
                            passport, paperId.toString(),
                            paperUserAnswerId.toString()
                        ).execute()
                    if (paperUserAnswerBriefResResponse.isSuccessful) {
                        return@flatMap Observable.just(paperUserAnswerBriefResResponse.body()!!)
                    } else {
                        return@flatMap Observable.error(HqException(paperUserAnswerBriefResResponse.body()!!.message))
                    }
                } catch (e: Exception) {
                    return@flatMap Observable.error(e)
                }
            }
        observable.subscribeWithLoading(compositeSubscription,
            getMvpView(),
            { res ->
                val data: PaperUserAnswerBrief? = if (res.isSuccessful()) res.data?.paperUserAnswerBrief else null
                if (data != null) {
                    getMvpView().showUserAnswerBrief(data)
                }else {
                    getMvpView().onPaperSubmitFailed(HqException(res.message))
                }

            },
            { throwable ->
                getMvpView().onPaperSubmitFailed(throwable)
            })

    }

}
