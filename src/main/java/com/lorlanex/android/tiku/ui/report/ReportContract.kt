/*
 * Declares the view and presenter halves of the report screen's MVP pair. Each presenter request
 * takes a token plus some of the box, category and teach ids, and answers through the matching
 * view callback.
 */
package com.lorlanex.android.tiku.ui.report

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.model.AnswerReportDetail
import com.lorlanex.android.tiku.model.AnswerTrendDetail
import com.lorlanex.android.tiku.ui.report.response.WeakKnowledgeListRes

interface ReportContract {

    interface IReportMvpView : MvpView {
        /**
         * Receives the teach id that the chart, answer-report and weakness requests take;
         * ReportPresenter delivers 0 when none is found.
         */
        fun onGetTeachIdSuccess(teachId: Long)
        fun onGetWeaknessKnowledgePointList(list: List<WeakKnowledgeListRes.WeakKnowledgeDataBean>)
        fun onGetChartDataSuccess(data: AnswerTrendDetail)
        fun onGetChartDataFailure(error: Throwable)
        fun onGetUserDaysSuccess(days: Int)
        fun onGetForecastScore(score: Double?)
        fun onGetPracticeDuration(duration: Long)
        fun onGetAnswerReportSuccess(data: AnswerReportDetail)
        fun onGetFavoriteCount(count: Long)
        fun onError(error: Throwable)
    }

    /**
     * The presenter is generic over any MvpView, while ReportPresenter narrows it to
     * IReportMvpView.
     */
    interface IReportPresenter<V: MvpView> : MvpPresenter<V> {
        fun getWeaknessKnowledgePointList(token: String, boxId: Long, categoryId: Int, teachId: Long)
        fun getTeachId(token: String, categoryId: Int)
        fun getAnswerChart(token: String, boxId: Long, teachId: Long)
        fun getUserDays(token: String)
        fun getForecastScore(token: String, boxId: Long, categoryId: Int)
        fun getPracticeDuration(token: String, boxId: Long, categoryId: Int)
        fun getAnswerReport(token: String, boxId: Long, teachId: Long)
        fun getFavoriteCount(token: String, boxId: Long, categoryId: Int)
    }

}
