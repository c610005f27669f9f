/*
 * Posted when the source package matched but the patch is missing or its hash differs. It runs
 * before FreshDownloadStarter, so downloadMode is already 1 when that download starts.
 */
package com.duowan.appupdatelib

import com.duowan.appupdatelib.logs.Logger
import java.io.File

/**
 * Flags the entity as a patch download and deletes the given file; a delete failure is only
 * logged.
 */
class InvalidPatchDeleter(private val downloadTask: CachedApkCheckTask,private val file: File) : Runnable {
    override fun run() {
        downloadTask.entity.downloadMode = 1
        try {
            file.delete()
        } catch (e: Exception) {
            Logger.logError("UpdateHelper", "Delete apk error.", e)
        }
    }
}
