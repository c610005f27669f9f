/*
 * Sits between the download layer and the caller's listener, passing start, progress and error
 * straight through. On success, downloadMode 0 hands the file on unchanged. downloadMode 1 treats
 * the file as a patch: it merges it with the cached old APK into the new APK through the patch
 * service, then waits for the result broadcast, reports merge statistics through HiStat and
 * returns the merged file or an error. The context is held weakly, so the merge result is
 * delivered only while that context is still reachable.
 */
package com.duowan.appupdatelib.defaultimp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.hiido.HiStat
import com.duowan.appupdatelib.hiido.Stage
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.hiidostatis.api.StatisContent
import com.yy.patch.YYPatchService
import java.io.File
import java.lang.ref.WeakReference

class FileDownloadListenerFileter(context: Context, updateEntity: UpdateEntity, private val listener: IFileDownloadListener) : IFileDownloadListener {
    private val updateEntity: UpdateEntity
    private val contextRef: WeakReference<Context>

    override fun onError(throwable: Throwable) {
        listener?.onError(throwable)
    }

    override fun onProgress(progress: Long, total: Long) {
        listener?.onProgress(progress, total)
    }

    override fun onStart() {
        listener?.onStart()
    }

    override fun onSuccess(file: File, updateEntity: UpdateEntity) {
        // A downloadMode other than 0 or 1 forwards nothing, so the listener never hears of
        // success.
        if (updateEntity.downloadMode == 0) {
            listener?.onSuccess(file, updateEntity)
        } else if (updateEntity.downloadMode == 1) {
            // Both paths share the cache directory; the old file is named from the entity's path
            // and the new file from its APK name.
            val oldFile: File = FileUtils.getDownloadApkFile(UpdatePref.instance().getCacheDir(), updateEntity.getFileNameFromPath())
            val newFile: File = FileUtils.getDownloadApkFile(UpdatePref.instance().getCacheDir(), updateEntity.getApkFileName())
            // The merge duration is measured from here; a result broadcast 1500 ms later reports
            // 1500 under mergeConsumeKey.
            val startTime: Long = System.currentTimeMillis()
            YYPatchService.startPatch(contextRef.get(), oldFile.path, newFile.path, file.path)
            val receiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    // A missing result extra reads as -1 and counts as failure; only 0 is success.
                    if (intent!!.getIntExtra(YYPatchService.ARG_RESULT, -1) == 0) {
                        // A statistics failure is only logged and does not stop the listener call
                        // that follows.
                        try {
                            val content: StatisContent = StatisContent()
                            content.a(HiStat.mergeConsumeKey, System.currentTimeMillis() - startTime)
                            content.a(HiStat.ruleIdKey, updateEntity.ruleId)
                            content.a(HiStat.targetVerKey, updateEntity.targetVersion)
                            content.a(HiStat.upgradeTypeKey, updateEntity.downloadMode)
                            content.a(HiStat.stateKey, 1)
                            content.a(HiStat.stageKey, Stage.patchMerge)
                            HiStat.report(content)
                        } catch (e: Exception) {
                            Logger.logError("DefaultNetworkService", e)
                        }
                        // The listener receives the merged new file, not the downloaded patch.
                        listener?.onSuccess(newFile, updateEntity)
                    } else {
                        try {
                            val content: StatisContent = StatisContent()
                            content.a(HiStat.mergeConsumeKey, System.currentTimeMillis() - startTime)
                            content.a(HiStat.ruleIdKey, updateEntity.ruleId)
                            content.a(HiStat.targetVerKey, updateEntity.targetVersion)
                            content.a(HiStat.upgradeTypeKey, updateEntity.downloadMode)
                            content.a(HiStat.stateKey, 0)
                            content.a(HiStat.stageKey, Stage.patchMerge)
                            content.a(HiStat.reasonKey, "合并失败")
                            HiStat.report(content)
                        } catch (e: Exception) {
                            Logger.logError("DefaultNetworkService", e)
                        }
                        listener!!.onError(Exception("差分升级合并失败"))
                    }
                    // The receiver removes itself after its first broadcast, so each merge
                    // delivers one result.
                    contextRef.get()?.unregisterReceiver(this)
                }


            }

            // If the context has already been collected, no receiver is registered and the merge
            // result never reaches the listener.
            contextRef.get()?.let {
                // The filter matches on action alone, so the first patch broadcast received
                // settles this merge.
                it.registerReceiver(receiver, IntentFilter().apply {
                    addAction(YYPatchService.ACTION_PATCH_BROADCAST)
                })
            }

        }
    }

    init {
        this.updateEntity = updateEntity;
        contextRef = WeakReference(context)
    }

}
