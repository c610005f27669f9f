/*
 * Chains three stages with flatMap: the paper content, then the answers and brief fetched
 * together, then the optional advice. One PaperReportModel is filled in step by step and reaches
 * the view through toSubscribeWithoutLoading. Any error thrown or emitted along the way ends at
 * showReportError.
 */
package com.lorlanex.android.tiku.presenter.report

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.histroyreal.PaperListRes
import com.lorlanex.android.tiku.data.homework.PaperReportModel
import com.lorlanex.android.tiku.dataconverter.ExerciseReportDataConverter
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import rx.Observable

/**
 * Loads a paper's report: the paper, then the user's answers to its questions and the attempt's
 * summary, and for the paper types that have it the study advice for the score rate. A paper or
 * answers that don't come reach the view as an error; missing advice only leaves it out.
 */
class PaperReportPresenterImpl(
        private val tikuApi: ITikuApi,
        private val jApi: JApi
) : BaseMvpPresenter<PaperReportContract.View>(), PaperReportContract.Presenter {

    override fun getPaperReport(secondCategoryId: Int, token: String, paperId: String, paperUserAnswerId: String, boxId: String) {
        tikuApi.getPaperInfoByPaperId(token, paperId, boxId)
                .flatMap { contentRes ->
                    val paperContent = contentRes.data
                    // The paper and its question list are required, because the question ids for
                    // the next call are built from them.
                    if (!contentRes.isSuccessful || paperContent?.question_list == null) {
                        return@flatMap Observable.error<PaperReportModel>(HqException(contentRes.statusCode, contentRes.message))
                    }
                    val questionIds = ExerciseReportDataConverter.joinQuestionIds(paperContent)
                    // zip waits for both sources. fromCallable runs the blocking brief call only
                    // when subscribed, and an exception from either source fails the whole chain.
                    Observable.zip(tikuApi.getPaperAnswerDetail(token, paperUserAnswerId, questionIds),
                            Observable.fromCallable { tikuApi.getPaperUserAnswerDetailSyn(token, paperId, paperUserAnswerId).execute().body() }) { answerRes, briefRes ->
                        if (!answerRes.isSuccessful || answerRes.data == null) {
                            throw HqException(answerRes.statusCode, answerRes.message)
                        }
                        PaperReportModel().apply {
                            this.paperContent = paperContent
                            paperUserAnswer = answerRes.data
                            paperUserAnswerBrief = briefRes?.data?.paperUserAnswerBrief
                        }
                    }
                }
                .flatMap { report -> withAdvice(token, report) }
                .toSubscribeWithoutLoading(compositeSubscription, mvpView, {
                    mvpView.showPaperReport(it)
                }, {
                    mvpView.showReportError(it)
                })
    }

    /** Adds the advice for the score rate (score of the paper's full score, in percent). */
    private fun withAdvice(token: String, report: PaperReportModel): Observable<PaperReportModel> {
        val paperInfo = report.paperContent.paper_info
        val brief = report.paperUserAnswerBrief
        // The report passes on unchanged when there is no paper info or brief, when the paper type
        // is unsupported, or when the paper score is zero or less, which keeps the rate's division
        // away from zero.
        if (paperInfo == null || brief == null || !PaperListRes.isTypeSupportPaperAdvice(paperInfo.type)
                || paperInfo.paper_score <= 0) {
            return Observable.just(report)
        }
        // A paper id that is not a number also skips the advice.
        val paperId = paperInfo.id?.toLongOrNull() ?: return Observable.just(report)
        // An unsuccessful advice answer clears adviceInfo, and a failed advice call still emits
        // the report, so advice never holds back the report.
        return jApi.getExerciseAdvice(token, 0, paperId, 2, brief.score / paperInfo.paper_score * 100f)
                .map { res ->
                    report.apply { adviceInfo = if (res.isSuccessful) res.data else null }
                }
                .onErrorReturn { report }
    }
}
