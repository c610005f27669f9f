/*
 * Builds a new HomeworkRecordModelPositionalDataSource each time the paging library calls
 * create(), with the executor, API, date range and record type fixed at construction, and
 * publishes each new source through sourceLiveData so observers can reach its network state and
 * retry.
 */
package com.lorlanex.android.tiku.ui.exerciserecord.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.ui.exerciserecord.RecordModel

import java.util.concurrent.Executor

class HomeworkRecordModelDateSourceFactory(private val retryExecutor: Executor, private val iTikuApi: ITikuApi, private val dateStart: Long, private val dateEnd: Long, private val recordType: Int) :
        DataSource.Factory<Int, RecordModel<Any>>() {
    val sourceLiveData = MutableLiveData<HomeworkRecordModelPositionalDataSource>()
    override fun create(): DataSource<Int, RecordModel<Any>> {
        val source: HomeworkRecordModelPositionalDataSource = HomeworkRecordModelPositionalDataSource(retryExecutor, iTikuApi, dateStart, dateEnd, recordType)
        // postValue works from any thread, so publishing is not tied to the thread that calls
        // create().
        sourceLiveData.postValue(source)
        return source
    }
}
