/*
 * Downloads an update package over OkHttp into a temporary file, then renames it to the target
 * path, retrying failed attempts across the entity's CDN list. The constructor resolves the paths,
 * the retry limit and the first request, and start enqueues that request. The callback hands the
 * response to saveResponse, or hands the IOException to handleFailure. saveResponse streams the
 * body to disk and posts progress to the listener on the UI thread. Non-2xx codes and write errors
 * go back to handleFailure, which uses the shared retryIndex and retryCount fields to retry or
 * give up.
 */
package com.duowan.appupdatelib.download

import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DefaultRetryPolicy
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.exception.ServerError
import com.duowan.appupdatelib.hiido.HiStat
import com.duowan.appupdatelib.hiido.Stage
import com.duowan.appupdatelib.http.HttpClient
import com.duowan.appupdatelib.listener.RetryPolicy
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.CommonUtils
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.ResultReport
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.StatisContent
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketException
import java.net.URL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * 普通文件下载  okhttp 方式
 * <p/>
 * 支持失败自动重试机制，按CDN配置顺序依次重试。
 */
class CommonDownload(updateEntity: UpdateEntity, downloadLisnter: DownloadService.FileDownloadListenerWrapper) : BaseDownload() {

    companion object {
        const val TAG = "CommonDownload"
    }

    /**
     * The single call this downloader owns. enqueue cancels and replaces it, and onCancel and the
     * read loop both consult it.
     */
    private var call: Call? = null
    /**
     * Which CDN entry the next attempt uses. It wraps back to 0 after the last entry.
     */
    private var retryIndex: Int = 0
    /**
     * Failures already handed to the retry policy. It is compared against maxRetries and is never
     * reset.
     */
    private var retryCount: Int = 0

    private val connectTimeout = 10000L
    private val readTimeout = 30000L

    private var retryPolicy: RetryPolicy = DefaultRetryPolicy()
    private var filePath: String = ""
    private var updateEntity: UpdateEntity? = null
    private var listener: DownloadService.FileDownloadListenerWrapper? = null
    private var maxRetries: Int = 0
    /**
     * Bytes read from the response body on each pass of the copy loop.
     */
    val bufferSize = 8192
    val tmpSuffix = ".tmp"
    /**
     * The download path plus the .tmp suffix. The body is written here so that the final path only
     * appears after a complete copy and a successful rename.
     */
    private var tmpFilePath = ""
    private var request: Request? = null
    private val idleTimeout = 10000L

    override val type: Int
        get() {
            return 0
        }

    init {
        // The final APK path lies in the cache directory from UpdatePref, under the entity's
        // download file name.
        this.filePath = FileUtils.getDownloadApkFile(UpdatePref.instance().cacheDir, updateEntity.getDownloadFileName()).path
        Logger.verbose(TAG, "Download file path $filePath")
        this.updateEntity = updateEntity
        this.listener = downloadLisnter
        this.tmpFilePath = toTmpPath(this.filePath)
        // A positive UpdateManager.minVersion overrides the limit; otherwise the limit is the CDN
        // count. With 3 entries and minVersion 0, three failures are retried, so there are 4
        // attempts in total. A null list allows no retry.
        this.maxRetries = if (UpdateManager.minVersion > 0) {
            UpdateManager.minVersion
        } else {
            updateEntity.cdnList?.size ?: 0
        }
        // The first request targets the CDN at retryIndex 0. A null URL falls back to an empty
        // string.
        val url = this.updateEntity?.buildDownloadUrl(retryIndex) ?: ""
        this.request = Request.Builder().url(url).build()
    }

    override fun start() {
        // Both values are assigned in init, so the non-null assertions hold for any constructed
        // instance.
        this.enqueue(this.request!!, this.updateEntity!!)
    }

    private fun toTmpPath(path: String): String {
        return path + tmpSuffix
    }

    override fun onCancel(bytesDownloaded: Long) {
        Logger.verbose(TAG, "OnCancel")
        // Cancelling sets the call's canceled flag, which the read loop in saveResponse checks
        // after each chunk.
        call?.cancel()
    }

