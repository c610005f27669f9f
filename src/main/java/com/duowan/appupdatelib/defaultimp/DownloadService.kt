/*
 * Runs one download in a bound Service through the entity's networkService and relays its
 * callbacks to the caller's listener. bindService starts the service where needed, binds it and
 * raises the shared bound flag. The binder's startDownload wraps the caller's listener and hands
 * it to the network layer. The wrapper drops every event after cancel, and on success or error it
 * stops the service and clears the flag.
 */
package com.duowan.appupdatelib.defaultimp

import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.ResultReport
import java.io.File

class DownloadService : Service() {




    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Each bind returns a new binder, and each binder keeps its own entity and wrapper, so cancel
     * reaches only what was started through that binder.
     */
    override fun onBind(intent: Intent?): IBinder {
        Logger.info(TAG, "service bind")
        // bound sits in the companion, so it is shared by every instance and also set by
        // bindService and the wrappers.
        bound = true
        return DownloadBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bound = false
        return super.onUnbind(intent)
    }

    /**
     * Both cancel and the wrapper's success and error paths end here, clearing the flag before the
     * service stops itself.
     */
    private fun onServiceClosed(){
        Logger.info(TAG, "service closed")
        bound = false
        stopSelf()
    }

    fun startDownload(updateEntity: UpdateEntity, downloadListener: FileDownloadListenerWrapper) {
        // If networkService is null, no download starts and no callback ever fires.
        updateEntity.networkService?.download(updateEntity, downloadListener);
    }


     inner class DownloadBinder : Binder() {
        private var listenerWrapper: FileDownloadListenerWrapper?= null
        private var updateEntity: UpdateEntity? = null


        fun startDownload(updateEntity: UpdateEntity, listener: IFileDownloadListener?) {
            this.updateEntity = updateEntity;
            val fileDownloadListener = FileDownloadListenerWrapper(updateEntity, listener);
            this.listenerWrapper = fileDownloadListener
            this@DownloadService.startDownload(updateEntity, fileDownloadListener);
        }

        /**
         * The wrapper is muted first, so any callback raised by the network cancel is dropped
         * before the service stops.
         */
        fun cancel() {
            listenerWrapper?.cancel();
            updateEntity?.networkService?.cancel();
            onServiceClosed()
        }


    }

     inner class FileDownloadListenerWrapper(private var updateEntity: UpdateEntity,
                                             private var mOnFileDownloadListener: IFileDownloadListener?) : INetWorkService.DownloadCallback {
        /**
         * Once set, every callback returns at once, and nothing resets it.
         */
        private var cancelled: Boolean = false

        override fun onStart() {
            if (cancelled) return
            mOnFileDownloadListener?.onStart();


        }

        override fun onError(throwable: Throwable) {
            if (cancelled) return
            mOnFileDownloadListener?.onError(throwable);
            // If closing throws, the flag is still cleared here so isBound does not stay true.
            try {
                onServiceClosed();
            } catch (e: Exception) {
                e.printStackTrace()
                setBound(false)
            }

        }

        override fun onProgress(progress: Long, total: Long) {
            if (cancelled) return
            mOnFileDownloadListener?.onProgress(progress, total);

        }

        override fun onSuccess(file: File) {
            if (cancelled) return
            // The success report is sent before the listener runs, and only for a download that
            // was not cancelled.
            ResultReport.reportDownloadSuccess()
            mOnFileDownloadListener?.onSuccess(file, updateEntity);
            try {
                onServiceClosed();
            } catch (e: Exception) {
                e.printStackTrace()
                setBound(false)
            }


        }

        fun cancel() {
            cancelled = true;
            // Dropping the listener also releases the caller's object even if the network layer
            // keeps this wrapper.
            mOnFileDownloadListener = null;
        }


    }

    companion object {

        /**
         * Held in the companion, so one value is shared by every instance in the process.
         */
        private var bound:Boolean =false



        const val TAG = "DownloadService"

        /**
         * 是否绑定状态
         */
        fun isBound(): Boolean {
            return bound
        }

        fun setBound( bound: Boolean) {
            Companion.bound = bound
        }

        fun isServiceBound(): Boolean {
            return isBound();
        }

        fun bindService(connection: ServiceConnection) {
            val downIntent = Intent(UpdateManager.getContext(), DownloadService::class.java)


            // Below Android O the service is also started, so it outlives an unbind until
            // stopSelf. From O on it is only bound, which avoids the platform's background-start
            // limits.
            if (Build.VERSION.SDK_INT< Build.VERSION_CODES.O) {
                UpdateManager.getContext().startService(downIntent)
            }
            UpdateManager.getContext().bindService(downIntent, connection, BIND_AUTO_CREATE)
            // The flag is raised as soon as the bind is requested, before any connection callback.
            setBound(true)


        }
    }


}
