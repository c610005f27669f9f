/*
 * Pairs the exercise-record view and presenter. The presenter loads paper records filtered by date
 * range and paper-type range, and homework records filtered by date range and record type. Each
 * kind has a first-load call and a load-more call taking the same filters. The view receives the
 * first page through showRecord, later pages through onMore, paging state through hasMore/noMore,
 * and failures through onError.
 */
package com.lorlanex.android.tiku.ui.exerciserecord

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface ExerciseRecordContract {

    interface IExerciseRecordMvpView : MvpView {

        fun showRecord(item: List<RecordModel<Any>>)

        fun onMore(item: List<RecordModel<Any>>)

        fun hasMore()

        fun noMore()

        fun onError(throwable: Throwable)
    }

    interface IExerciseRecordPresenter<V : MvpView> : MvpPresenter<V> {

        /**
         * 获取真题记录
         */
        fun getPaperRecord(dateStart: Long, dateEnd: Long, paperTypeStart: Int, paperTypeEnd: Int)
        /**
         * 读取更多真题记录
         */
        fun loadMorePaperRecord(dateStart: Long, dateEnd: Long, paperTypeStart: Int, paperTypeEnd: Int)

        /**
         * 获取作业记录
         */
        fun getHomeworkRecord(dateStart: Long, dateEnd: Long, recordType: Int)

        /**
         * 读取更多作业记录
         */
        fun loadMoreHomeworkRecord(dateStart: Long, dateEnd: Long, recordType: Int)

    }
}
