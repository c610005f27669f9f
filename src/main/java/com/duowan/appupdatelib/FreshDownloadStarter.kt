/*
 * Last fallback of CachedApkCheckTask. It deletes whatever sits at the task's APK path. Unless a
 * Wi-Fi requirement or a busy helper stops it, it then starts the helper's downloader with a
 * listener wrapped around the helper's download listener.
 */
package com.duowan.appupdatelib

import com.duowan.appupdatelib.defaultimp.FileDownloadListenerFileter
import com.duowan.appupdatelib.logs.Logger

/**
 * Discards the invalid cached APK and starts a fresh download.
 */
class FreshDownloadStarter(private val downloadTask: CachedApkCheckTask) : Runnable {
    override fun run() {
        Logger.warn(UpdateHelper.TAG, "downloadApk exists is not Valid delete!")
        try {
            // File.delete returns false instead of throwing when the file is absent, so the catch
            // only covers exceptions such as SecurityException.
            downloadTask.file.delete()
        } catch (e: Exception) {
            Logger.logError("UpdateHelper", "Delete apk error.", e)
        }
        Logger.info(UpdateHelper.TAG, "start download file path = ${downloadTask.file.absolutePath}")
        // Gives up silently when Wi-Fi is required but not connected; nothing is retried.
        if (downloadTask.checkWifi && !downloadTask.helper.isWifiConnected(downloadTask.helper.appContext)) {
            return
        }
        // Does not start a second download while a check or download is running; in manual mode
        // this shows the dialog instead.
        if (downloadTask.helper.isTaskBusy()) return
        downloadTask.helper.downloader?.download(
            downloadTask.entity, FileDownloadListenerFileter(
                downloadTask.helper.appContext, downloadTask.entity, downloadTask.helper.downloadListener
            )

        )
    }
}
