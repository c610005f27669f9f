/*
 * Performs the update check request and chooses a download strategy for the download service.
 * request builds a signed query URL and enqueues it on the shared OkHttp client. It reports timing
 * and outcome to HiStat, then calls the callback with the raw body. download creates and starts
 * one BaseDownload subclass and keeps it in download so cancel can reach it.
 */
package com.duowan.appupdatelib.defaultimp

import android.text.TextUtils
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.download.BaseDownload
import com.duowan.appupdatelib.download.CommonDownload
import com.duowan.appupdatelib.download.ContinueDownload
import com.duowan.appupdatelib.download.MultiDownload
import com.duowan.appupdatelib.hiido.HiStat
import com.duowan.appupdatelib.hiido.Stage
import com.duowan.appupdatelib.http.HttpClient
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.AesUtils
import com.duowan.appupdatelib.utils.CommonUtils
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.StatisContent
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.URI
import java.net.URLEncoder
import java.util.Calendar

/**
 * Default request
 * 默认请求
 */
class DefaultNetworkService : INetWorkService {

    /**
     * Holds the most recent download started by download; cancel acts only on it, and it stays set
     * after that download ends.
     */
    var download: BaseDownload? = null
    override fun request(url: String,
                                params: RequestEntity,
                                callBack: INetWorkService.Callback) {
        val client = HttpClient.okHttpClient()
        val request = Request.Builder()
                .url(buildRequestUrl(url, params))
                .build()
        Logger.i(TAG, "checkForUpdate " + buildRequestUrl(url, params))
        val call = client.newCall(request)
        // startTime is taken when the call is enqueued, so the reported time includes queueing as
        // well as the round trip; for example, enqueued at 1000 ms and answered at 1350 ms gives
        // 350.
        val startTime = System.currentTimeMillis()
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Statistics failures, such as a URL that URI cannot parse, are only logged, so
                // the callback below still fires.
                try {
                    val stat = StatisContent()
                    val endTime = System.currentTimeMillis()
                    stat.a(HiStat.instance.reqConsumeKey, (endTime - startTime))
                    val uri = URI(url)
                    stat.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(uri.host).mIps.joinToString(","))
                    stat.a(HiStat.instance.stateKey, 0)
                    stat.a(HiStat.instance.reasonKey, e.message)
                    stat.a(HiStat.instance.stageKey, 0)
                    stat.a(HiStat.instance.urlKey, url)
                    HiStat.instance.report(stat)
                } catch (ex: Exception) {
                    Logger.logError(TAG, ex)
                }

                callBack.onError(e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val endTime = System.currentTimeMillis()
                val res = response.body()?.string()
                Logger.i(TAG, "response = $res")
                try {
                    // A JSON code of 0 counts as a successful check and reports ruleId and
                    // targetVersion from data; any other code reports the raw body as the reason.
                    // Both branches also report the HTTP status.
                    val respCode = JSONObject(res).getInt("code")
                    if (respCode == 0) {
                        val result = JSONObject(res).getJSONObject("data")
                        val stat = StatisContent()
                        stat.a(HiStat.instance.reqConsumeKey, endTime - startTime)
                        stat.a(HiStat.instance.stageKey, Stage.checkUpdate)
                        stat.a(HiStat.instance.urlKey, url)
                        val uri = URI(url)
                        stat.a(HiStat.instance.stateKey, 1)
                        stat.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(uri.host).mIps.joinToString(","))
                        stat.a(HiStat.instance.ruleIdKey, result.getInt("ruleId"))
                        stat.a(HiStat.instance.targetVerKey, result.getString("targetVersion"))
                        stat.a(HiStat.instance.rspCodeKey, response.code())
                        HiStat.instance.report(stat)
                    } else {
                        val stat = StatisContent()
                        val uri = URI(url)
                        stat.a(HiStat.instance.serverIpKey, HttpDnsService.getService().b(uri.host).mIps.joinToString(","))
                        stat.a(HiStat.instance.stateKey, 0)
                        stat.a(HiStat.instance.rspCodeKey, response.code())
                        stat.a(HiStat.instance.stageKey, Stage.checkUpdate)
                        stat.a(HiStat.instance.urlKey, url)
                        stat.a(HiStat.instance.reasonKey, res)
                        HiStat.instance.report(stat)
                    }

                } catch (ex: Exception) {
                    // Invalid JSON or a missing ruleId or targetVersion skips the report but does
                    // not change which callback runs.
                    Logger.logError(TAG, ex)
                }

