package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

/**
 * @description: Update Dialog base interface
 */
interface IUpdateDialog {
    /**
     * 显示更新信息提示
     * @param updateInfo  更新信息
     */
    fun showUpdateDialog(updateInfo: UpdateEntity, updateChecker: IUpdateHelper)

    /**
     * 立即更新
     *
     * @param updateInfo 更新对象
     * @param file APK 文件
     * @param isForce 是否强制安装
     */
    fun showInstallDialog(updateInfo: UpdateEntity, file: File, isForce: Boolean)

    /**
     * current Dialog
     * @param helper helper
     */
    fun showDialog(helper: IUpdateHelper)

    /**
     * 开始强制下载
     *
     * @param helper 更新检查管理器
     * @param isRetry 是否重试
     */
    fun showForcedDialog(helper: IUpdateHelper, isRetry: Boolean)

    /**
     * 开始下载
     *
     * @param updateInfo 更新对象
     * @param helper 更新检查管理器
     */
    fun showDownloadDialog(updateInfo: UpdateEntity, helper: IUpdateHelper)

    /**
     * 下载失败是否重试
     *
     * @param updateInfo 更新对象
     * @param helper  IUpdateHelper
     */
    fun showRetryDialog(updateInfo: UpdateEntity, helper: IUpdateHelper)
}
