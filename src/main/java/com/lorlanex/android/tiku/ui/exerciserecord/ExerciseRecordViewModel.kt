/*
 * Turns record-query parameters into paged record lists for the UI. Each requestRecords call
 * pushes new parameters, the map builds a fresh Listing from the repository, and the three
 * switchMap outputs re-point to that Listing's paged list, network state and refresh state.
 * refresh and retry act on whichever Listing is current.
 */
package com.lorlanex.android.tiku.ui.exerciserecord

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList

import com.lorlanex.android.tiku.utils.paging.Listing
import com.lorlanex.android.tiku.utils.paging.NetworkState

class ExerciseRecordViewModel(
    private val boxId: Long,
    private val categoryId: Long,
    repository: ExerciseRecordRepository
) : ViewModel() {
    private val requestParams = MutableLiveData<RecordRequestParams>()
    /**
     * Request type 1 selects homework records and needs a non-null type, or the !! throws; any
     * other value selects paper records; both use a page size of 20.
     */
    private val listing: LiveData<Listing<RecordModel<Any>>> = requestParams.map {
        if (it.requestType == 1) {
            repository.getHomeworkRecord(it.boxId, it.categoryId, it.type!!, 20) // todo 改为自增量
        } else {
            repository.getPaperRecord(it.boxId, it.categoryId, it.type, it.source, 20)
        }
    }
    val pagedList: LiveData<PagedList<RecordModel<Any>>> = listing.switchMap { it.pagedList }
    val networkState: LiveData<NetworkState> = listing.switchMap { it.networkState }
    val refreshState: LiveData<NetworkState> = listing.switchMap { it.refreshState }

    fun requestRecords(type: Int?, source: Int?, requestType: Int) {
        requestParams.value = RecordRequestParams(boxId, categoryId, type, source, requestType)
    }

    /**
     * Both this and retry do nothing until a Listing exists.
     */
    fun refresh() {
        listing.value?.refresh?.invoke()
    }

    fun retry() {
        listing.value?.retry?.invoke()
    }

    data class RecordRequestParams(
        val boxId: Long,
        val categoryId: Long,
        val type: Int?,
        val source: Int?,
        val requestType: Int
    )
}
