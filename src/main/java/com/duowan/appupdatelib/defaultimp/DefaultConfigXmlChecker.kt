/*
 * Fetches an update config XML over HTTP and fills the UpdateEntity with its target version, APK
 * URL and hash. check builds the URL from retryCount and enqueues it on the shared OkHttp client.
 * A network failure or a non-200 status goes to retryWithServer, which raises retryCount and calls
 * check again until the cdnList size is reached. A 200 body goes to parseXml, which ends in
 * onSuccess or onError. Callbacks arrive on OkHttp's callback thread, not the caller's.
 */
package com.duowan.appupdatelib.defaultimp

import android.text.TextUtils
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.http.HttpClient
import com.duowan.appupdatelib.listener.IConfigXmlChecker
import com.duowan.appupdatelib.logs.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Default ConfigXmlChecker
 * 默认配置文件检测器
 */
class DefaultConfigXmlChecker : IConfigXmlChecker {

    /**
     * 默认重试超过即报错
     */
    private var retryCount: Int = 0

    /**
     * Check config
     * 检测配置
     *
     * @param updateEntity the update baseBean
     * @param listener     checker listener
     */
    override fun check(updateEntity: UpdateEntity?, listener: IConfigXmlChecker.Listener) {
        if (null == updateEntity) {
            Logger.i(TAG, "updateEntity is null, return")
            listener.onError()
            return
        }

        // retryCount selects the server: 0 on the first request, then one higher per retry. It is
        // never reset in this class, so a later check on the same checker starts at the index the
        // last one reached.
        val configPath = updateEntity.buildConfigUrl(retryCount)
        // An empty config URL fails at once, without trying other servers.
        if (!TextUtils.isEmpty(configPath)) {

            val client = HttpClient.okHttpClient()
            val request = Request.Builder() //
                    .url(configPath!!).build()

            Logger.i(TAG, "request:" + request)
            val call = client.newCall(request)
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.e(TAG, "checkConfigPathXml error: " + e.message)
                    retryWithServer(updateEntity, listener)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // A 200 with an empty body reaches parseXml and fails there without a retry.
                    if (200 == response.code()) {
                        val res = response.body()?.string()
                        parseXml(res, updateEntity, listener)
                    } else {
                        retryWithServer(updateEntity, listener)
                    }
                }
            })
        } else {
            Logger.w(TAG, "configPath is empty!")
            listener.onError()
        }
    }

    /**
     * 遍历服务器列表
     */
    private fun retryWithServer(updateEntity: UpdateEntity, listener: IConfigXmlChecker.Listener) {
        val serverList = updateEntity.cdnList
        val retryTimes = serverList?.size ?: 0

        Logger.w(TAG, "retry witchServer:" + retryCount + " retryTimes:" + retryTimes)
        // With a cdnList of 2 entries, requests are made with indexes 0, 1 and 2, then onError is
        // called; a null list allows no retry, so the first failure ends the check.
        if (retryCount < retryTimes) {
            retryCount++
            check(updateEntity, listener)
        } else {
            listener.onError()
        }
    }

    private fun parseXml(res: String?, updateEntity: UpdateEntity, listener: IConfigXmlChecker.Listener) {
        if (TextUtils.isEmpty(res)) {
            listener.onError()
            return
        }

        // Entity references in the downloaded XML are neither expanded nor loaded from outside; a
        // parser lacking these features still parses, with the failure ignored.
        val dbf = DocumentBuilderFactory.newInstance()
        // 不展开实体，不加载外部实体
        dbf.isExpandEntityReferences = false
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: Exception) {
            // 解析器不支持这些特性时忽略
        }
        try {
            val db = dbf.newDocumentBuilder()
            val sr = StringReader(res)
            val `is` = InputSource(sr)
            val doc = db.parse(`is`)
            val rootElement = doc.documentElement
            val ver = rootElement.getAttribute("version")
            Logger.i(TAG, "xml parse ver = $ver")
            updateEntity.setTargetVersion(ver)

            // Only the first apk element is read; a missing url or hash attribute comes back from
            // the DOM as an empty string, so setApkUrl may receive an empty URL.
            val elementsByTagName = rootElement.getElementsByTagName("apk")
            if (elementsByTagName.length > 0) {
                val item = elementsByTagName.item(0) as Element
                val url = item.getAttribute("url").toString()
                val hash = item.getAttribute("hash").toString()
                val md5 = extractHash(hash)
                updateEntity.setMd5(md5)
                updateEntity.setApkUrl(url)
                Logger.i(TAG, "xml parse apk_url = $url, apk_hash =$hash")
                listener.onSuccess(updateEntity)
            } else {
                Logger.w(TAG, "xml parse apk node is null")
                listener.onError()
            }
        } catch (e: Exception) {
            // Any exception from parsing, the Element cast or the setters ends here in onError.
            Logger.logError(TAG, "", e)
            listener.onError()
        }

    }

    //取 hash 中第一个 '}' 之后的一段，没有则返回空串
    private fun extractHash(hash: String): String {
        // For "{md5}0a1b" the split gives ["{md5", "0a1b"], so "0a1b" is returned; for "x}" the
        // trailing empty piece is dropped, which leaves one element and an empty result.
        val array = hash.split("\\}".toRegex(), 0)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        var result = ""
        if (array.size > 1) {
            result = array[1]
        }
        return result
    }

    companion object {

        const val TAG = "DefaultConfigXmlChecker"
    }
}
