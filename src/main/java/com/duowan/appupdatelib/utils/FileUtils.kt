/*
 * Builds File paths for update packages inside the app's cache, and creates files together with
 * their folders.
 */
package com.duowan.appupdatelib.utils

import android.content.Context
import com.duowan.appupdatelib.UpdateManager
import java.io.File
import java.io.IOException

/**
 * Where the update packages are kept: a folder of the app's cache (external when there is one).
 */
object FileUtils {

    fun getCacheFile(context: Context, dirName: String): File {
        // externalCacheDir is null when shared storage is unavailable, and the internal cache is
        // used instead. The folder itself is not created here.
        val root = context.externalCacheDir ?: context.cacheDir
        return File(root, dirName)
    }

    fun getDownloadApkFile(dirName: String, fileName: String): File {
        return File(getCacheFile(UpdateManager.getContext(), dirName), fileName)
    }

    /** Creates the file and its folders; null when it can't be made. */
    @Throws(IOException::class)
    fun createFileFromPath(path: String): File? {
        val file = File(path)
        file.parentFile?.mkdirs()
        return if (file.exists() || file.createNewFile()) file else null
    }
}
