/*
 * Downloads an update package by splitting it into byte ranges fetched in parallel into one shared
 * temp file, then renaming it to the final APK path. `start()` resets per-attempt state and calls
 * `startDownload`, which sends one probe request to learn the content length. It then gives each
 * of `threadCount` ranges to `executeChunk`, whose callback runs `readChunk` to write the bytes at
 * that range's offset. Worker threads only post messages to a main-looper handler, which sums
 * progress, fires start and error once each, and finishes the file. A failed probe moves to the
 * next CDN URL through `handleFailure`, while a failed chunk retries its own request up to
 * `maxRetry` times.
 */
package com.duowan.appupdatelib.download

import android.os.Handler
import android.os.Looper
import android.os.Message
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
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.SocketException
import java.net.URL
import java.util.HashMap

/**
 * `threadNum` sets how many ranges the file is split into, and the listener's callbacks are all
 * delivered from the main-thread handler below.
 */
class MultiDownload(
    updateEntity: UpdateEntity,
    threadNum: Int,
    downloadLisnter: DownloadService.FileDownloadListenerWrapper
) : BaseDownload() {
    companion object {
        const val TAG = "MultiDownload"
    }

    //读写数据缓冲区
    val BUFFER_SIZE = 1024 * 8
    /**
     * Chunks write into the APK path plus this suffix, and the file is renamed to the APK path
     * only in the MSG_COMPLETE branch.
     */
    val tempSuffix = ".multmp"
    val configSuffix = ".cfg"
    // 连接服务器超时时间
    private val CONNECT_TIMEOUT = 10 * 1000L

    private val READ_TIMEOUT = 30 * 1000L

    private val RETRY_DELAY = 10 * 1000L

    /**
     * Worker threads post these codes, and `handler` dispatches on them one at a time on the main
     * looper.
     */
    private val MSG_PROGRESS = 100
    private val MSG_START = 200
    private val MSG_COMPLETE = 300
    private val MSG_ERROR = 400

    val progressTag = "PROGRESS"
    val progressKey: String
        get() = progressTag

    private var apkFilePath: String = ""
    private var tempFilePath: String = ""
    private var configFilePath: String = ""

    private var updateEntity: UpdateEntity? = null
    private var downloadLisnter: DownloadService.FileDownloadListenerWrapper? = null

    /**
     * `urlIndex` picks the CDN URL for every request, `urlCount` limits how many times
     * `handleFailure` may move to another URL, and `retryCount` counts those moves.
     */
    private var urlIndex = 0
    private var urlCount = -1
    private var retryCount = 0
    private var initialThreadNum: Int = 2
    private var threadCount: Int = 2
    /**
     * Caps the attempts per chunk, counting the first one, since `executeChunk` starts with retry
     * 1 and retries only while `retry < maxRetry`.
     */
    private var maxRetry: Int = 3
    private var retryPolicy: RetryPolicy = DefaultRetryPolicy()
    /**
     * Stays null until the probe response arrives, and chunks start only after it is known to be
     * positive, so the `!!` in the progress branch has a value.
     */
    private var contentLength: Long? = null

    /**
     * `failed` and `started` make the error and start callbacks fire once per attempt, and
     * `start()` clears them.
     */
    private var failed = false
    private var started = false
    private var downloadedBytes = 0L

    /**
     * Incremented only inside the synchronized `isAllChunksDone`, and `start()` resets it to zero.
     */
    @Volatile
    private var finishedChunks = 0

    /**
     * Volatile so that reader threads on OkHttp's pool see `onCancel` setting it and stop their
     * read loops.
     */
    @Volatile
    private var cancelled = false
    private var startTime = 0L

    /**
     * Counts one finished chunk and returns true only for the call that reaches `threadCount`;
     * with 3 chunks the third call returns true, and the lock stops two chunks that finish
     * together from both seeing the same count.
     */
    @Synchronized
    private fun isAllChunksDone(): Boolean {
        finishedChunks++
        return finishedChunks == threadCount
    }

    override val type: Int get() {
        return downloadedBytes.toInt()
    }

    /**
     * Describes one chunk: its byte range, a 1-based index used in logs, and the file it writes
     * to.
     */
    class MultiData {
        // 创建数据的起始标记
        var rangeStart: Long = 0

        // 创建数据的结束标记
        var rangeEnd: Long = 0

        // 当前线程索引
        var index = 0

        var filePath: String = ""
    }

    /**
     * `maxRetry` is replaced by `UpdateManager.targetVersion` when that is positive, and
     * `urlCount` comes from `UpdateManager.minVersion` when positive, otherwise from the CDN list
     * size (0 when null); with no overrides and 3 CDN entries the probe may move to another URL 3
     * times.
     */
    init {
        val downloadFile = FileUtils.getDownloadApkFile(UpdatePref.instance().cacheDir, updateEntity.getDownloadFileName())
        val perRetryCount = UpdateManager.targetVersion
        if (perRetryCount > 0) {
            maxRetry = perRetryCount
        }
        Logger.verbose(TAG, "Download file path ${downloadFile.path}, threadNum is $threadNum, multiDown per retry count is $maxRetry")
        this.initialThreadNum = threadNum
        this.threadCount = threadNum
        this.apkFilePath = downloadFile.path
        this.updateEntity = updateEntity
        this.downloadLisnter = downloadLisnter
        tempFilePath = downloadFile.path.toTempPath()
        configFilePath = apkFilePath.toConfigPath()
        urlCount = if (UpdateManager.minVersion > 0) {
            UpdateManager.minVersion
        } else {
            updateEntity.cdnList?.size ?: 0
        }
    }

    private fun String.toTempPath() = "$this$tempSuffix"

    private fun String.toConfigPath() = "$this$configSuffix"

    /**
     * 下载结果标记
     */
    class DownloadResult {
        /**
         * 下载是否成功的标记
         */
        var isSuccess = false

        /**
         * 失败的异常信息
         */
        var exception: Exception? = null

        /**
         * handle接收消息的标记
         */
        var what = 0

        override fun toString(): String {
            return "isSuccess: $isSuccess, exception: $exception, what: $what"
        }
    }


    /**
     * Bound to the main looper, so listener calls and changes to `downloadedBytes`, `started` and
     * `failed` made here never run at the same time as one another.
     */
    private var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg?.what) {
                MSG_PROGRESS -> {
                    // `obj` holds the byte count of one read posted by `readChunk`.
                    val endLength = msg?.obj as Int
                    // 下载总数据量
                    downloadedBytes += endLength
                    downloadLisnter?.onProgress(downloadedBytes, contentLength!!)
                }
                MSG_START -> {
                    // Every chunk's `readChunk` posts MSG_START, so only the first one records the
                    // start time and notifies the listener.
                    if (started) {
                        return
                    }
                    startTime = System.currentTimeMillis()
                    started = true
                    downloadLisnter?.onStart()
                }
                MSG_ERROR -> {
                    // The first error cancels every call and marks the attempt failed, and later
                    // MSG_ERROR posts, including those sent by readers that stop because of the
                    // cancel, return here.
                    if (failed) {
                        return
                    }
                    onCancel(downloadedBytes)
                    failed = true
                    val e = msg?.obj as Exception
                    sendFailureStats(e.message ?: e.toString())
                    val useTime = System.currentTimeMillis() - startTime
                    Logger.verbose(TAG, "fail, use time $useTime")
                    downloadLisnter?.onError(e)
                }
                MSG_COMPLETE -> {
                    // Success needs both the rename and a file length equal to `contentLength`:
                    // with 1000 expected and 1000 on disk it reports success, with 990 on disk it
                    // reports "download fail", and with equal length but a failed rename it
                    // reports "rename fail".
                    val file = File(tempFilePath)
                    val length = file.length()
                    val renameTo = file.renameTo(File(apkFilePath))
                    val useTime = System.currentTimeMillis() - startTime
                    callMap.clear()
                    Logger.error(TAG, "file length $length,rename $renameTo,success use time $useTime")
                    if (renameTo && contentLength != null && length == contentLength) {
                        downloadLisnter?.onSuccess(File(apkFilePath))
                    } else if (contentLength == null || length != contentLength) {
                        downloadLisnter?.onError(ServerError("download fail"))
                    } else {
                        downloadLisnter?.onError(ServerError("rename fail"))
                    }
                }
            }
        }
    }

    /**
     * The probe asks for the whole file at the current URL but only reads its length and closes
     * the response, because each range is fetched again by its own request.
     */
    private fun startDownload() {
        val request = Request.Builder()
                .url(updateEntity?.buildDownloadUrl(urlIndex) ?: "").build()
        HttpClient.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.verbose(TAG, "request fail")
                handleFailure(updateEntity!!, e)
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode = response.code()
                // A non-2xx probe goes to `handleFailure`, which may retry on the next CDN URL.
                if (!response.isSuccessful) {
                    response.close()
                    Logger.info(TAG, "request fail status code = $statusCode")
                    handleFailure(updateEntity!!, ServerError("request fail,stauscode = $statusCode"))
                    return
                }
                // OkHttp reports -1 for an unknown length, and the `<= 0` check sends that case to
                // `handleFailure`.
                contentLength = response.body()!!.contentLength()
                response.close()
                if (contentLength == null || contentLength!! <= 0) {
                    Logger.info(TAG, "Download content length $contentLength")
                    handleFailure(updateEntity!!, ServerError("request fail,contentlength = $contentLength "))
                    return
                }
                val contentLength: Long = contentLength!!
                //每个线程下载的数据为总数据量/线程数
                val per = contentLength / threadCount

                Logger.info(TAG, "Download content length $contentLength, per=$per")
                for (i in 1..threadCount) {
                    val multiData = MultiData()
                    multiData.index = i
                    multiData.filePath = tempFilePath
                    // Every chunk but the last covers exactly `per` bytes with an inclusive end.
                    if (i < threadCount) {
                        val start = (i - 1) * per
                        val end = i * per - 1L
                        multiData.rangeStart = start
                        multiData.rangeEnd = end
                        val rangeRequest = buildRangeRequest(start, end)
                        Logger.info(TAG, "$i start = $start end = $end request=$rangeRequest")
                        executeChunk(rangeRequest, multiData, 1)
                    } else {
                        val start = (i - 1) * per
                        Logger.info(TAG, "$i start = $start end = $contentLength request=$request")
                       multiData.rangeStart = start
                        multiData.rangeEnd = contentLength

                        val rangeRequest = buildRangeRequest(start, contentLength)
                        executeChunk(rangeRequest, multiData, 1)
                    }
                }
            }
        })
    }

    /**
     * Keyed by Request instance, and a retry passes the same instance, so it finds and cancels the
     * previous call for that chunk before replacing it.
     */
    private val callMap = HashMap<Request, Call>()

    /**
     * `retry` is 1 on the first attempt; each failed attempt re-enqueues the same request with
     * `retry + 1` until it reaches `maxRetry`, and then posts MSG_ERROR.
     */
    private fun executeChunk(request: Request, multi: MultiData, retry: Int) {
        if (cancelled) {
            return
        }
        val oldCall = callMap[request]
        if (oldCall != null) {
            oldCall.cancel()
        }
        val call = HttpClient.client.newCall(request)
        callMap[request] = call
        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                // Calls cancelled by `onCancel` or replaced by a retry end here, so they neither
                // retry nor report an error.
                if (call.isCanceled) {
                    Logger.error(TAG, "onFailure cancel $request")
                    return
                }
                if (retry < maxRetry) {
                    executeChunk(request, multi, retry + 1)
                } else {
                    val msg = Message.obtain()
                    msg.what = MSG_ERROR
                    msg.obj = e
                    handler.sendMessage(msg)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (call.isCanceled) {
                    Logger.error(TAG, "onResponse cancel $request")
                    return
                }
                val statusCode = response.code()
                Logger.info(TAG, "${multi.index} status code = $statusCode")
                if (!response.isSuccessful) {
                    if (retry < maxRetry) {
                        executeChunk(request, multi, retry + 1)
                    } else {
                        val msg = Message.obtain()
                        msg.what = MSG_ERROR
                        msg.obj = ServerError("request fail, code = $statusCode")
                        handler.sendMessage(msg)
                    }
                    return
                }
                // Runs on the OkHttp callback thread and blocks it until the whole range has been
                // streamed to disk.
                val res = readChunk(response, multi, retry)
                Logger.error(TAG, "download task${multi.index}, retry index: $retry, result: $res")

                // `readChunk` returns false only after an IOException, so only that case leads to
                // a retry or, once retries are used up, to an error.
                if (!res.isSuccess) {
                    if (retry < maxRetry) {
                        executeChunk(request, multi, retry + 1)
                    } else {
                        val msg = Message.obtain()
                        msg.what = MSG_ERROR
                        msg.obj = res.exception ?: ServerError("request fail, code = $statusCode")
                        handler.sendMessage(msg)
                    }
                }

            }

        })
    }

    /**
     * Called only for probe failures. While moves remain it wraps `urlIndex` back to 0 past the
     * end of the CDN list and restarts, saving `retryCount` because `start()` zeroes it. With
     * `urlCount` 2 and two URLs, the first failure moves to index 1, the second to index 0, and
     * the third reports the error.
     */
    fun handleFailure(updateEntity: UpdateEntity, e: Exception) {
        if (retryCount < urlCount) {
            // start() 会清零重试次数，这里先保留
            val usedRetries = retryCount
            //当批量分配规则下发时,从第一条开始取
            if (++urlIndex >= updateEntity.cdnList?.size ?: 0) {
                urlIndex = 0
            }
            start()
            retryCount = usedRetries + 1
        } else {
            // Reports a code chosen from the exception's type before the listener is told of the
            // error.
            reportException(e)
            val msg = Message.obtain()
            msg.what = MSG_ERROR
            msg.obj = e
            handler.sendMessage(msg)
        }
    }



    /**
     * Deletes the temp file and clears counters and flags so every attempt writes from scratch.
     * `urlIndex` is kept, so a restart from `handleFailure` uses the URL it just selected.
     */
    override fun start() {
        callMap.clear()
        val file = File(tempFilePath)
        if (file.exists()) {
            file.delete()
        }
        this.retryCount = 0
        started = false
        failed = false
        cancelled = false
        finishedChunks = 0
        downloadedBytes = 0L
        startDownload()
    }

    /**
     * Sets the flag that readers check after every write and cancels every call still tracked; the
     * callbacks of those calls then see `isCanceled` and return.
     */
    override fun onCancel(length: Long) {
        Logger.verbose(TAG, "OnCancel")
        cancelled = true
        for (request in callMap.keys) {
            callMap[request]?.cancel()
        }
    }

    override fun enqueue(request: Request, updateEntity: UpdateEntity) {
    }

    override fun saveResponse(response: Response, updateEntity: UpdateEntity) {
    }

    /**
     * Builds an HTTP Range header with inclusive bounds against the URL at the current `urlIndex`.
     */
    fun buildRangeRequest(start: Long, end: Long): Request {
        val builder = Request.Builder()
        builder.url(updateEntity?.buildDownloadUrl(urlIndex) ?: "")
        builder.header("Range", "bytes=$start-$end")
        return builder.build()
    }

    /**
     * Each chunk opens its own RandomAccessFile in "rw" mode on the shared temp file and seeks to
     * its `rangeStart`, so chunks write separate regions at the same time. A retried chunk seeks
     * back to its start and writes over what it had already written.
     */
    private fun readChunk(response: Response, multi: MultiData, index: Int): DownloadResult {
        val statusCode = response.code()
        val msg = Message.obtain()
        msg.what = MSG_START
        handler.sendMessage(msg)
        // 每次下载的数据量
        var downloadLength = 0
        val b = ByteArray(BUFFER_SIZE)
        val raf = RandomAccessFile(multi.filePath, "rw")
        Logger.info(TAG, "${multi.index} seek ${multi.rangeStart}")
        //随机写指定位置
        raf.seek(multi.rangeStart)
        var inStream: InputStream? = null

        try {
            inStream = response.body()!!.byteStream()
            // 本分块已写入的数据量
            var progress = 0L
            var downloadCancelled = false
            while (true) {
                // A read of -1 means the body has ended and leaves the loop, which is the only way
                // a chunk counts as finished.
                downloadLength = inStream.read(b)
                if (downloadLength != -1) {
                    raf.write(b, 0, downloadLength)
                    progress += downloadLength.toLong()
                } else {
                    break
                }
                // The cancel check follows the write, so the bytes of that last read are written
                // but not posted as progress.
                if (cancelled) {
                    Logger.info(TAG, "${multi.index} Download cancel.")
                    downloadCancelled = true
                    break
                }
                val mMsg = Message.obtain()
                //将得到的数据量传递给handler
                mMsg.what = MSG_PROGRESS
                mMsg.obj = downloadLength
                handler.sendMessage(mMsg)
            }
            // A cancelled chunk posts MSG_ERROR itself; the handler drops it when another error
            // already failed the attempt.
            if (downloadCancelled) {
                val rs = DownloadResult()
                rs.isSuccess = true
                Logger.info(TAG, "${multi.index} progress=$progress, total=${multi.rangeEnd- multi.rangeStart } so fail")
                val mMsg = Message.obtain()
                mMsg.what = MSG_ERROR
                mMsg.obj = ServerError("download fail,code = $statusCode")
                handler.sendMessage(mMsg)
                return rs
            } else {
                val rs = DownloadResult()
                rs.isSuccess = true
                val useTime = System.currentTimeMillis() - startTime
                Logger.debug(TAG, "${multi.index} success use time $useTime")
                // Only the chunk that finishes last posts MSG_COMPLETE and sends the success
                // stats, using its own response.
                if (isAllChunksDone()) {
                    val mMsg = Message.obtain()
                    mMsg.what = MSG_COMPLETE
                    handler.sendMessage(mMsg)

                    val useTime = System.currentTimeMillis() - startTime
                    Logger.error(TAG, "all success use time $useTime")
                    reportSuccessStats(useTime, response)
                }
                return rs
            }
        } catch (e: IOException) {
            Logger.info(TAG, "${multi.index} e.message = ${e.message}")
            val rs = DownloadResult()
            rs.isSuccess = false
            rs.exception = e
            return rs
        } finally {
            if (inStream != null) {
                try {
                    inStream.close()
                    response.body()?.close()
                } catch (e: IOException) {
                    Logger.logError(TAG, "${multi.index} DownloadContinueNetwork steam close error", e)
                }
            }
            raf.close()
        }
    }

    /**
     * SocketException is checked first because it is a subclass of IOException and would otherwise
     * get the IOException code.
     */
    fun reportException(e: Exception) {
        val state = if (e is SocketException) {
            506
        } else if (e is IOException) {
            504
        } else {
            500
        }
        ResultReport.reportDownloadError(state)
    }

    /**
     * Builds failure stats from the entity, the current URL, its resolved addresses and the
     * reason, with state 0; any exception inside is caught and logged so reporting cannot stop the
     * error callback.
     */
    private fun sendFailureStats(reason: String) {
        try {
            val builder = StatisContent()
            val upDataUrl = updateEntity!!.buildDownloadUrl(urlIndex)
            val url = URL(upDataUrl)
            val ips = HttpDnsService.getService().b(url.host)
            builder.a(HiStat.serverIpKey, ips.mIps.joinToString(","))
            builder.a(HiStat.ruleIdKey, updateEntity!!.ruleId)
            builder.a(HiStat.targetVerKey, updateEntity!!.targetVersion)
            builder.a(HiStat.upgradeTypeKey, updateEntity!!.downloadMode)
            builder.a(HiStat.stateKey, 0)
            builder.a(HiStat.stageKey, Stage.downloadStage)
            builder.a(HiStat.urlKey, upDataUrl)
            builder.a(HiStat.reasonKey, reason)
            HiStat.report(builder)
        } catch (e: Exception) {
            Logger.logError(TAG, e)
        }
    }

    /**
     * Success stats use state 1, the elapsed time, `contentLength`, and the URL and status code of
     * the request for the chunk that finished last; exceptions are caught and logged.
     */
    private fun reportSuccessStats(downloadTime: Long, response: Response) {
        try {
            val builder = StatisContent()
            response.request().url().host()
            builder.a(HiStat.downloadConsumeKey, downloadTime)
            builder.a(HiStat.serverIpKey, HttpDnsService.getService().b(response.request().url().host()).mIps.joinToString(","))
            builder.a(HiStat.ruleIdKey, updateEntity!!.ruleId)
            builder.a(HiStat.targetVerKey, updateEntity!!.targetVersion)
            builder.a(HiStat.upgradeTypeKey, updateEntity!!.downloadMode)
            builder.a(HiStat.stateKey, 1)
            builder.a(HiStat.stageKey, Stage.downloadStage)
            builder.a(HiStat.urlKey, response.request().url().toString())
            builder.a(HiStat.rspCodeKey, response.code())
            builder.a(HiStat.pkgCapacityKey, contentLength!!)
            HiStat.report(builder)
        } catch (e: Exception) {
            Logger.logError("DefaultNetworkService", e)
        }
    }

}
