package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

/**
 * Progress and result callbacks for downloading one update package.
 */
interface IFileDownloadListener {
    /**
     * 开始下载
     */
    fun onStart()

    /**
     * 进度更新
     *
     * @param progress 当前进度
     * @param total    总进度
     */
    fun onProgress(progress: Long, total: Long)

    /**
     * 下载完成，进行更新UI
     *
     * @param file 下载的文件
     */
    fun onSuccess(file: File, entity: UpdateEntity)

    /**
     * @param throwable 下载异常
     */
    fun onError(throwable: Throwable)
}
