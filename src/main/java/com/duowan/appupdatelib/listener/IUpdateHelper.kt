package com.duowan.appupdatelib.listener

import android.content.Context
import com.duowan.appupdatelib.bean.UpdateEntity

/**
 * Runs one update flow: check, prompt, download and install, started by checkUpdate.
 */
interface IUpdateHelper {
    /**
     * start update entrance
     * @param updateEntity
     * @param updateHelper
     */
    fun startUpdate(updateEntity: UpdateEntity, updateHelper: IUpdateHelper)

    /**
     * 开始下载———— 判断更新就下载更新页面
     * @param checkWifi 为 true 时只在连着 Wi-Fi 时下载
     * @param updateEntity UpdateEntity
     * @param callback InstallCallback 指定更新完成之后的行为
     */
    fun startDownload(
        updateEntity: UpdateEntity,
        checkWifi: Boolean = false,
        callback: InstallCallback? = null
    )

    /**
     * The current object union
     * @param updateHelper updateHelper
     */
    fun attach(updateHelper: IUpdateHelper)

    /**
     * Tells the check listener that the update check has finished.
     */
    fun notifyCheckFinish()

    /**
     * Tells the check listener that an update check starts, when the request parameters are complete.
     */
    fun notifyCheckStart()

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
     * 检查更新
     * @param mode 检查方式（0 自动，1 手动）
     */
    fun checkUpdate(mode: Int)

    /**
     * 安装之后完成回调
     */
    interface InstallCallback {
        fun onInstall()
    }
}
