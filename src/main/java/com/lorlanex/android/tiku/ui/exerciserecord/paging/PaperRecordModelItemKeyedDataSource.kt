/*
 * Pages one user's exercise records for a single paper and course into RecordModel items for the
 * Android paging library, and reports load progress through two LiveData streams. loadInitial and
 * loadAfter both call fetchPage, which requests a page of records at the current offset. It then
 * fetches paper info for that page's paper ids and builds one RecordModel for each record whose
 * paper info is found. loadedCount is the shared offset: loadInitial resets it to zero and
 * fetchPage advances it. On failure, each load stores itself in retry, and retryAllFailed runs it
 * on retryExecutor.
 */
package com.lorlanex.android.tiku.ui.exerciserecord.paging

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.response.PaperRecordRes
import com.lorlanex.android.tiku.storage.bean.PaperRecordItem
import com.lorlanex.android.tiku.ui.exerciserecord.RecordModel
import com.lorlanex.android.tiku.ui.exerciserecord.mapRecordType
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.paging.NetworkState
import com.lorlanex.android.tiku.utils.toSubscribe
import rx.Observable
import rx.functions.Func1
import java.util.concurrent.Executor

class PaperRecordModelItemKeyedDataSource(
    private val retryExecutor: Executor,
    private val iTikuApi: ITikuApi,
    private val paperId: Long,
    private val courseId: Long,
    private val typeId: Int?,
    private val fallbackTypeId: Int?
): ItemKeyedDataSource<Int, RecordModel<Any>>() {

    /**
     * Status of the most recent load; loadInitial also posts to it, so a footer sees the first
     * page's state too.
     */
    val afterState = MutableLiveData<NetworkState>()

    /**
     * Set only by loadInitial, so it reflects just the first page.
     */
    val initialState = MutableLiveData<NetworkState>()

    /**
     * Cleared at the start of every load, so only the latest failed load is kept for retry.
     */
    private var retry: (() -> Any)? = null

    // 已加载的项数
    private var loadedCount = 0

    fun retryAllFailed() {
        // Read and cleared before running, so a second call does not repeat the same load; if it
        // fails again, it stores a fresh closure.
        val r = retry
        retry = null
        if (r != null) {
            retryExecutor.execute { r.invoke() }
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>,
                             callback: LoadInitialCallback<RecordModel<Any>>) {
        // Restarts the offset so a refresh requests records from zero.
        loadedCount = 0
        afterState.postValue(NetworkState.LOADING)
        initialState.postValue(NetworkState.LOADING)
        retry = null
        toSubscribe(fetchPage(
                paperId,
                courseId,
                typeId,
                fallbackTypeId,
                params.requestedLoadSize
        ), onSuccess = {
            callback.onResult(it)
            afterState.postValue(NetworkState.LOADED)
            initialState.postValue(NetworkState.LOADED)
        }, onError = {
            val e = NetworkState.error(it.message)
            afterState.postValue(e)
            initialState.postValue(e)
            retry = { loadInitial(params, callback)}
        })
    }

    /**
     * Left empty, so no pages are ever loaded before the first one.
     */
    override fun loadBefore(params: LoadParams<Int>,
                            callback: LoadCallback<RecordModel<Any>>) {

    }

    override fun loadAfter(params: LoadParams<Int>,
                           callback: LoadCallback<RecordModel<Any>>) {
        afterState.postValue(NetworkState.LOADING)
        retry = null
        toSubscribe(fetchPage(
                paperId, courseId, typeId, fallbackTypeId, params.requestedLoadSize
        ), onSuccess = {
            callback.onResult(it)
            afterState.postValue(NetworkState.LOADED)
        }, onError = {
            afterState.postValue(NetworkState.error(it.message))
            retry = { loadAfter(params, callback) }
        })
    }

    /**
     * Returns the running offset whatever the item; loadAfter ignores params.key, and fetchPage
     * reads loadedCount directly.
     */
    override fun getKey(item: RecordModel<Any>): Int {
        return loadedCount
    }


    /**
     * The offset is not a parameter: each call reads loadedCount, so calls must not overlap.
     */
    fun fetchPage(paperId: Long,
                           courseId: Long,
                           typeId: Int?,
                           fallbackTypeId: Int?,
                           pageSize: Int): Observable<MutableList<RecordModel<Any>>> {
        return iTikuApi.getPaperRecord(
                UserHelper.getAuthorization(),
                paperId,
                courseId.toInt(),
                typeId,
                fallbackTypeId,
                loadedCount,
                pageSize
        ).flatMap (object : Func1<PaperRecordRes, Observable<MutableList<RecordModel<Any>>>> {
            override fun call(res: PaperRecordRes): Observable<MutableList<RecordModel<Any>>> {
                val records = mutableListOf<RecordModel<Any>>()
                // An unsuccessful response or missing data still emits an empty list rather than
                // an error, and loadedCount stays unchanged.
                if (res.isSuccessful && res.data != null) {
                    if (res.data.list.isNotEmpty()) {
                        // A set drops repeated ids, so records for papers 5, 5 and 7 request "5,7"
                        // once; insertion order is kept for the join.
                        val paperIds = mutableSetOf<Any>()
                        res.data.list.forEach { item ->
                            paperIds.add(item.paper_id)
                        }
                        // A blocking request made inside flatMap, so it runs on the same thread as
                        // the page request.
                        val paperInfoRes = iTikuApi.getPaperInfo(
                                UserHelper.getAuthorization(),
                                TextUtils.join(",", paperIds)
                        ).execute().body()
                        // The offset grows by the raw page size once paper info has been fetched,
                        // so records dropped below still count, and a failed paper info request
                        // leaves it for the retry. With 20 records returned and 3 lacking paper
                        // info, 17 are shown but the next request starts at offset 20.
                        loadedCount += res.data.list.size
                        // Without usable paper info, the page adds no records even though the
                        // offset has already moved past it.
                        if (paperInfoRes != null &&
                                paperInfoRes.data != null &&
                                paperInfoRes.data.isNotEmpty()) {
                            res.data.list.forEach { item ->
                                val value = paperInfoRes.data[item.paper_id.toLong()]
                                if (value != null) {
                                    val paperListItem = PaperRecordItem(
                                            value.title,
                                            item.update_date,
                                            value.id.toString(),
                                            value.type,
                                            UserHelper.getUserId().toInt().toString(),
                                            paperId.toString(),
                                            item.id)
                                    // The type id falls back in order: typeId, then
                                    // fallbackTypeId, then -1. For example, typeId null and
                                    // fallbackTypeId 3 gives 3.
                                    val t = mapRecordType(2,
                                            typeId ?: fallbackTypeId ?: -1)
                                    val record = RecordModel<Any>(item.id, value.title,
                                            item.update_date, item.num.toLong(),
                                            item.right_count.toLong(), t, paperListItem)
                                    records.add(record)
                                }
                            }
                        }
                    }
                }
                // Always emits exactly one list, which may be empty.
                return Observable.just(records)
            }
        })
    }
}
