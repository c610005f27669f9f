/*
 * Network contract in two parts. request sends a RequestEntity to a URL and returns the raw
 * response string through Callback. download fetches the package for an UpdateEntity and reports
 * through DownloadService's wrapper. cancel stops work in progress.
 */
package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import java.io.File

interface INetWorkService {
    fun request(url: String, entity: RequestEntity, callback: Callback)

    fun download(entity: UpdateEntity, wrapper: DownloadService.FileDownloadListenerWrapper)

    fun cancel()

    /**
     * 数据请求回调
     */
    interface Callback {
        fun onSuccess(result: String)
        fun onError(throwable: Throwable)
    }

    /**
     * 文件下载回调
     */
    interface DownloadCallback {
        fun onStart()
        fun onProgress(progress: Long, total: Long)
        fun onSuccess(file: File)
        fun onError(throwable: Throwable)
    }
}
