/*
 * Sends one-shot GET reports of update-flow events, such as the dialog shown, update or exit
 * tapped, and download and install outcomes, to the result endpoint. Each report method logs,
 * builds a query URL with buildReportUrl from UpdatePref values and UpdateManager fields, then
 * enqueues it on HttpClient.client. Only install success goes through reportUrlWithRetry, which
 * re-posts failed attempts on a main-thread Handler. Every other report is sent once and its
 * outcome only logged.
 */
package com.duowan.appupdatelib.utils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.http.HttpClient
import com.duowan.appupdatelib.logs.Logger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

object ResultReport {
    /**更新app成功*/
    const val STATE_DOWNLOAD_SUCCESS = 4

    /**更新app失败*/
    const val STATE_DOWNLOAD_ERROR = 5

    /**安装成功 重试7次*/
    const val STATE_INSTALL_SUCCESS = 6

    /**安装失败*/
    const val STATE_INSTALL_ERROR = 7

    /**点击立即更新*/
    const val STATE_DOWNLOAD_NOW = 8

    /**点击退出*/
    const val STATE_DOWNLOAD_LAST_TIME = 9

    /**首次弹窗*/
    const val STATE_POP_DIALOG = 10

    const val HTTP_INTERNAL_ERROR = 500

    const val HTTP_UNAVAILABLE = 503

    const val HTTP_GATEWAY_TIMEOUT = 504

    const val HTTP_VERSION_NOT_SUPPORTED = 505

    const val HTTP_VARIANT_NEGOTIATES = 506

    /**
     * Tied to the main looper, so the delayed retries from reportUrlWithRetry run on the main
     * thread whichever OkHttp thread saw the failure; each retry then enqueues a fresh async call.
     */
    private val handler = Handler(Looper.getMainLooper())

    const val LOG_TAG = "ResultReport"

    /**
     * 点击立即更新上报
     */
    fun reportDownloadNow() {
        Logger.info(LOG_TAG, "report: reportDownloadNow ")
        val url: String = buildReportUrl(UpdateManager, STATE_DOWNLOAD_NOW, -1)
        reportUrl(url)
    }

    /**
     * 下载完成上报，不重试
     */
    fun reportDownloadSuccess() {
        Logger.info(LOG_TAG, "report: reportDownloadSuccess ")
        val url: String = buildReportUrl(UpdateManager, STATE_DOWNLOAD_SUCCESS, -1)
        reportUrl(url)
    }

    /**
     * 安装失败上报
     */
    fun reportInstallError() {
        Logger.info(LOG_TAG, "report: reportInstallError ")
        val url: String = buildReportUrl(UpdateManager, STATE_INSTALL_ERROR, -1)
        reportUrl(url)
    }

    /**
     * 首次弹窗上报
     */
    fun reportPopDialog() {
        Logger.info(LOG_TAG, "report: reportPopDialog ")
        val url: String = buildReportUrl(UpdateManager, STATE_POP_DIALOG, -1)
        reportUrl(url)
    }

    /**
     * 下载失败上报，不重试
     */
    fun reportDownloadError(state: Int) {
        Logger.info(LOG_TAG, "report: reportDownloadError ")
        // The state argument becomes subState: reportDownloadError(3) sends state=5&subState=3,
        // while 0 or a negative value is left out.
        val url: String = buildReportUrl(UpdateManager, STATE_DOWNLOAD_ERROR, state)
        reportUrl(url)
    }

    /**
     * Unlike the other reporters this takes the manager as a parameter; 3 + 4 allows up to seven
     * sends in total.
     */
    fun reportInstallSuccess(updateManager: UpdateManager) {
        Logger.info(LOG_TAG, "report: reportInstallSuccess ")
        val url = buildReportUrl(updateManager, STATE_INSTALL_SUCCESS, -1)
        reportUrlWithRetry(url, 3 + 4)
    }

    fun reportDownloadLastTime() {
        Logger.info(LOG_TAG, "report: reportDownloadLastTime ")
        val url: String = buildReportUrl(UpdateManager, STATE_DOWNLOAD_LAST_TIME, -1)
        reportUrl(url)
    }

