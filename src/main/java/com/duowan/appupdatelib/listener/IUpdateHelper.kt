package com.duowan.appupdatelib.listener

import android.content.Context
import com.duowan.appupdatelib.bean.UpdateEntity

/**
 * Runs one update flow: check, prompt, download and install, with state kept by setState.
 */
interface IUpdateHelper {
    /**
     * start update entrance
     * @param updateEntity
     * @param updateChecker
     */
    fun startUpdate(updateEntity: UpdateEntity, updateChecker: IUpdateHelper)

    /**
     * 开始下载———— 判断更新就下载更新页面
     * @param isForce 强制更新 不经过下载页面默认下载
     * @param updateEntity UpdateEntity
     * @param callback InstallCallback 指定更新完成之后的行为
     */
    fun startDownload(
        updateEntity: UpdateEntity,
        isForce: Boolean = false,
        callback: InstallCallback? = null
    )

    /**
     * The current object union
     * @param updateChecker updateChecker
     */
    fun attach(updateChecker: IUpdateHelper)

    /**
     * Cancel updateEntity。if the DownloadState is ing -> Attention cancel will go on download
     */
    fun cancel()

    /**
     * to destroy help - relational worker
     */
    fun onDestroy()

    /**
     * UpdateHelper Context
     * @return Context
     */
    fun getContext(): Context?

    val netWorkService: INetWorkService?

    /**
     * Parse Update Entity
     * @param parseData ParseData
     * @return UpdateEntity?
     * @throws Exception 抛出异常提示错误
     */
    @Throws(Exception::class)
    fun parseUpdateEntity(parseData: String): UpdateEntity?

    /**
     * 设置当前状态
     * @param state 状态
     */
    fun setState(state: Int)

    /**
     * 安装之后完成回调
     */
    interface InstallCallback {
        fun onInstall()
    }
}
