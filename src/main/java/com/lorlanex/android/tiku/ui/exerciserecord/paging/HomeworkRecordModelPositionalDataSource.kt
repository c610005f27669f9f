/*
 * Loads homework exercise records page by page, by position, and turns each API response into
 * RecordModel items. loadInitial and loadRange both go through load(), hand the results to the
 * paging callback and report progress on networkState; loadInitial also reports on
 * initialNetworkState. A failed load stores a closure that repeats the same request with the same
 * params and callback. retryAllFailed() runs that closure once on retryExecutor. Each new load
 * clears any stored retry first, so only the latest failure can be retried.
 */
package com.lorlanex.android.tiku.ui.exerciserecord.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource

import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.ui.exerciserecord.PagedRecordModel
import com.lorlanex.android.tiku.ui.exerciserecord.RecordModel
import com.lorlanex.android.tiku.ui.exerciserecord.mapRecordType
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.paging.NetworkState
import com.lorlanex.android.tiku.utils.toSubscribe

import java.util.concurrent.Executor

import rx.Observable

class HomeworkRecordModelPositionalDataSource(private val retryExecutor: Executor, private val iTikuApi: ITikuApi,
                                              private val dateStart: Long,
                                              private val dateEnd: Long,
                                              private val recordType: Int) : PositionalDataSource<RecordModel<Any>>() {
    // Last failed load, re-run by retryAllFailed()
    private var retryAction: (() -> Any)? = null
    /**
     * Progress of every load, initial or range.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Progress of the initial load only, so the first load can be shown apart from later page
     * loads.
     */
    val initialNetworkState = MutableLiveData<NetworkState>()

    /**
     * The closure is cleared before it runs, so a second call cannot repeat the same request; if
     * the retry fails again, the error handler stores a new closure.
     */
    fun retryAllFailed() {
        val prevRetry = retryAction
        retryAction = null
        prevRetry?.let {
            retryExecutor.execute { it.invoke() }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<RecordModel<Any>>) {
        networkState.postValue(NetworkState.LOADING)
        retryAction = null
        // startPosition and loadSize come from the paging library; for example, startPosition 20
        // and loadSize 10 ask for the items at positions 20 to 29.
        load(dateStart, dateEnd,  recordType, params.startPosition, params.loadSize)
                .toSubscribe(
                        next = {
                            callback.onResult(it.list)
                            networkState.postValue(NetworkState.LOADED)
                        },
                        error = {
                            retryAction = {
                                loadRange(params, callback)
                            }
                            networkState.postValue(NetworkState.error(it.message))
                        }
                )
    }

    /**
     * Passing it.total tells the paging library the full item count. An empty or unsuccessful
     * response gives a total of 0.
     */
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<RecordModel<Any>>) {
        networkState.postValue(NetworkState.LOADING)
        initialNetworkState.postValue(NetworkState.LOADING)
        retryAction = null
        load(dateStart, dateEnd, recordType, params.requestedStartPosition, params.requestedLoadSize)
                .toSubscribe(
                        next = {
                            callback.onResult(it.list,  params.requestedStartPosition, it.total)
                            networkState.postValue(NetworkState.LOADED)
                            initialNetworkState.postValue(NetworkState.LOADED)
                        },
                        error = {
                            retryAction = {
                                loadInitial(params, callback)
                            }
                            val error = NetworkState.error(it.message)
                            networkState.postValue(error)
                            initialNetworkState.postValue(error)
                        }
                )
    }


    /**
     * Sends the current authorization with the query, then wraps the mapped items and total in a
     * single PagedRecordModel.
     */
    fun load(dateStart: Long, dateEnd: Long, recordType: Int,  position: Int, loadSize: Int): Observable<PagedRecordModel> {
        return iTikuApi.getHomeworkExerciseRecord(UserHelper.getAuthorization(), dateStart, dateEnd.toInt(), recordType, position, loadSize)
                .flatMap { homeworkExerciseRecordRes ->
                    val modelList = mutableListOf<RecordModel<Any>>()
                    var total = 0
                    // An unsuccessful response, null data or an empty list is not raised as an
                    // error: it yields an empty list with total 0, so the next handler runs, not
                    // the error handler.
                    if (homeworkExerciseRecordRes.isSuccessful && homeworkExerciseRecordRes.data != null && homeworkExerciseRecordRes.data.list.isNotEmpty()) {
                        total = homeworkExerciseRecordRes.data.total
                        homeworkExerciseRecordRes.data.list.forEach {
                            modelList.add(RecordModel(
                                    id = it.homework_id.toLong(),
                                    title = it.homework_name,
                                    date = it.update_date.toLong(),
                                    total = it.num.toLong(),
                                    rightCount = it.right_count.toLong(),
                                    type = mapRecordType(1, recordType),
                                    record = it
                            ))
                        }
                    }
                    // Returns exactly one PagedRecordModel for each API emission, even when
                    // modelList is empty.
                    Observable.just(PagedRecordModel(total, modelList))
                }
    }
}