    /**
     * Callbacks run on OkHttp's worker thread and only log, so an HTTP error status is treated no
     * differently from success here.
     */
    fun reportUrl(url: String) {
        val t = object : Callback {
            override fun onFailure(c: Call, error: IOException) {
                Logger.info(LOG_TAG, "exception e = " + error.message)
            }

            override fun onResponse(c: Call, response: Response) {
                Logger.info(LOG_TAG, "response = $response")
            }
        }

        HttpClient.client.newCall(Request.Builder().url(url).build()).enqueue(t)
    }

    fun reportUrlWithRetry(url: String, retry: Int) {
        // Counting down, a call with 7 sends, and each failure schedules 6, 5 and so on down to 1;
        // the call with 0 returns without sending, so there are at most 7 attempts, spaced at
        // least one second apart.
        if (retry <= 0) return

        val t = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.info(LOG_TAG, "exception e = ${e.message}, retry = $retry")
                // A network failure (IOException) uses up one attempt, the same as an unsuccessful
                // status below.
                handler.postDelayed({ reportUrlWithRetry(url, retry - 1) }, 1000)
            }

            override fun onResponse(call: Call, response: Response) {
                val isSuccess: Boolean = response.isSuccessful
                Logger.info(LOG_TAG, "response = $response, retry = $retry, isSuccess = $isSuccess")
                // Only non-2xx responses retry; a 2xx response ends the chain.
                if (!isSuccess) handler.postDelayed(
                    { reportUrlWithRetry(url, retry - 1) }, 1000
                )
            }
        }
        HttpClient.client.newCall(Request.Builder().url(url).build()).enqueue(t)
    }

    /**
     * reason is sent as subState and state as state only when positive, so the -1 passed by most
     * callers drops subState.
     */
    private fun buildReportUrl(manager: UpdateManager, state: Int, reason: Int): String {
        val urlBuffer = StringBuffer(UriProvider.buildResultUrl(manager.appId))

        urlBuffer.append("?")
        val updatePref: UpdatePref = UpdatePref.instance()
        urlBuffer.append("ruleId=" + updatePref.getRuleId() + "&")
        urlBuffer.append("appid=" + manager.appId + "&")
        urlBuffer.append("n=" + updatePref.getN() + "&")
        urlBuffer.append("timestamp=" + updatePref.getTimestamp() + "&")
        // hdid is sent only in AES-encrypted form as y9, with yv=1 beside it.
        urlBuffer.append("y9=" + AesUtils.encrypt(manager.hdid) + "&yv=1&")

        urlBuffer.append("&force=" + updatePref.getForce())

        // Optional fields are appended only when non-empty, each with a leading ampersand;
        // sourceVersion is read from the UpdateManager object, not from the manager argument.
        if (!TextUtils.isEmpty(UpdateManager.sourceVersion)) {
            urlBuffer.append("&sourceVersion=" + UpdateManager.sourceVersion)
        }
        if (!TextUtils.isEmpty(updatePref.getTargetVer())) {
            urlBuffer.append("&targetVersion=" + updatePref.getTargetVer())
        }
        if (!TextUtils.isEmpty(manager.uid)) {
            urlBuffer.append("&uid=" + manager.uid)
        }
        if (!TextUtils.isEmpty(manager.yyno)) {
            urlBuffer.append("&yyno=" + manager.yyno)
        }
        if (!TextUtils.isEmpty(manager.channel)) {
            urlBuffer.append("&channel=" + manager.channel)
        }
        if (!TextUtils.isEmpty(manager.ispType)) {
            urlBuffer.append("&ispType=" + manager.ispType)
        }
        if (!TextUtils.isEmpty(manager.netType)) {
            urlBuffer.append("&netType=" + manager.netType)
        }
        if (!TextUtils.isEmpty(manager.osVersion)) {
            urlBuffer.append("&osVersion=" + manager.osVersion)
        }
        // The code field is sent under the name country.
        if (!TextUtils.isEmpty(manager.code)) {
            urlBuffer.append("&country=" + manager.code)
        }
        if (state > 0) {
            urlBuffer.append("&state=$state")
        }

        if (reason > 0) {
            urlBuffer.append("&subState=$reason")
        }

        Logger.info(LOG_TAG, "report url = $urlBuffer")
        return urlBuffer.toString()
    }
}
