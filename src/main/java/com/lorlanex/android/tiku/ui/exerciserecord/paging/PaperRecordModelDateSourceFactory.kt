/*
 * Builds a new PaperRecordModelItemKeyedDataSource each time the paging library calls create(),
 * handing it the executor, API, date range and optional paper type bounds, and publishes each new
 * source through sourceLiveData so observers can reach the current one.
 */
package com.lorlanex.android.tiku.ui.exerciserecord.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.ui.exerciserecord.RecordModel

import java.util.concurrent.Executor

class PaperRecordModelDateSourceFactory(private val retryExecutor: Executor, private val iTikuApi: ITikuApi, private val dateStart: Long, private val dateEnd: Long, private val paperTypeStart: Int?, private val paperTypeEnd: Int?) :
        DataSource.Factory<Int, RecordModel<Any>>() {
    val sourceLiveData = MutableLiveData<PaperRecordModelItemKeyedDataSource>()
    override fun create(): DataSource<Int, RecordModel<Any>> {
        val source: PaperRecordModelItemKeyedDataSource = PaperRecordModelItemKeyedDataSource(retryExecutor, iTikuApi, dateStart, dateEnd, paperTypeStart, paperTypeEnd)
        // postValue may be called from any thread, and observers get the newest source.
        sourceLiveData.postValue(source)
        return source
    }
}
