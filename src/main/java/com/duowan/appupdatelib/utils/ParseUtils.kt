/*
 * Turns the update-check response JSON into an UpdateEntity, returning null when the server code
 * is nonzero or parsing throws. Fields come from the "data" object. The mirror URL and version
 * name are filled from UpdateManager's channel and source version rather than from the response.
 */
package com.duowan.appupdatelib.utils

import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.logs.Logger
import org.json.JSONObject

/**
 * Json 解析工具
 */
object ParseUtils {
    private const val TAG = "JsonParse"

    /**
     * Any exception from malformed JSON or a missing "data" object is caught below, logged and
     * turned into null, so callers get one null result for every failure.
     */
    fun parseUpdateEntity(response: String): UpdateEntity? = try {
        val updateEntity = UpdateEntity()
        val rootObject = JSONObject(response)
        // optInt yields 0 when "code" is absent, so a response without it is treated as success.
        val code: Int = rootObject.optInt("code")
        val message = rootObject.optString("message")
        if (code != 0) {
            Logger.info(TAG, "code = $code , message = $message ")
            null
        } else {
            val dataObject: JSONObject = rootObject.getJSONObject("data")
            updateEntity.ruleId = dataObject.optInt("ruleId")
            // force is true only for the number 1; 0, 2 or a missing key all give false.
            updateEntity.force = dataObject.optInt("force") == 1
            updateEntity.setTargetVersion(dataObject.optString("targetVersion"))
            updateEntity.setApkUrl(dataObject.optString("apkUri"))
            updateEntity.setMd5(dataObject.optString("hash"))
            updateEntity.relativePath = dataObject.optString("diffPkgUri")
            updateEntity.patchUrl = dataObject.optString("diffPkgMd5")
            updateEntity.fileName = dataObject.optString("sourceVerMd5")
            updateEntity.filePath = dataObject.optString("sourcePkgUri")
            // opt returns the raw value, so this is true only when that value equals the Int 1; a
            // string "1" gives false.
            updateEntity.silentDownload = dataObject.opt("isSilentDownload") == 1
            updateEntity.setDescription(dataObject.optString("discription"))
            updateEntity.setConfigPath(dataObject.optString("configPath"))
            updateEntity.mirrorUrl = UpdateManager.channel
            updateEntity.versionName = UpdateManager.sourceVersion
            val cdn = dataObject.optString("cdn")
            if (cdn != null) {
                val cdnList = ArrayList<String>()
                // For example, "a.com|b.com||" splits to [a.com, b.com, "", ""], and dropping
                // trailing empties leaves two entries, while an empty piece in the middle would
                // stay; a missing "cdn" gives "", which ends as an empty list.
                for (cdnUrl in cdn.split("|").dropLastWhile { it.isEmpty() }) {
                    cdnList.add(cdnUrl)
                }
                updateEntity.setCdnList(cdnList)
            }
            updateEntity
        }
    } catch (e: Exception) {
        Logger.logError(TAG, "json parse error:", e)
        null
    }
}
