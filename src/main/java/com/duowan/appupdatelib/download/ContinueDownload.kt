/*
 * Downloads an update package over HTTP so that an interrupted transfer can resume from the byte
 * where it stopped. Bytes go to a ".tmp" file next to the target path, and the byte count reached
 * so far is kept under a progress key in a ".cfg" file. start() builds the request, adding a Range
 * header when the saved progress can be reused, and hands it to the shared HTTP client. The
 * response is streamed into the temp file, which is then renamed to the final path. Request
 * failures, non-2xx codes and stream errors all go through handleError, which moves to the next
 * CDN index until the retry budget is used up and then reports the error to the listener.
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
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.SocketException
import java.net.URL

/**
 * @className: com.duowan.appupdatelib.download.ContinueDownload
 */
class ContinueDownload(private var updateEntity: UpdateEntity, downloadLisnter: DownloadService.FileDownloadListenerWrapper) : BaseDownload() {
    /**
     * Final destination of the package, built from the update cache directory and the entity's
     * download file name; the temp and config paths are derived from it by adding a suffix.
     */
    private var filePath: String
    private var listener: DownloadService.FileDownloadListenerWrapper? = null
    /**
     * Opened in prepareRequest and written sequentially by saveResponse; it stays null if opening
     * failed, and the write loop then throws "Download file is not open".
     */
    private var randomAccessFile: RandomAccessFile? = null
    private var tempFilePath: String
    private var configFilePath: String
    /**
     * Progress store shared by prepareRequest, saveResponse, onCancel and the type getter; its
     * progress value is the count of bytes already in the temp file.
     */
    private var config: DownloadContinueConfig
    private var request: Request? = null
    /**
     * Only one call is kept: enqueue cancels the previous one, and the write loop checks this call
     * for cancellation.
     */
    private var call: Call? = null
    /**
     * Index into the entity's CDN list used to build the download URL; handleError advances it and
     * wraps it to 0 past the end of the list.
     */
    private var urlIndex = 0
    /**
     * Counts the failures already passed to the retry policy and is compared against maxRetry.
     */
    private var retryCount = 0
    /**
     * Read chunk size, 8 KiB; progress is persisted after every chunk, so at most one chunk's
     * worth of progress is lost on a crash.
     */
    val bufferSize: Int = 8 * 1024
    val tempSuffix = ".tmp"
    val configSuffix = ".cfg"
    val progressKey = "PROGRESS"
    val progressTag: String
        get() = progressKey
    val contentRangeHeader = "Content-Range"
    private val connectTimeout = 10000L
    private val readTimeout = 30000L
    private val writeTimeout = 10000L
    /**
     * Set in init: UpdateManager.minVersion when it is positive, otherwise the number of CDN
     * entries, or 0 when the list is null, which sends the first error straight to the final error
     * report.
     */
    private var maxRetry = -1
    private var retryPolicy: RetryPolicy = DefaultRetryPolicy()


    companion object {
        const val TAG = "ContinueDownload"
    }

    init {
        val updateManager = UpdatePref.instance()
        val cacheDir: String = updateManager.cacheDir
        val dstFile = FileUtils.getDownloadApkFile(cacheDir, updateEntity.getDownloadFileName())
        Logger.verbose("CommonDownload", "Download file path ${dstFile.path}")
        filePath = dstFile.path
        listener = downloadLisnter

        tempFilePath = toTempPath(filePath)
        configFilePath = toConfigPath(filePath)
        // Example: minVersion 0 with three CDN entries gives maxRetry 3, so three failures are
        // passed to the retry policy and the fourth is reported.
        maxRetry = if (UpdateManager.minVersion > 0) UpdateManager.minVersion else (updateEntity.cdnList?.size
                ?: 0)
        config = DownloadContinueConfig(configFilePath)
    }

