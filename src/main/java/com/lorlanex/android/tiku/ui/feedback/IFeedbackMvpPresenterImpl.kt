/*
 * Zips local log files and submits them with a user's feedback message, then reports the outcome
 * to the attached view. The first Observable flushes xlog if enabled, collects the non-zip files
 * in the local log directory plus the paths CLog returns for the app id, zips them into log.zip
 * and emits its absolute path. flatMap passes that path to FeedbackController with nickname, user
 * id and category, deletes the zip and emits the Boolean result. Nothing runs until
 * subscribeWithView subscribes, and an exception in either step reaches showError.
 */
package com.lorlanex.android.tiku.ui.feedback

import android.content.Context
import com.zaltenex.edu.CLog
import com.zaltenex.newclass.ui.feedback.IFeedbackContract
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.utils.Manifest
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.local_log.FeedbackController
import com.lorlanex.android.tiku.utils.local_log.FeedbackLogLevelEnum
import com.lorlanex.android.tiku.utils.local_log.LocalLog
import com.tencent.mars.xlog.Log
import com.yy.android.educommon.log.YLog
import com.yy.android.educommon.utils.FileUtils
import com.yy.android.educommon.utils.ZipUtils
import rx.Observable
import java.io.File

class IFeedbackMvpPresenterImpl<V : IFeedbackContract.IFeedbackMvpView> : BaseMvpPresenter<V>(), IFeedbackContract.IFeedbackMvpPresenter<V> {

    override fun feedback(context: Context, message: String, maxSize: Int, categoryId: Int) {
        val observable = Observable.create<String> { subscriber ->
            try {
                val outputPath = File(LocalLog.getLogDir(context))
                val resultFile = File(outputPath, "log.zip")
                val resultFiles = ArrayList<File>()
                if (YLog.isXLogEnabled()) {
                    // Flushing synchronously first writes buffered xlog entries to disk, so the
                    // archive holds the latest lines.
                    Log.appenderFlush(true)
                }
                val listFiles = outputPath.listFiles()
                // listFiles() returns null for a missing or unreadable directory; the check then
                // skips local logs and only the CLog files get zipped.
                if (listFiles?.isEmpty() == false) {
                    for (file in listFiles) {
                        // 过滤掉压缩包
                        if (file.extension != "zip") {
                            resultFiles.add(file)
                        }
                    }
                }

                val faceLogPaths = CLog.getLogFilePaths(Manifest.getAppId(context))
                for (i in faceLogPaths.indices) {
                    resultFiles.add(File(faceLogPaths[i]))
                }

                // Writes to a fixed name inside the same directory, which is why existing zip
                // files are filtered out above.
                ZipUtils.zipFileList(resultFiles, resultFile)
                subscriber.onNext(resultFile.absolutePath)
                subscriber.onCompleted()
            } catch (t: Exception) {
                subscriber.onError(t)
            }
        }.flatMap { logPath ->
            Observable.create<Boolean> { subscriber ->
                try {
                    val result = FeedbackController.getInstance()
                            .feedback(message, logPath,
                                    UserHelper.getNickname(),
                                    UserHelper.getUserId().toInt(),
                                    FeedbackLogLevelEnum.FEEDBACK,
                                    categoryId
                            )
                    // The archive is deleted only after the feedback call returns; if that call
                    // throws, the catch reports it and deletion is skipped.
                    FileUtils.deleteFile(logPath)
                    subscriber.onNext(result)
                    subscriber.onCompleted()
                } catch (t: Exception) {
                    subscriber.onError(t)
                }
            }
        }
        observable.subscribeWithView(
                compositeSubscription,
                mvpView,
                {
                    mvpView.showFeedbackSuccess()
                }) {
            mvpView.showError(it)
        }
    }
}
