/*
 * Builds an ACTION_VIEW intent for a package file, using a FileProvider content URI on Android 7
 * and up, and starts it from the library's context.
 */
package com.duowan.appupdatelib.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IUpdateHelper
import java.io.File

/**
 * Hands a downloaded package to the system installer; installApk first records it as the update
 * being installed, so the next start can tell that it went in (UpdateManager.init).
 */
object InstallUtils {
    val instance: InstallUtils get() = this

    @JvmOverloads
    fun installApk(entity: UpdateEntity, file: File, callback: IUpdateHelper.InstallCallback? = null) {
        UpdatePref.instance().setInstallFileName(file.name)
        installFile(file, callback)
    }

    @JvmOverloads
    fun installFile(file: File, callback: IUpdateHelper.InstallCallback? = null) {
        val context = UpdateManager.getContext()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
        // onInstall fires as soon as the installer has been launched, not when the install
        // finishes.
        callback?.onInstall()
    }
}