    /**
     * Decides between resuming and starting fresh, and must run before enqueue because it opens
     * randomAccessFile and sets request.
     */
    fun prepareRequest() {
        var requestBuilder = Request.Builder()
        requestBuilder = requestBuilder.url(updateEntity.buildDownloadUrl(urlIndex) ?: "")
        var downloadFile: File
        try {
            downloadFile = File(tempFilePath)
            // A Range header is sent only when both the temp file and its config exist; a temp
            // file without a config gets a new config at 0 and is rewritten from its start.
            if (downloadFile.exists()) {
                if (config.exists()) {
                    config.load()
                    val lastProgress = config.getInt(progressTag, 0)
                    Logger.verbose(TAG, "Last progress = $lastProgress")
                    // Example: a saved progress of 4096 sends "bytes=4096-", asking the server for
                    // everything from byte 4096 on.
                    requestBuilder.header("Range", "bytes=$lastProgress-")
                } else {
                    config.create()
                    config.put(progressTag, "0")
                    config.save()
                }
            } else {
                // When the temp file cannot be created, error 503 is reported and the File object
                // is kept, so opening it below may still fail.
                downloadFile = try {
                    FileUtils.createFileFromPath(downloadFile.path) ?: downloadFile
                } catch (e: Exception) {
                    ResultReport.reportDownloadError(503)
                    Logger.error(TAG, "Create download config error:$tempFilePath")
                    downloadFile
                }
                // Any leftover config is discarded so that a stale progress value cannot produce a
                // Range header for an empty temp file.
                if (config.exists()) {
                    config.delete()
                }
                config.create()
                config.put(progressTag, "0")
                config.save()
            }
            // "rwd" mode makes each content write go synchronously to storage, matching the
            // progress saved after every chunk.
            randomAccessFile = RandomAccessFile(downloadFile, "rwd")
        } catch (e: Exception) {
            Logger.info(TAG, "Load config file error ${e.message}")
        }
        this.request = requestBuilder.build()
    }

    private fun toTempPath(filePath: String): String {
        return filePath + tempSuffix
    }

    private fun toConfigPath(filePath: String): String {
        return filePath + configSuffix

    }

    override fun start() {
        prepareRequest()
        enqueue(request!!, updateEntity)
    }


    /**
     * Stores the given byte count as the resume point before cancelling, so a later prepareRequest
     * resumes from there.
     */
    @Throws(IOException::class)
    override fun onCancel(progress: Long) {
        Logger.verbose(TAG, "OnCancel")
        if (config != null) {
            config.put(progressTag, progress.toString())
        }
        if (config != null) {
            config!!.save()
        }
        val tempCall = this.call
        tempCall?.cancel()
    }

