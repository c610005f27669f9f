/*
 * Defines the contract every downloader fulfils: a numeric type, start, cancellation with the
 * bytes received so far, enqueueing a request, and saving its response.
 */
package com.duowan.appupdatelib.download

import com.duowan.appupdatelib.bean.UpdateEntity
import okhttp3.Request
import okhttp3.Response

abstract class BaseDownload {
    /**
     * 下载方式类型。
     */
    abstract val type: Int

    abstract fun start()

    abstract fun onCancel(bytesDownloaded: Long)

    abstract fun enqueue(request: Request, updateEntity: UpdateEntity)

    abstract fun saveResponse(response: Response, updateEntity: UpdateEntity)
}
