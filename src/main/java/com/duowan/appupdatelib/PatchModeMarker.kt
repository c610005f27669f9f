/*
 * Switches the current update attempt to patch download by setting mode 1 both on the task's
 * entity and in UpdatePref.
 */
package com.duowan.appupdatelib

import com.duowan.appupdatelib.utils.UpdatePref

/**
 * Marks the current attempt as a patch download (mode 1) in the entity and in prefs.
 */
class PatchModeMarker(private val downloadTask: CachedApkCheckTask) : Runnable {
    override fun run() {
        downloadTask.entity.downloadMode = 1
        UpdatePref.instance().setDownloadMode(1)
    }

}