    /**
     * Times the request from enqueue until a callback arrives. Both callbacks first send a
     * statistics report whose own failures are only logged, so reporting cannot block error
     * handling or saving.
     */
    override fun enqueue(request: Request, entity: UpdateEntity) {
        this.call?.cancel()
        this.call = HttpClient.client.newCall(request)

        val start: Long = System.currentTimeMillis()
        this.call!!.enqueue(object : Callback {

            override fun onFailure(call: Call, e: java.io.IOException) {
                val consume = System.currentTimeMillis() - start
                try {
                    var statisContent = StatisContent()
                    statisContent.a(HiStat.instance.reqConsumeKey, consume)
                    statisContent.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(request.url().host()).mIps.joinToString(","))
                    statisContent.a(HiStat.instance.ruleIdKey, entity.ruleId)
                    statisContent.a(HiStat.instance.targetVerKey, entity.targetVersion)
                    statisContent.a(HiStat.instance.upgradeTypeKey, entity.downloadMode)
                    statisContent.a(HiStat.instance.stateKey, 0)
                    statisContent.a(HiStat.instance.stageKey, Stage.instance.requestStage)
                    statisContent.a(HiStat.instance.urlKey, request.url().toString())
                    statisContent.a(HiStat.instance.reasonKey, e.message)
                    HiStat.instance.report(statisContent)
                } catch (e: Exception) {
                    Logger.logError("DefaultNetworkService", e)
                }

                // The IOException from a network failure goes into the same retry path as errors
                // during saving.
                handleError(urlIndex, updateEntity, e)
            }

            override fun onResponse(call: Call, response: Response) {
                val consume = System.currentTimeMillis() - start
                try {
                    var statisContent = StatisContent()
                    statisContent.a(HiStat.instance.reqConsumeKey, consume)
                    statisContent.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(request.url().host()).mIps.joinToString(","))
                    statisContent.a(HiStat.instance.ruleIdKey, entity.ruleId)
                    statisContent.a(HiStat.instance.targetVerKey, entity.targetVersion)
                    statisContent.a(HiStat.instance.upgradeTypeKey, entity.downloadMode)
                    statisContent.a(HiStat.instance.stateKey, 1)
                    statisContent.a(HiStat.instance.stageKey, Stage.instance.requestStage)
                    statisContent.a(HiStat.instance.urlKey, request.url().toString())
                    statisContent.a(HiStat.instance.rspCodeKey, response.code())
                    statisContent.a(HiStat.instance.pkgCapacityKey, response.body()?.contentLength() ?: 0L)
                    HiStat.instance.report(statisContent)
                } catch (e: Exception) {
                    Logger.logError("DefaultNetworkService", e)
                }

                // Any exception thrown by saveResponse, including the ServerError for a short
                // body, is routed to the retry logic instead of escaping the callback.
                try {
                    saveResponse(response, entity)
                } catch (e: Exception) {
                    handleError(urlIndex, updateEntity, e)
                }
            }
        })
    }

    /**
     * Below the retry budget, the policy is told about the failure and urlIndex moves on. Example:
     * with 3 CDN entries and urlIndex 2, the next index is 3, which wraps to 0. Once retryCount
     * reaches maxRetry, the error code is reported, the listener's onError is posted and a
     * download-stage statistic is sent for the failing URL.
     */
    fun handleError(index: Int, updateEntity: UpdateEntity, e: Exception) {
        if (retryCount < maxRetry) {
            retryPolicy.onRetryFailed(this, index, updateEntity, e)
            urlIndex++
            retryCount++
            if (urlIndex >= (updateEntity.cdnList?.size ?: 0)) {
                urlIndex = 0
            }
        } else {
            reportError(e)
            CommonUtils.postDelayed(Runnable { listener?.onError(e) }, 0L)

            try {
                val statisContent = StatisContent()
                val targetUrl = updateEntity.buildDownloadUrl(index)
                val newUrl = URL(targetUrl)
                statisContent.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(newUrl.host).mIps.joinToString(","))
                statisContent.a(HiStat.instance.ruleIdKey, updateEntity.ruleId)
                statisContent.a(HiStat.instance.targetVerKey, updateEntity.targetVersion)
                statisContent.a(HiStat.instance.upgradeTypeKey, updateEntity.downloadMode)
                statisContent.a(HiStat.instance.stateKey, 0)
                statisContent.a(HiStat.instance.stageKey, Stage.instance.downloadStage)
                statisContent.a(HiStat.instance.urlKey, targetUrl)
                statisContent.a(HiStat.instance.reasonKey, e.message)
                HiStat.instance.report(statisContent)
            } catch (e: Exception) {
                Logger.logError("DefaultNetworkService", e)
            }

        }

    }

    /**
     * Despite its name, returns the saved byte progress: the config's value when both temp and
     * config files exist, otherwise 0.
     */
    override val type: Int get() {
        var curProgress = 0
        val tempFile = File(tempFilePath)
        if (tempFile.exists()) {
            if (config != null && config!!.exists()) {
                curProgress = config!!.getInt(progressTag, 0)
            }
        }
        Logger.info(TAG, "cur progress = $curProgress")
        return curProgress
    }

    /**
     * Only 2xx responses are written. Others are passed to handleError with a ServerError holding
     * the status code.
     */
    @Throws(IOException::class, ServerError::class)
    override fun saveResponse(response: Response, updateEntity: UpdateEntity) {
        if (response.code() in 200..299) {
            CommonUtils.postDelayed(Runnable { listener?.onStart() }, 0L)
            val startTime = System.currentTimeMillis()
            // Also seeks the file to the range start, so resumed bytes follow the ones already
            // present.
            val seekPosition = parseSeekLocation(response)
            var status: Long = (-1).toLong()
            val data = ByteArray(bufferSize)
            var currentProgress = seekPosition.toLong()
            val fileBody = response.body()!!
            val inputStream = fileBody.byteStream()
            val dataBaseOutputStream = config?.openWriter()
            try {
                try {
                    val contentLength = response.body()!!.contentLength()
                    // Example: resuming at 4096 with a body length of 6000 gives maxProgress
                    // 10096. OkHttp reports -1 for an unknown length, giving seek - 1.
                    val maxProgress = seekPosition.toLong() + contentLength
                    Logger.info(TAG, "Download content length $maxProgress")
                    // Each chunk is written to the file and the running total is written to the
                    // config stream before the progress is posted, so the stored resume point
                    // never runs ahead of the data written.
                    while ((inputStream.read(data)).also({ status = it.toLong() }) != -1) {
                        (randomAccessFile ?: throw IOException("Download file is not open")).write(data, 0, status.toInt())
                        currentProgress += status
                        if (config != null) {
                            config!!.put(progressTag, currentProgress.toString())
                        }
                        if (config != null) {
                            config!!.writeTo(dataBaseOutputStream)
                        }

                        // A cancellation seen mid-stream saves the current byte count through
                        // onCancel.
                        if (call != null && call!!.isCanceled()) {
                            Logger.info(TAG, "Download cancel.")
                            onCancel(currentProgress)
                        }
                        CommonUtils.postProgress(Runnable { listener?.onProgress(currentProgress, maxProgress) })
                    }
                    Logger.verbose(TAG, "File download completed")
                    // A zero content length skips the completeness check
                    if (contentLength != 0L) {
                        // A body shorter than announced throws ServerError; the temp file and
                        // config stay, so a retry can resume from the saved count.
                        if (currentProgress < maxProgress) {
                            throw ServerError("Download progress less than contentLength $currentProgress/$contentLength")
                        }
                    }
                    // The rename result is checked only after the config is deleted, so a failed
                    // rename throws with no config left, and the next prepareRequest starts with a
                    // progress of 0.
                    val isExists = File(tempFilePath).renameTo(File(filePath))
                    Logger.verbose(TAG, "File rename completed, result = $isExists")
                    val isDeleted = config.delete()
                    if (isDeleted) {
                        Logger.verbose(TAG, "Config File delete completed")
                    } else {
                        Logger.error(TAG, "Config File delete fail")
                    }
                    if (!isExists) {
                        throw IOException("File rename fail")
                    }
                    // Success is signalled in order: progress reset, a final progress post, then
                    // onSuccess after a 10 ms delay with the renamed file.
                    CommonUtils.resetProgress()
                    CommonUtils.postProgress(Runnable { listener?.onProgress(currentProgress, maxProgress) })
                    CommonUtils.postDelayed(Runnable { listener?.onSuccess(File(filePath)) }, 10)
                    randomAccessFile?.close()
                    Logger.error(TAG, "use time ${System.currentTimeMillis() - startTime}")
                    try {
                        var stat = StatisContent()
                        response.request().url().host()
                        stat.a(HiStat.instance.downloadConsumeKey, System.currentTimeMillis() - startTime)
                        stat.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(response.request().url().host()).mIps.joinToString(","))
                        stat.a(HiStat.instance.ruleIdKey, updateEntity.ruleId)
                        stat.a(HiStat.instance.targetVerKey, updateEntity.targetVersion)
                        stat.a(HiStat.instance.upgradeTypeKey, updateEntity.downloadMode)
                        stat.a(HiStat.instance.stateKey, 1)
                        stat.a(HiStat.instance.stageKey, Stage.instance.downloadStage)
                        stat.a(HiStat.instance.urlKey, response.request().url().toString())
                        stat.a(HiStat.instance.rspCodeKey, response.code())
                        stat.a(HiStat.instance.pkgCapacityKey, maxProgress)
                        HiStat.instance.report(stat)
                    } catch (e: Exception) {
                        Logger.logError("DefaultNetworkService", e)
                    }
                } catch (e: IOException) {
                    Logger.info(TAG, "e.message = ${e.message}")
                    if (config.exists()) {
                        config.put(progressTag, currentProgress.toString())
                        config.save()
                    }
                    throw e
                }
            } finally {
                // Stream closing runs on success and failure alike; close errors are only logged
                // so they cannot hide the original outcome.
                try {
                    dataBaseOutputStream?.flush()
                    dataBaseOutputStream?.close()
                    inputStream.close()
                    response.body()?.close()
                } catch (e: IOException) {
                    Logger.logError(TAG, "DownloadContinueNetwork steam close error", e)
                }

            }
        } else {
            Logger.info(TAG, "status code = ${response.code()}")
            handleError(urlIndex, this.updateEntity, ServerError("stauscode = ${response.code()}"))
        }
    }

    @Throws(IOException::class)
    fun parseSeekLocation(response: Response): Int {
        var seekPosition = 0
        if (response.header(contentRangeHeader) != null) {
            val content = response.header(contentRangeHeader)!!
            val contentRange = content.split(" ".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (contentRange.size > 1 && contentRange[1].contains("-")) {
                val range = contentRange[1].split("-".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                val start = range[0]
                try {
                    seekPosition = Integer.parseInt(start)
                } catch (e: NumberFormatException) {
                    Logger.error(TAG, "Range number parse error ${e.message}")
                }
                Logger.verbose(TAG, "SeekLocation = $seekPosition")
                randomAccessFile?.seek(seekPosition.toLong())
            }
        }
        return seekPosition
    }

    /**
     * SocketException is tested first because it is a subclass of IOException: 506 for socket
     * errors, 504 for other I/O errors, 500 for everything else.
     */
    fun reportError(e: Exception) {
        val errorCode: Int = when (e) {
            is SocketException -> {
                506
            }
            is IOException -> {
                504
            }
            else -> {
                500
            }
        }
        ResultReport.reportDownloadError(errorCode)
    }
}
