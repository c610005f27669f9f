/*
 * Fetches a String for one live id through Glide's DataFetcher contract. It builds a Retrofit call
 * from service factories, runs it, and passes the result to the callback. loadData keeps the call
 * in a field, which cleanup later cancels and clears.
 */
package com.lorlanex.android.examchannel.loader.live

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.velrono.data.DataApiFactory
import com.lorlanex.android.service.ServiceFactory
import okhttp3.ResponseBody
import retrofit2.Call

class LiveDetailDataFetcher(val liveId: Long) :
    DataFetcher<String> {

    /**
     * Null until loadData runs, and null again after cleanup.
     */
    private var call: Call<ResponseBody>? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in String?>) {
        val accountService = ServiceFactory.a()
        val token = accountService.k()
        val dataApi = DataApiFactory.C()
        val retrofitApi = dataApi.r()

        val call = retrofitApi.b(token, liveId)
        this.call = call

        // Failures while building the call happen outside this try, so they propagate out of
        // loadData and do not reach onLoadFailed.
        try {
            val response = call?.execute()
            callback.onDataReady(response?.a()?.j())
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    override fun cancel() {

    }

    override fun cleanup() {
        val call = this.call
        if (call != null && call.U()) {
            call.cancel()
        }
        this.call = null
    }

    override fun getDataClass(): Class<String> {
        return String::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }
}
