/*
 * Holds one downloadable document together with its DownloadManager download id, status and local
 * file path, and decides whether a new download may be started for it. Equality, hash and text
 * form are written out by hand and cover all five constructor fields, so two models that differ
 * only in download progress are not equal.
 */
package com.lorlanex.android.tiku.ui.material.model

import android.app.DownloadManager
import com.lorlanex.android.tiku.ui.material.data.DocumentsRes

class DocumentDownloadModel(
    val document: DocumentsRes.DataBean,
    var downloadId: Long = 0,
    val isSelect: Boolean = false,
    var downloadState: Int = 0,  // DownloadManager.STATUS_xxx
    var fileLocalPath: String?=null //文件下载在本地的路径
) {

    /**
     * Returns false only when a download id has been assigned (greater than zero) and the status
     * is successful or running. For example, id 0 with STATUS_SUCCESSFUL is still downloadable,
     * and id 12 with STATUS_FAILED or STATUS_PAUSED is downloadable again.
     */
    fun isDownloadable(): Boolean {
        // 非已下载或下载中的任务都标记为可下载状态
        return !((downloadId > 0) && (downloadState == DownloadManager.STATUS_SUCCESSFUL
                || downloadState == DownloadManager.STATUS_RUNNING))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DocumentDownloadModel) return false

        return document == other.document && downloadId == other.downloadId
                && isSelect == other.isSelect && downloadState == other.downloadState
                && fileLocalPath == other.fileLocalPath
    }

    /**
     * Combines the same fields that equals compares, with the usual multiplier of 31, so equal
     * models always hash the same.
     */
    override fun hashCode(): Int {
        var result = document.hashCode()
        result = 31 * result + downloadId.hashCode()
        result = 31 * result + (if (isSelect) 1 else 0)
        result = 31 * result + downloadState
        result = 31 * result + (fileLocalPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DocumentDownloadModel(document=$document, downloadId=$downloadId," +
                " isSelect=$isSelect, downloadState=$downloadState, fileLocalPath=$fileLocalPath)"
    }
}
