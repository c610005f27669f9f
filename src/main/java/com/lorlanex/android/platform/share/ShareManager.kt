/*
 * Holds app-wide share settings. loadConfig reads the application's manifest meta-data, registers
 * each platform's credentials with Umeng's PlatformConfig and records per-platform enabled flags.
 * All flags start true, so they match the manifest only after loadConfig has run. Each config step
 * turns its platform off when any required key is missing or empty. Otherwise it turns the
 * platform on and registers its credentials and, except for DingTalk, a file-provider authority.
 */
package com.lorlanex.android.platform.share

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import com.umeng.socialize.PlatformConfig

import kotlin.jvm.JvmStatic

class ShareManager private constructor() {

    /**
     * Creates the single instance when HOLDER is first touched; the companion's lazy property
     * reads it from here.
     */
    private object HOLDER {
        private val shareManager = ShareManager()
        val instance: ShareManager
            get() = shareManager
    }

    /**
     * 社区相关分享是否启用
     */
    var enableCommunity: Boolean = true
    /**
     * 微信分享是否启用
     */
    var wxEnabled: Boolean = true
    /**
     * QQ 分享是否启用
     */
    var qqEnabled: Boolean = true
    /**
     * 企业微信分享是否启用
     */
    var wxWorkEnabled: Boolean = true
    /**
     * 钉钉分享是否启用
     */
    var dingEnabled: Boolean = true
    /**
     * 微博分享是否启用
     */
    var weiboEnabled: Boolean = true

    /**
     * NameNotFoundException from getApplicationInfo propagates before any flag is assigned.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun loadConfig(context: Context) {
        val applicationInfo = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // metaData is null when the manifest declares no meta-data, so an empty bundle stands in
        // and every platform is disabled.
        val bundle = applicationInfo.metaData ?: Bundle()
        // An explicit share.enableCommunity entry wins; without it, community sharing is on only
        // for one hard-coded package name.
        enableCommunity = if (bundle.containsKey("share.enableCommunity")) {
            bundle.getBoolean("share.enableCommunity")
        } else {
            isNewClassApp(context)
        }
        // For package a.b this is a.b.provider, passed to every platform but DingTalk as its
        // file-provider authority.
        val authority = context.packageName + ".provider"
        configWeixin(bundle, authority)
        configQq(bundle, authority)
        configWeibo(bundle, authority)
        configWxWork(bundle, authority)
        configDing(bundle)
    }

    private fun isNewClassApp(context: Context): Boolean {
        return "com.zaltenex.newclass" == context.packageName
    }

    private fun configWeixin(metaData: Bundle, authority: String) {
        val appId = metaData.getString("WX_APP_ID")
        val appSecret = metaData.getString("WX_APP_SECRET")
        if (appId.isNullOrEmpty() || appSecret.isNullOrEmpty()) {
            wxEnabled = false
            return
        }
        // Reset to true so that calling loadConfig again after the keys appear re-enables a
        // platform an earlier call disabled.
        wxEnabled = true
        PlatformConfig.setWeixin(appId, appSecret)
        PlatformConfig.setWXFileProvider(authority)
    }

    private fun configQq(metaData: Bundle, authority: String) {
        val appId = metaData.getString("QQ_APP_ID")
        val appSecret = metaData.getString("QQ_APP_KEY")
        if (appId.isNullOrEmpty() || appSecret.isNullOrEmpty()) {
            qqEnabled = false
            return
        }
        qqEnabled = true
        PlatformConfig.setQQZone(appId, appSecret)
        PlatformConfig.setQQFileProvider(authority)
    }

    private fun configWeibo(metaData: Bundle, authority: String) {
        val appId = metaData.getString("WEIBO_APP_KEY")
        val appSecret = metaData.getString("WEIBO_APP_SECRET")
        if (appId.isNullOrEmpty() || appSecret.isNullOrEmpty()) {
            weiboEnabled = false
            return
        }
        weiboEnabled = true
        PlatformConfig.setSinaWeibo(appId, appSecret, "http://www.share.example")
        PlatformConfig.setSinaFileProvider(authority)
    }

    private fun configWxWork(metaData: Bundle, authority: String) {
        // An absent WX_WORK_APP_ID key falls back to a fixed non-empty default, so in that case
        // only the other three keys decide whether WeChat Work is enabled.
        val corpId = metaData.getString("WX_WORK_APP_ID", "YOUR_WX_WORK_APP_ID")
        val agentId = metaData.getString("WX_WORK_AGENT_ID")
        val callbackSchema = metaData.getString("WX_WORK_SCHEME")
        val secret = metaData.getString("WX_WORK_SECRET")
        if (corpId.isNullOrEmpty() || agentId.isNullOrEmpty()
            || callbackSchema.isNullOrEmpty() || secret.isNullOrEmpty()
        ) {
            wxWorkEnabled = false
            return
        }
        wxWorkEnabled = true
        // Arguments go in the order corp id, secret, agent id, scheme, which differs from the
        // order the keys are read.
        PlatformConfig.setWXWork(corpId, secret, agentId, callbackSchema)
        PlatformConfig.setWXWorkFileProvider(authority)
    }

    private fun configDing(metaData: Bundle) {
        val appId = metaData.getString("DINGDING_APP_ID")
        // DingTalk needs just an app id and registers no file provider.
        if (appId.isNullOrEmpty()) {
            dingEnabled = false
            return
        }
        dingEnabled = true
        PlatformConfig.setDing(appId)
    }

    companion object {
        private val innerInstance: ShareManager by lazy { HOLDER.instance }

        /**
         * Lets Java call ShareManager.getInstance(); every read returns the one HOLDER instance.
         */
        @JvmStatic
        val instance: ShareManager
            get() = innerInstance
    }
}
