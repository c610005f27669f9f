/*
 * Builds paged record lists for homework and paper records with the Android Paging library. Each
 * call creates a data-source factory bound to its filters and turns it into LiveData of PagedList,
 * fetched on networkExecutor. It then wraps this in a Listing whose state, retry and refresh all
 * follow the factory's current data source. Each call builds an independent factory and list, so
 * one call per filter set is enough.
 */
package com.lorlanex.android.tiku.ui.exerciserecord

import androidx.lifecycle.switchMap
import androidx.paging.Config
import androidx.paging.toLiveData

import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.ui.exerciserecord.paging.HomeworkRecordModelDateSourceFactory
import com.lorlanex.android.tiku.ui.exerciserecord.paging.PaperRecordModelDateSourceFactory
import com.lorlanex.android.tiku.utils.paging.Listing

import java.util.concurrent.Executor

class ExerciseRecordRepository(
    private val iTikuApi: ITikuApi,
    private val networkExecutor: Executor
) {

    fun getHomeworkRecord(
        dateStart: Long,
        dateEnd: Long,
        recordType: Int,
        pageSize: Int
    ): Listing<RecordModel<Any>> {

        val sourceFactory =
            HomeworkRecordModelDateSourceFactory(
                networkExecutor,
                iTikuApi,
                dateStart,
                dateEnd,
                recordType
            )

        // With pageSize 20, the list prefetches when 10 items remain and loads 40 first. A
        // pageSize of 1 gives a prefetch distance of 0 through integer division.
        val livePagedList = sourceFactory.toLiveData(
            Config(
                pageSize = pageSize,
                prefetchDistance = pageSize / 2,
                enablePlaceholders = false,
                initialLoadSizeHint = pageSize * 2
            ),
            // provide custom executor for network requests, otherwise it will default to
            // Arch Components' IO pool which is also used for disk access
            fetchExecutor = networkExecutor
        )

        // switchMap follows sourceLiveData, so after a refresh creates a new data source,
        // observers move to that source's state. The source's initial-load state becomes the
        // Listing's refreshState, and its ongoing networkState becomes networkState.
        val initialLoad = sourceFactory.sourceLiveData.switchMap({ it.initialNetworkState })
        val refreshState = sourceFactory.sourceLiveData.switchMap({ it.networkState })

        // retry and refresh read sourceLiveData.value when invoked, so they do nothing until a
        // source exists. Invalidating makes the paged list build a fresh source from the factory.
        return Listing(
            pagedList = livePagedList,
            networkState = refreshState,
            retry = {
                sourceFactory.sourceLiveData.value?.retryAllFailed()
            },
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            refreshState = initialLoad
        )
    }

    fun getPaperRecord(
        dateStart: Long,
        dateEnd: Long,
        paperTypeStart: Int?,
        paperTypeEnd: Int?,
        pageSize: Int
    ): Listing<RecordModel<Any>> {

        // Here the paper-type bounds are nullable and pass to the factory unchanged, unlike the
        // presenter contract's non-null Int.
        val sourceFactory: PaperRecordModelDateSourceFactory = PaperRecordModelDateSourceFactory(
            networkExecutor,
            iTikuApi,
            dateStart,
            dateEnd,
            paperTypeStart,
            paperTypeEnd
        )

        val livePagedList = sourceFactory.toLiveData(
            Config(
                pageSize = pageSize,
                prefetchDistance = pageSize / 2,
                enablePlaceholders = false,
                initialLoadSizeHint = pageSize * 2
            )
            // provide custom executor for network requests, otherwise it will default to
            // Arch Components' IO pool which is also used for disk access
            , fetchExecutor = networkExecutor
        )
        // The paper source exposes initialState and afterState, which fill the same Listing slots
        // as the homework source's initialNetworkState and networkState.
        val initialLoadState =
            sourceFactory.sourceLiveData.switchMap({ it.initialState })
        val refreshState =
            sourceFactory.sourceLiveData.switchMap({ it.afterState })

        return Listing(
            pagedList = livePagedList,
            networkState = refreshState,
            retry = {
                sourceFactory.sourceLiveData.value?.retryAllFailed()
            },
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            refreshState = initialLoadState
        )
    }
}