                // The callback depends only on whether the body is non-empty, so a nonzero code or
                // unparsable JSON still goes to onSuccess for the caller to interpret. onSuccess
                // is passed to CommonUtils.runDelayed with zero delay rather than called here
                // directly.
                if (!TextUtils.isEmpty(res)) {
                    CommonUtils.runDelayed(Runnable { callBack.onSuccess(res!!) }, 0)
                } else {
                    callBack.onError(IOException("empty response body"))
                }
            }
        })

    }

    override fun download(updateEntity: UpdateEntity, callback: DownloadService.FileDownloadListenerWrapper) {
        // Order matters: more than one thread always selects MultiDownload, even when isAutoCheck
        // is set. For example, threadCount 3 gives MultiDownload, threadCount 1 with auto check
        // gives ContinueDownload, and anything else gives CommonDownload.
        if (UpdateManager.threadCount > 1) {
            download = MultiDownload(updateEntity, UpdateManager.threadCount, callback)
            download?.start()
        } else if (UpdateManager.isAutoCheck) {
            download = ContinueDownload(updateEntity, callback)
            download?.start()
        } else {
            download = CommonDownload(updateEntity, callback)
            download?.start()
        }
    }

    /**
     * Does nothing until download has run; otherwise the current download's type is handed to
     * onCancel as a Long.
     */
    override fun cancel() {
        download?.onCancel(download?.type?.toLong() ?: 0L)
    }

    private fun buildRequestUrl(url: String, entity: RequestEntity): String {
        val sb = StringBuffer(url)
        sb.append("?")
        val calendar = Calendar.getInstance()
        // The pattern gives a 14-digit timestamp. It is sent as is, signed together with appId and
        // secret into n, and stored with that signature in UpdatePref.
        val dateFormat = CommonUtils.createDateFormat("yyyyMMddhhmmss")
        val timestamp = dateFormat.format(calendar.time)
        sb.append("timestamp=$timestamp&")
        sb.append("sourceVersion=" + entity.appVersion + "&")
        sb.append("n=" + CommonUtils.signature(entity.appId, timestamp, entity.secret) + "&")
        UpdatePref.instance().setSignature(timestamp, CommonUtils.signature(entity.appId, timestamp, entity.secret))
        // manual always follows the fixed parameters, so each optional one below starts with &;
        // empty or null optional values are left out.
        sb.append("manual=" + entity.updateMode)

        if (!TextUtils.isEmpty(entity.uid)) {
            sb.append("&uid=" + entity.uid)
        }

        if (!TextUtils.isEmpty(entity.deviceId)) {
            // The device id is sent encrypted as y9, and the appended string adds a separate yv=1
            // parameter after it.
            val channelCode = AesUtils.encrypt(entity.deviceId!!) + "&yv=1"
            sb.append("&y9=$channelCode")
        }
        if (!TextUtils.isEmpty(entity.yyNo)) {
            sb.append("&yyno=" + entity.yyNo)
        }

        if (!TextUtils.isEmpty(entity.channel)) {
            sb.append("&channel=" + entity.channel)
        }

        if (!TextUtils.isEmpty(entity.ispType)) {
            sb.append("&ispType=" + entity.ispType)
        }

        if (!TextUtils.isEmpty(entity.netType)) {
            sb.append("&netType=" + entity.netType)
        }

        if (!TextUtils.isEmpty(entity.osVersion)) {
            sb.append("&osVersion=" + entity.osVersion)
        }

        if (!TextUtils.isEmpty(entity.code)) {
            sb.append("&country=" + entity.code)
        }
        if (!TextUtils.isEmpty(entity.flavor)) {
            // flavor is the only value URL-encoded as UTF-8; the others are appended as they are.
            sb.append("&flavor=" + URLEncoder.encode(entity.flavor, "UTF-8"))
        }

        Logger.i(TAG, "request url = " + sb)
        return sb.toString()
    }

    companion object {

        const val TAG = "DefaultNetworkService"
    }

}
