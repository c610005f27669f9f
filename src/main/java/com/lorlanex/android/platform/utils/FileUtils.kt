/*
 * Converts between File and Uri in both directions. getFileUri builds a FileProvider content URI
 * on API 24 and up and a plain file URI below that. getFilePathFromUri reads the DATA column from
 * a content query.
 */
package com.lorlanex.android.platform.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * 文件工具类
 */
object FileUtils {
    @JvmStatic
    fun getFileUri(context: Context, file: File?): Uri? {
        // On N and later the authority is the package name plus ".provider", and file must be
        // non-null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context, context.packageName + ".provider", file!!)
        } else Uri.fromFile(file)
    }

    /**
     * 根据uri获取文件路径
     */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri?): String? {
        var path: String? = null
        var cursor: Cursor? = null
        try {
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            // A null uri throws before the query runs. A null or empty cursor gives a null result,
            // and the finally block closes any cursor that was opened.
            cursor = context.contentResolver.query(uri!!, filePathColumn, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(filePathColumn[0]))
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return path
    }
}
