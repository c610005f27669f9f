/*
 * Chooses how an update gets its APK: reuse the downloaded full package, merge a patch against the
 * source package, or download again. run hashes each candidate file with MD5, compares the hash
 * case-insensitively with a value from the entity, and reports 505 for each mismatch. It then
 * posts follow-up runnables to the main handler, which read helper, entity, callback and the file
 * back through this task's fields. A valid full APK leads to CachedApkInstaller. A valid source
 * and patch lead to PatchModeMarker and then PatchMergeTask. Every other case ends in
 * FreshDownloadStarter.
 */
package com.duowan.appupdatelib

import android.text.TextUtils
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.MD5Utils
import com.duowan.appupdatelib.utils.ResultReport
import java.io.File
import java.io.IOException

/**
 * Runnable that checks the downloaded full APK, then the source APK plus patch, and posts exactly
 * one next step to helper.mainHandler for each outcome it reaches.
 */
class CachedApkCheckTask internal constructor(
    internal val helper: UpdateHelper,
    internal val apkFile: File?,
    internal val entity: UpdateEntity,
    internal val callback: IUpdateHelper.InstallCallback?,
    internal val sourcePath: String?,
    internal val checkWifi: Boolean
) :
    Runnable {
    /**
     * Asserts non-null, so it may only be read when the task was built with an apkFile.
     */
    internal val file: File get() = apkFile!!
    internal val path: String? get() = sourcePath

    override fun run() {
        // Stays false for a missing file or a hash mismatch; only a matching hash lets the cached
        // APK be installed.
        var validApk = false
        if (null != apkFile && apkFile.exists()) {
            // A read failure yields an empty hash, which the case-insensitive compare below treats
            // as a mismatch, so the file is never accepted.
            val fileMD5: String = try {
                MD5Utils.getFileMD5String(apkFile)
            } catch (e: IOException) {
                Logger.info("FileUtils", "GetFileMD5String error " + e.message)
                ""
            }
            // Letter case is ignored, so a hash AB12 matches ab12.
            val md5Same = entity.md5.equals(fileMD5, true)
            validApk = md5Same
            Logger.info(
                "FileUtils",
                "UpdateService.isValidUpdateFile, update = " + apkFile + ", md5 same = " + md5Same
            )
            if (!md5Same) {
                Logger.info(
                    "FileUtils",
                    "UpdateService.isValidUpdateFile, file = " + apkFile.path + ", length = " + apkFile.length() + ", info.md5 = " + entity.md5 + ", file md5 = " + fileMD5
                )
                // 505 is reported once per failed check. A full-APK mismatch followed by a patch
                // mismatch reports it twice, because a source mismatch stops the run before the
                // patch check.
                ResultReport.reportDownloadError(505)
            }
        } else {
            Logger.info("FileUtils", "apkFile=$apkFile not exists")
        }
        // A matching full APK wins and no source or patch check runs.
        if (validApk) {
            // Returning here keeps a second step from being posted for the same run.
            helper.mainHandler.post(CachedApkInstaller(this))
            return
        }
        // Without a source path there is no patch route and the run falls through to the final
        // post.
        if (!TextUtils.isEmpty(sourcePath)) {
            // A missing source file or a mismatching one leaves this false and skips the patch
            // check entirely.
            var validSource = false
            // 校验原安装包的MD5
            val sourceFile = File(sourcePath!!)
            if (!sourceFile.exists()) {
                Logger.info("FileUtils", "sourceFile=$sourceFile not exists")
            } else {
                val fileMD5: String = try {
                    MD5Utils.getFileMD5String(sourceFile)
                } catch (e: IOException) {
                    Logger.info("FileUtils", "GetFileMD5String error " + e.message)
                    ""
                }
                // The source file hash is compared against entity.fileName, not entity.md5.
                val md5Same = entity.fileName.equals(fileMD5, true)
                validSource = md5Same
                Logger.info(
                    "FileUtils",
                    "UpdateService.isValidUpdateFile, update = " + sourcePath + ", md5 same = " + md5Same
                )
                if (!validSource) {
                    Logger.info(
                        "FileUtils",
                        "UpdateService.isValidUpdateFile, file = " + sourcePath + ", length = " + sourceFile.length() + ", info.md5 = " + entity.fileName + ", file md5 = " + fileMD5
                    )
                    ResultReport.reportDownloadError(505)
                }
            }
            if (validSource) {
                // Posted before the patch check, so a step always reaches the main thread first
                // and one patch outcome follows it.
                helper.mainHandler.post(PatchModeMarker(this))
                // The patch is looked up in the download directory under the entity's relative
                // file name; a null result counts as missing.
                val diffFile = FileUtils.getDownloadApkFile(
                    helper.packageName,
                    entity.getRelativeFileName()
                )

                // False when the patch file is missing or its hash differs, which routes the run
                // to deletion and a fresh download.
                var validDiff = false
                // 校验差分包的MD5
                if (null != diffFile && diffFile.exists()) {
                    val fileMD5: String = try {
                        MD5Utils.getFileMD5String(diffFile)
                    } catch (e: IOException) {
                        Logger.info("FileUtils", "GetFileMD5String error " + e.message)
                        ""
                    }
                    // The patch hash is compared against entity.patchUrl; a null value becomes
                    // empty and cannot match a real hash.
                    val md5Same = entity.patchUrl.orEmpty().equals(fileMD5, true)
                    validDiff = md5Same
                    Logger.info(
                        "FileUtils",
                        "UpdateService.isValidUpdateFile, update = " + diffFile + ", md5 same = " + md5Same
                    )
                    if (!validDiff) {
                        Logger.info(
                            "FileUtils",
                            "UpdateService.isValidUpdateFile, file = " + diffFile.path + ", length = " + diffFile.length() + ", info.md5 = " + entity.patchUrl + ", file md5 = " + fileMD5
                        )
                        ResultReport.reportDownloadError(505)
                    }
                } else {
                    Logger.info("FileUtils", "diffFile=$diffFile not exists")
                }
                // A valid patch returns here; an invalid or missing one posts its own step and
                // still falls through to the final post.
                if (validDiff) {
                    // Example: the full APK mismatches, the source matches and the patch matches,
                    // so PatchModeMarker and then PatchMergeTask are posted and the fresh download
                    // is skipped.
                    helper.mainHandler.post(PatchMergeTask(this, diffFile))
                    return
                } else {
                    // A failed patch route therefore queues three steps in order: PatchModeMarker,
                    // InvalidPatchDeleter, then FreshDownloadStarter.
                    helper.mainHandler.post(InvalidPatchDeleter(this, diffFile))
                }
            }
        }
        // Reached when the full APK is invalid and no valid patch exists, including after the
        // invalid-patch post above.
        helper.mainHandler.post(FreshDownloadStarter(this))
    }
}
