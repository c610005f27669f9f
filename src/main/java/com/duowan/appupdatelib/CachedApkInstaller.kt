/*
 * Posted when the cached APK's hash matched. updateEnabled selects a direct InstallUtils call with
 * the task's callback; otherwise the install dialog is shown only if updateDialog is not null.
 */
package com.duowan.appupdatelib

import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.InstallUtils

/**
 * Runs when an existing download is reused; installs straight away if updates are enabled,
 * otherwise asks through the install dialog.
 */
class CachedApkInstaller(private val downloadTask: CachedApkCheckTask) : Runnable {
    override fun run() {
        Logger.info(UpdateHelper.TAG, "downloadApk exists isValid post ready return")
        if (downloadTask.helper.updateEnabled) {
            InstallUtils.installFile(downloadTask.file, downloadTask.callback)
        } else downloadTask.helper.updateDialog?.showInstallDialog(downloadTask.entity, downloadTask.file, false)
    }
}
