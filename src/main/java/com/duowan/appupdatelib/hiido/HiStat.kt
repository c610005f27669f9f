package com.duowan.appupdatelib.hiido

import android.content.Context
import android.os.Build
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.NetworkUtil
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.api.StatisOption
import com.yy.hiidostatis.defs.StatisAPI

/**
 * Stamps every update event with shared fields and sends it through one lazily created StatisAPI.
 */
object HiStat {
    val instance: HiStat get() = this
    private val logTag: String = "HiStat"
    private val eventName = "update"
    private var statisApi: StatisAPI? = null

    fun report(content: StatisContent) {
        // Only a warning: report still fills the content, and the safe call below makes sending a
        // no-op before initStat.
        if (statisApi == null) {
            Logger.w(logTag, "HiStat not init")
        }

        // These common fields are written after the caller's, so any caller value under the same
        // keys is replaced.
        content.a(appIdKey, UpdateManager.appId)
        content.a(sdkVerKey, "1.1.20")
        // Always 2, the Android code of the sys field.
        content.a(sysKey, 2)
        content.a(netKey, getNetworkType(UpdateManager.getContext()))
        content.a(countryCodeKey, UpdateManager.code)
        content.a(channelKey, UpdateManager.channel)
        content.a(sourceVerKey, UpdateManager.sourceVersion)
        content.a(mbosKey, Build.VERSION.RELEASE)

        // Logs the stage value so each report can be told apart in logcat.
        Logger.i(logTag, "上报了一个 ${content.b(stageKey)}")
        // Everything goes under the single event name "update"; stages differ only by the stage
        // field.
        statisApi?.a(eventName, content.a(), false, true)
    }

    fun initStat(context: Context) {
        // Runs once; later calls keep the first instance and its options, including the channel
        // read at that time.
        if (statisApi == null) {
            val option = StatisOption()
            option.b("YOUR_HIIDO_APP_KEY")
            option.a("YOUR_HIIDO_APP_ID")
            option.c(UpdateManager.channel)
            option.d("1.1.20")
            statisApi = HiidoSDK.l().a()
            // The test endpoint must be set before the instance is initialised on the next call.
            if (UpdateManager.isDebug()) {
                // 设置为测试环境。在联调测试时需要添加该项，生产环境上不需要添加
                statisApi?.b("https://datatest.hiido.com/c.gif")
            }
            // Uses the application context so no activity is held by this singleton.
            statisApi?.a(context.applicationContext, option)
        }
    }

    /**
     * Returns the numeric value of NetworkUtil's enum, the number stored under netKey.
     */
    fun getNetworkType(context: Context): Int {
        return NetworkUtil.getNetWorkType(context).value
    }

    /**
     *  sdk版本	是	字符串	当前升级模块的版本
     */
    val sdkVerKey = "sdkver"
    /**
     * 系统	是	数字	1=iOS 2=Android
     */
    val sysKey = "sys"
    /**
     * 网络模式	是	数字
     */
    val ntmKey = "ntm"
    /**
     * 网络类型
     */
    val netKey: String = "net"
    /**
     * 服务器ip	是	字符串	DSN 解析获得 Server IP 地址
     */
    val serverIpKey: String = "serverip"
    /**
     * 区域代码	是	字符串	示例：86
     */
    val countryCodeKey: String = "countrycode"
    /**
     * 渠道	是	字符串
     */
    val channelKey: String = "channel"
    /**
     * 规则 id	否	字符串	升级接口返回
     */
    val ruleIdKey: String = "ruleid"
    /**
     * 应用id	是	字符串
     */
    val appIdKey: String = "appid"
    /**
     * 源版本	是	字符串
     */
    val sourceVerKey: String = "sourcever"
    /**
     * 目标版本	是	字符串
     */
    val targetVerKey: String = "targetver"
    /**
     * 升级类型	是	数字	0. 全量升级, 1. 增量升级
     */
    val upgradeTypeKey: String = "upgradetype"
    /**
     * 原因	是	字符串	示例：ok 或者 xx_not_ready
     */
    val reasonKey: String = "reason"
    /**
     * 状态	是	字符串	格式：code_status，错误码+状态码
     */
    val stateKey: String = "state"
    /**
     * 包体大小	是	数字	单位：K
     */
    val pkgCapacityKey: String = "pkgcapacity"
    /**
     * 请求 http 的响应码	是	数字
     */
    val rspCodeKey: String = "rspcode"
    /**
     * 请求接口的耗时	是	数字	单位：ms
     */
    val reqConsumeKey: String = "reqconsume"
    /**
     * 下载包的耗时	是	数字	单位：ms
     */
    val downloadConsumeKey: String = "downloadconsume"
    /**
     * 合并包的耗时	是	数字	单位：ms
     */
    val mergeConsumeKey: String = "mergeconsume"
    /**
     * 阶段	是	字符串
     */
    val stageKey: String = "stage"
    /**
     * URL	是	字符串	下载包的URL
     */
    val urlKey: String = "url"
    /**
     * 系统版本号
     */
    val mbosKey: String = "mbos"

}
