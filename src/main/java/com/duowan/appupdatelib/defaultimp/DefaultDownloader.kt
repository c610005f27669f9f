/*
 * Runs each download through DownloadService by binding to it and handing the binder the
 * UpdateEntity and listener. Only one ServiceConnection is current at a time. download first calls
 * cancel, which stops the binder's work, unbinds if bound and clears the connection, and only then
 * installs a new connection. bound is set on connect and cleared on disconnect or unbind.
 */
package com.duowan.appupdatelib.defaultimp

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.IUpdateDownloader

/**
 * Default downloader
 * 默认下载器
 */
class DefaultDownloader : IUpdateDownloader {
    private var serviceConnection: ServiceConnection? = null
    private var binder: DownloadService.DownloadBinder? = null
    private var bound: Boolean = false

    override fun start() {
        // start begins no download; it only clears any earlier one.
        cancel()
    }

    override fun cancel() {
        if (null != binder) {
            binder?.cancel()
        }

        if (bound && null != serviceConnection) {
            UpdateManager.getContext().unbindService(serviceConnection!!)
            bound = false
        }
        serviceConnection = null

    }

    override fun download(updateEntity: UpdateEntity, listener: IFileDownloadListener?) {
        cancel()
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // A connection replaced by a later download or cleared by cancel may still
                // connect; it unbinds itself so the stale download never starts.
                if (serviceConnection !== this) {
                    UpdateManager.getContext().unbindService(this)
                    return
                }
                bound = true
                val binder = service as DownloadService.DownloadBinder
                startDownload(binder, updateEntity, listener)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                bound = false
            }
        }
        DownloadService.bindService(serviceConnection!!)
    }

    private fun startDownload(binder: DownloadService.DownloadBinder,
                             updateEntity: UpdateEntity,
                             listener: IFileDownloadListener?) {
        this.binder = binder
        binder.startDownload(updateEntity, listener)
    }


}
