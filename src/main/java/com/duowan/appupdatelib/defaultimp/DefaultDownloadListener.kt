/*
 * Logs download progress and, on success, passes the finished file and its UpdateEntity to
 * InstallUtils for installation; start and error events are ignored.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.InstallUtils
import java.io.File

class DefaultDownloadListener : IFileDownloadListener {
    override fun onProgress(progress: Long, total: Long) {
        Logger.d(TAG, "progress = $progress, total = $total ")
    }

    override fun onSuccess(file: File, updateEntity: UpdateEntity) {
        InstallUtils.instance.installApk(updateEntity, file, object : IUpdateHelper.InstallCallback {
            // The install callback is empty, so nothing more happens here once installApk calls
            // back.
            override fun onInstall() {
            }
        })
    }

    override fun onError(throwable: Throwable) {

    }

    override fun onStart() {

    }

    companion object {

        const val TAG = "DefaultDownloadListener"
    }
}
