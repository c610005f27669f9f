/*
 * Retries a failed download by building a new request for the same index and enqueueing it on the
 * same BaseDownload. retryCount counts the retries issued, and getMaxRetryCount returns that
 * count.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.download.BaseDownload
import com.duowan.appupdatelib.listener.RetryPolicy
import com.duowan.appupdatelib.logs.Logger
import okhttp3.Request

class DefaultRetryPolicy : RetryPolicy {

    protected var retryCount: Int = 0

    // 默认下载失败即重试不换线路
    override fun getMaxRetryCount(): Int = retryCount

    override fun onRetryFailed(download: BaseDownload, index: Int, updateEntity: UpdateEntity, e: Exception) {
        retryDownload(download, updateEntity, index)
        Logger.i(TAG, "e.msg = " + e.message)
    }

    private fun retryDownload(download: BaseDownload, updateEntity: UpdateEntity, downloadIndex: Int) {
        retryCount++
        if (download.type > 0) {
            // A positive download.type is sent as the Range start, so 1024 gives bytes=1024- and
            // the server resumes from that offset; otherwise the whole file is requested.
            val url = updateEntity.buildDownloadUrl(downloadIndex)
            val request = Request.Builder()
                    .url(url ?: "")
                    .header("Range", "bytes=" + download.type + "-")
                    .build()
            download.enqueue(request, updateEntity)
        } else {
            val url = updateEntity.buildDownloadUrl(downloadIndex)
            val request = Request.Builder()
                    .url(url ?: "")
                    .build()
            download.enqueue(request, updateEntity)
        }
    }

    companion object {

        const val TAG = "DefaultRetryPolicy"
    }

}
