/*
 * Fetches the report screen's figures from two remote APIs and pushes each result to the bound
 * view. Every method builds an Observable and subscribes through toSubscribeWithoutLoading with
 * the presenter's compositeSubscription. It then calls the view's success callback when the
 * response reports success, or routes a failure to an error callback. The requests share no state
 * beyond that subscription set, but getTeachId yields the teach id that the chart, report and
 * weakness calls take.
 */
package com.lorlanex.android.tiku.ui.report

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.model.AnswerTrendDetail
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import rx.Observable

class ReportPresenter<V : ReportContract.IReportMvpView>(
        private val iTikuApi: ITikuApi,
        private val jApi: JApi
) : BaseMvpPresenter<V>(), ReportContract.IReportPresenter<V> {

    override fun getWeaknessKnowledgePointList(
            token: String,
            boxId: Long,
            categoryId: Int,
            teachId: Long
    ) {
        // JApi takes categoryId before boxId, the reverse of this method's parameter order; the
        // trailing 5 is passed as given.
        val weaknessKnowledgePointList = jApi.getWeaknessKnowledgePointList(
                token, categoryId, boxId, teachId, 5
        )
        weaknessKnowledgePointList.toSubscribeWithoutLoading(compositeSubscription, view, {
            // A response that arrives but reports failure is wrapped in an HqException carrying
            // its message, so the view gets server-side and transport failures through the same
            // onError callback.
            if (it.isSuccessful) {
                view.onGetWeaknessKnowledgePointList(it.data)
            } else {
                view.onError(HqException(it.message))
            }
        }, {
            view.onError(it)
        })
    }

    override fun getTeachId(token: String, categoryId: Int) {
        iTikuApi.loadMaterialList(token,categoryId)
                .flatMap {
                    // Falls back to 0 when the call fails or returns no materials; otherwise it
                    // takes the first material's id, so materials with ids 12 and 30 yield 12.
                    Observable.just(if (it.isSuccessful && !it.data.isNullOrEmpty()) it.data[0].id else 0L)
                }.toSubscribeWithoutLoading(compositeSubscription, view, { teachId ->
                    view.onGetTeachIdSuccess(teachId)
                }, { error ->
                    view.onError(error)
                })
    }

    override fun getAnswerChart(token: String, boxId: Long, teachId: Long) {
        iTikuApi.getAnswerTrendDetail(token, "android", boxId, teachId)
                .flatMap {
                    // An unsuccessful response becomes an empty AnswerTrendDetail instead of an
                    // error.
                    if (it.isSuccessful) Observable.just(it.data)
                    else Observable.just(AnswerTrendDetail())
                }
                .onErrorResumeNext {
                    Observable.just(AnswerTrendDetail())
                }.toSubscribeWithoutLoading(compositeSubscription, view, { data ->
                    view.onGetChartDataSuccess(data)
                }, { error ->
                    view.onGetChartDataFailure(error)
                })
    }

    override fun getUserDays(token: String) {
        // The current time in milliseconds is sent with the token when asking for the day count;
        // only daysCount is read from the reply.
        jApi.getUserDaysCalculate(System.currentTimeMillis(), token)
                .toSubscribeWithoutLoading(compositeSubscription, view, {
                    if (it.isSuccessful) {
                        view.onGetUserDaysSuccess(it.data.daysCount)
                    } else {
                        view.onError(HqException(it.message))
                    }
                }, {
                    view.onError(it)
                })
    }

    override fun getForecastScore(token: String, boxId: Long, categoryId: Int) {
        // Same categoryId-before-boxId argument order as the other JApi calls; the nullable score
        // goes to the view unchanged.
        jApi.getForecastScoreByBoxIdUid(token, categoryId, boxId)
                .toSubscribeWithoutLoading(compositeSubscription, view, {
                    if (it.isSuccessful) {
                        view.onGetForecastScore(it.data)
                    } else {
                        view.onError(HqException(it.message))
                    }
                }, {
                    view.onError(it)
                })
    }

    override fun getPracticeDuration(token: String, boxId: Long, categoryId: Int) {
        // Arguments are again reordered to category then box for JApi.
        jApi.getPracticeDuration(token, categoryId, boxId)
                .toSubscribeWithoutLoading(compositeSubscription, view, {
                    if (it.isSuccessful) {
                        view.onGetPracticeDuration(it.data)
                    } else {
                        view.onError(HqException(it.message))
                    }
                }, {
                    view.onError(it)
                })
    }

    override fun getAnswerReport(token: String, boxId: Long, teachId: Long) {
        iTikuApi.getAnswerReportDetail(token, "android", boxId, teachId)
                .toSubscribeWithoutLoading(compositeSubscription, view, {
                    if (it.isSuccessful) {
                        view.onGetAnswerReportSuccess(it.data)
                    } else {
                        view.onGetChartDataFailure(HqException(it.message))
                    }
                }, {
                    view.onError(it)
                })
    }

    override fun getFavoriteCount(token: String, boxId: Long, categoryId: Int) {
        // Follows the same success-or-HqException pattern, with category before box in the JApi
        // call.
        jApi.getFavoriteCount(token, categoryId, boxId)
                .toSubscribeWithoutLoading(compositeSubscription, view, {
                    if (it.isSuccessful) {
                        view.onGetFavoriteCount(it.data)
                    } else {
                        view.onError(HqException(it.message))
                    }
                }, {
                    view.onError(it)
                })
    }
}