    override fun enqueue(request: Request, updateEntity: UpdateEntity) {
        // Cancelling first keeps at most one call in flight, even when enqueue is invoked again
        // for a retry.
        call?.cancel()
        call = HttpClient.client.newCall(request)

        // This time is taken before enqueueing, so the connect-stage cost includes queueing and
        // connection time.
        val requestStartTime = System.currentTimeMillis()

        // OkHttp runs both callbacks on a worker thread, so saveResponse does its disk I/O off the
        // UI thread and posts listener calls back to it.
        call!!.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Stat reporting is wrapped so that any exception in it is only logged and never
                // stops the failure from reaching handleFailure.
                try {
                    val costTime = System.currentTimeMillis() - requestStartTime
                    val content = StatisContent()
                    content.a(HiStat.instance.downloadConsumeKey, costTime)
                    content.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(request.url().host()).mIps.joinToString(","))
                    content.a(HiStat.instance.ruleIdKey, updateEntity.ruleId)
                    content.a(HiStat.instance.targetVerKey, updateEntity.targetVersion)
                    content.a(HiStat.instance.upgradeTypeKey, updateEntity.downloadMode)
                    content.a(HiStat.instance.stateKey, 0)
                    content.a(HiStat.instance.stageKey, Stage.instance.connectStage)
                    content.a(HiStat.instance.urlKey, request.url().toString())
                    content.a(HiStat.instance.reasonKey, e.message)
                    HiStat.instance.report(content)
                } catch (e: Exception) {
                    Logger.logError("DefaultNetworkService", e)
                }
                // The current retryIndex identifies which CDN URL just failed.
                handleFailure(retryIndex, this@CommonDownload.updateEntity!!, e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val costTime = System.currentTimeMillis() - requestStartTime
                    val content = StatisContent()
                    content.a(HiStat.instance.reqConsumeKey, costTime)
                    content.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(request.url().host()).mIps.joinToString(","))
                    content.a(HiStat.instance.ruleIdKey, updateEntity.ruleId)
                    content.a(HiStat.instance.targetVerKey, updateEntity.targetVersion)
                    content.a(HiStat.instance.upgradeTypeKey, updateEntity.downloadMode)
                    content.a(HiStat.instance.stateKey, 1)
                    content.a(HiStat.instance.stageKey, Stage.instance.connectStage)
                    content.a(HiStat.instance.rspCodeKey, response.code())
                    content.a(HiStat.instance.urlKey, request.url().toString())
                    content.a(HiStat.instance.pkgCapacityKey, response.body()?.contentLength() ?: 0L)
                    HiStat.instance.report(content)
                } catch (e: Exception) {
                    Logger.logError("DefaultNetworkService", e)
                }
                // Exceptions thrown while writing the body, including a missing body, take the
                // same retry path as connection failures.
                try {
                    saveResponse(response, updateEntity)
                } catch (e: Exception) {
                    handleFailure(retryIndex, this@CommonDownload.updateEntity!!, e)
                }
            }
        })
    }

    /**
     * Decides between another attempt and giving up. While retryCount is below maxRetries, it
     * passes this downloader, the failed index, the entity and the cause to the retry policy, then
     * advances the index; with 3 CDNs the indices go 0, 1, 2, 0. At the limit, it reports an error
     * code, posts onError to the UI thread and sends a download-stage failure stat for the URL at
     * index i.
     */
    fun handleFailure(i: Int, updateEntity: UpdateEntity, e: Exception) {
        if (retryCount < maxRetries) {
            retryPolicy.onRetryFailed(this, i, updateEntity, e)
            // The policy receives i before the fields advance.
            retryIndex++
            retryCount++
            if (retryIndex >= updateEntity.cdnList?.size ?: 0) {
                retryIndex = 0
            }
        } else {
            reportErrorCode(e)
            CommonUtils.runOnUiThread(Runnable {
                listener?.onError(e)
            }, 0)
            try {
                val content = StatisContent()
                val url = updateEntity.buildDownloadUrl(i)
                // The host is parsed with java.net.URL. A malformed URL throws here and is caught,
                // so only the stat is lost.
                content.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(URL(url).host).mIps.joinToString(","))
                content.a(HiStat.instance.ruleIdKey, updateEntity.ruleId)
                content.a(HiStat.instance.targetVerKey, updateEntity.targetVersion)
                content.a(HiStat.instance.upgradeTypeKey, updateEntity.downloadMode)
                content.a(HiStat.instance.stateKey, 0)
                content.a(HiStat.instance.stageKey, Stage.instance.downloadStage)
                content.a(HiStat.instance.urlKey, url)
                content.a(HiStat.instance.reasonKey, e.message)
                HiStat.instance.report(content)
            } catch (e: Exception) {
                Logger.logError("DefaultNetworkService", e)
            }
        }
    }

    /**
     * 将响应写入临时文件，完成后重命名为目标文件；非2xx状态码按失败处理
     */
    override fun saveResponse(response: Response, updateEntity: UpdateEntity) {
        val code = response.code()
        // Any 2xx code counts as success, for example 206. Anything else, such as 404, skips the
        // write and goes to handleFailure with a ServerError that carries the code.
        if (code in 200..299) { // success
            CommonUtils.runOnUiThread(Runnable {
                listener?.onStart()
            }, 0)
            // This clock starts after the response has arrived, so the download-stage cost covers
            // only the body transfer and the file write.
            val requestStartTime = System.currentTimeMillis()
            Logger.verbose(TAG, "Download file tmp path $tmpFilePath")
            var fileTmp = File(tmpFilePath)
            // If creating the file fails, error 503 is reported but the method continues, and the
            // stream below opens the original path.
            if (!fileTmp.exists()) {
                try {
                    val file = FileUtils.createFileFromPath(fileTmp.path)
                    if (file != null) {
                        fileTmp = file
                    }
                } catch (e: Exception) {
                    ResultReport.reportDownloadError(503)
                    Logger.error(TAG, "Create download config error:$tmpFilePath")
                }

            }
            // Opening without append truncates any leftover temporary file, so every attempt
            // writes from byte 0.
            var bos = BufferedOutputStream(FileOutputStream(fileTmp))
            var len: Int
            val data = ByteArray(bufferSize)

            val inputStream = response.body()!!.byteStream()
            var bytesReaded: Long = 0
            try {
                // OkHttp returns -1 when the length is unknown. That value is passed unchanged to
                // the listener and the stats.
                val pkgCapacity = response.body()!!.contentLength()
                Logger.verbose(TAG, "Download content length " + pkgCapacity)
                while (true) {
                    len = inputStream.read(data)
                    if (len == -1) {
                        break
                    }
                    bos.write(data, 0, len)
                    bytesReaded += len
                    // After each chunk the call's cancel flag is checked, and onCancel receives
                    // the count so far.
                    if (call!!.isCanceled()) {
                        Logger.error(TAG, "Download cancel.")
                        onCancel(bytesReaded)
                    }
                    // The lambda captures the bytesReaded variable, not its value, so a queued
                    // post reports whatever the count is when it runs.
                    CommonUtils.runOnUiThread(Runnable {
                        listener?.onProgress(bytesReaded, pkgCapacity)
                    })
                }

                CommonUtils.flushTasks()
                // One more post after the loop gives the listener the final count, which equals
                // the content length when the body is complete.
                CommonUtils.runOnUiThread(Runnable {
                    listener?.onProgress(bytesReaded, pkgCapacity)
                })
                response.body()!!.close()
                bos.flush()
                // The temporary file becomes the target only by rename. onSuccess is posted, with
                // a 10 ms delay, only when renameTo returns true.
                val result = fileTmp.renameTo(File(filePath))
                if (result) {
                    CommonUtils.runOnUiThread(Runnable {
                        listener?.onSuccess(File(filePath))
                    }, 10)
                }
                Logger.verbose(TAG, "File file.length() " + fileTmp.length())
                try {
                    val content = StatisContent()
                    response.request().url().host()
                    val costTime = System.currentTimeMillis() - requestStartTime
                    content.a(HiStat.instance.downloadConsumeKey, costTime)
                    content.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(response.request().url().host()).mIps.joinToString(","))
                    content.a(HiStat.instance.ruleIdKey, updateEntity.ruleId)
                    content.a(HiStat.instance.targetVerKey, updateEntity.targetVersion)
                    content.a(HiStat.instance.upgradeTypeKey, updateEntity.downloadMode)
                    content.a(HiStat.instance.stateKey, 1)
                    content.a(HiStat.instance.stageKey, Stage.instance.downloadStage)
                    content.a(HiStat.instance.urlKey, response.request().url().toString())
                    content.a(HiStat.instance.rspCodeKey, response.code())
                    content.a(HiStat.instance.pkgCapacityKey, pkgCapacity)
                    HiStat.instance.report(content)
                } catch (e: Exception) {
                    Logger.logError("DefaultNetworkService", e)
                }
            } finally {
                // Runs after success and after an exception, closing the body and the file stream.
                // An IOException here is only logged, while an exception from the try block still
                // propagates to the handler in onResponse.
                try {
                    inputStream.close()
                    response.body()!!.close()
                    bos.flush()
                    bos.close()
                } catch (e: IOException) {
                    Logger.logError(TAG, "entity to bytes consumingContent error", e)
                }

            }
        } else {
            Logger.info("ContinueDownload",
                    "status code = $code")
            // Passes the current retryIndex, as the connection callbacks do.
            handleFailure(retryIndex, this.updateEntity!!, ServerError("stauscode = $code"))
        }
    }

    /**
     * 错误代码 应用内上报
     */
    fun reportErrorCode(e: Exception) {
        // Maps the cause to a code: 506 for SocketException, 504 for other IOExceptions, and 500
        // for anything else. The SocketException check must come first because it is a subclass of
        // IOException.
        var errorCode = 500
        if (e is SocketException) {
            //connect error
            errorCode = 506
        } else if (e is IOException) {
            errorCode = 504
        }
        ResultReport.reportDownloadError(errorCode)
    }

}
