/*
 * Starts a patch merge through YYPatchService and waits for its result broadcast. run records the
 * start time and registers a one-shot receiver for ACTION_PATCH_BROADCAST on the app context. It
 * then calls startPatch with downloadTask.path, the task's APK path and patchedFile's path. A
 * result of 0 reports the merge with pkgCapacity 1 and calls onSuccess. Any other result,
 * including a missing extra read as -1, reports with pkgCapacity 0, calls onError, deletes the
 * three files, resets downloadMode to 0 and asks the helper to download again.
 */
package com.duowan.appupdatelib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.duowan.appupdatelib.hiido.HiStat
import com.duowan.appupdatelib.hiido.Stage
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.UpdatePref
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.yy.hiidostatis.api.StatisContent
import com.yy.patch.YYPatchService
import java.io.File

/**
 * Merges the patch at downloadTask.path into patchedFile against the base file and reports the
 * outcome.
 */
class PatchMergeTask(private val downloadTask: CachedApkCheckTask, private val patchedFile: File) : Runnable {
    override fun run() {
        val startTime = System.currentTimeMillis()
        // Receives the result of the patch merge; on failure falls back to a full download
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                Logger.info(UpdateHelper.TAG, "broadcastReceiver onReceive")
                if (intent!!.getIntExtra(YYPatchService.ARG_RESULT, -1) == 0) {
                    try {
                        val content = StatisContent()
                        // Merge duration in ms, measured from run() start to the result broadcast.
                        content.a(HiStat.mergeConsumeKey, System.currentTimeMillis() - startTime)
                        content.a(HiStat.ruleIdKey, downloadTask.entity.ruleId)
                        content.a(HiStat.targetVerKey,downloadTask.entity.targetVersion)
                        content.a(HiStat.upgradeTypeKey, downloadTask.entity.downloadMode)
                        content.a(HiStat.pkgCapacityKey, 1)
                        content.a(HiStat.stageKey, Stage.patchMerge)
                        // Reporting failures are logged and never block the success callback.
                        HiStat.report(content)
                    } catch (e: Exception) {
                        Logger.logError("DefaultNetworkService", e)
                    }
                    // onSuccess receives downloadTask.file, the path passed to startPatch as its
                    // second argument, not patchedFile.
                    downloadTask.helper.downloadListener.onSuccess(downloadTask.file,downloadTask.entity)
                } else {
                    try {
                        val content = StatisContent()
                        content.a(HiStat.mergeConsumeKey, System.currentTimeMillis() - startTime)
                        content.a(HiStat.ruleIdKey, downloadTask.entity.ruleId)
                        content.a(HiStat.targetVerKey,downloadTask.entity.targetVersion)
                        content.a(HiStat.upgradeTypeKey, downloadTask.entity.downloadMode)
                        content.a(HiStat.pkgCapacityKey, 0)
                        content.a(HiStat.stageKey, Stage.patchMerge)
                        content.a(HiStat.reasonKey, "合并失败")
                        HiStat.report(content)
                    } catch (e: Exception) {
                        Logger.logError("DefaultNetworkService", e)
                    }
                    // onError fires before the cleanup and the retry, so listeners see the failure
                    // even though a full download follows.
                    downloadTask.helper.downloadListener.onError(Exception("差分升级合并失败"))
                    try {
                        // Removes the patch, the base file and the partial output so the full
                        // download starts clean; delete errors are ignored.
                        File(downloadTask.path).delete()
                        downloadTask.file.delete()
                        patchedFile.delete()
                    } catch (e: Exception) {
                    }
                    // Switches back to full-download mode before retrying so the retry is not
                    // treated as a patch.
                    downloadTask.entity.downloadMode = 0
                    // Also written to the preferences, so the full-download mode outlives this
                    // entity object.
                    UpdatePref.instance().setDownloadMode(0)
                    // The retry keeps the original checkWifi flag and install callback.
                    downloadTask.helper.downloadApk(downloadTask.entity, downloadTask.checkWifi, downloadTask.callback)
                }
                // Unregisters after the first result, so one receiver handles one merge.
                downloadTask.helper.appContext.unregisterReceiver(this)
            }
        }
        // The receiver goes on the application context, not a screen, and stays registered until a
        // result broadcast arrives.
        val intentFilter = IntentFilter()
        intentFilter.addAction(YYPatchService.ACTION_PATCH_BROADCAST)
        // Registered before the merge starts so a fast result broadcast is not missed.
        downloadTask.helper.appContext.registerReceiver(broadcastReceiver, intentFilter)

        // run ends after this call; success and failure are handled only in the receiver above.
        YYPatchService.startPatch(downloadTask.helper.appContext, downloadTask.path, downloadTask.file.path, patchedFile.path)
    }
}
