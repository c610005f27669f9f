/*
 * Holds the update library's settings in one process-wide object and runs the startup check that
 * follows an install. Callers chain the setters, each of which returns this object, and then call
 * init; sourceVersion must be set first because init compares it with the target version saved in
 * UpdatePref. When they match, init reports a successful install, deletes the other files in the
 * cache directory, sends a statistics event and clears the saved preferences. It then stores
 * sourceVersion and returns whether write-external-storage permission is granted.
 */
package com.duowan.appupdatelib

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.duowan.appupdatelib.builder.UpdateInitBuilder
import com.duowan.appupdatelib.hiido.HiStat
import com.duowan.appupdatelib.hiido.Stage
import com.duowan.appupdatelib.logs.ILogger
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.logs.MyLogger
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.ResultReport
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.hiidostatis.api.StatisContent

/**
 * Needed because the object keeps a Context in a static field, which lint reports as a possible
 * leak.
 */
@SuppressLint("StaticFieldLeak")
object UpdateManager {
    private const val LOG_TAG = "UpdateManager"
    //调试模式
    private var debug = false

    //静默安装
    var isSilentInstall = false
        private set

    //是否显示下载对话框
    var isShowDialog = true
        private set

    //是否自动检测版本更新
    var isAutoCheck = true
        private set

    //是否启用版本检查
    private var checkEnabled = true

    //下载线程数
    var threadCount = 1
        private set

    //目标版本号
    var targetVersion = 3
        private set

    //最低支持版本号
    var minVersion = -1
        private set

    //日志工具
    var logger: ILogger = MyLogger()
        private set

    /**
     * Only init assigns this, so getContext throws until init has run.
     */
    private var context: Context? = null

    var dir: String = ""
        private set

    var appId: String = ""
        private set

    //初始版本
    var sourceVersion: String = ""
        private set

    //hdid
    var hdid: String = ""
        private set

    //yyno
    var yyno: String = ""
        private set

    //渠道名
    var channel: String = "official"
        private set

    //运营商类型
    var ispType: String = ""
        private set

    //网络类型
    var netType: String = ""
        private set

    //操作系统版本
    var osVersion: String = ""
        private set

    //用户ID
    var uid: String = ""
        private set

    //国家代码
    var code: String = "cn"
        private set

    //渠道标示
    var flavor: String = ""
        private set

    /**
     * 是不是调试模式
     *
     * @return true为调试模式
     */
    fun isDebug(): Boolean {
        return debug
    }


    fun getContext(): Context {
        // The !! throws NullPointerException if this is called before init.
        return context!!
    }


    fun builder(context: Context): UpdateInitBuilder {
        // Creates a new UpdateInitBuilder for the given context and leaves this object's fields
        // unchanged.
        return UpdateInitBuilder(context)
    }


    fun setLogger(logger: ILogger): UpdateManager {
        this.logger = logger
        return this
    }

    fun setDir(dir: String): UpdateManager {
        this.dir = dir
        return this
    }

    fun setDebug(debug: Boolean): UpdateManager {
        this.debug = debug
        return this
    }

    fun setTargetVersion(targetVersion: Int): UpdateManager {
        this.targetVersion = targetVersion
        return this
    }

    fun setAppId(appId: String): UpdateManager {
        this.appId = appId
        return this
    }

    fun setCheckEnabled(checkEnabled: Boolean): UpdateManager {
        this.checkEnabled = checkEnabled
        return this
    }

    fun setMinVersion(minVersion: Int): UpdateManager {
        this.minVersion = minVersion
        return this
    }

    fun setCode(code: String): UpdateManager {
        this.code = code
        return this
    }

    fun setSilentInstall(silentInstall: Boolean): UpdateManager {
        isSilentInstall = silentInstall
        return this
    }

    fun setThreadCount(threadCount: Int): UpdateManager {
        // Only counts from 1 to 6 are kept; anything else falls back to a single thread. For
        // example, 4 stays 4, while 0 and 8 both become 1.
        this.threadCount = if (1 > threadCount || 6 < threadCount) 1 else threadCount
        return this
    }

    fun setChannel(channel: String): UpdateManager {
        this.channel = channel
        return this
    }

    fun setAutoCheck(autoCheck: Boolean): UpdateManager {
        isAutoCheck = autoCheck
        return this
    }

    fun setFlavor(flavor: String): UpdateManager {
        this.flavor = flavor
        return this
    }

    fun setShowDialog(showDialog: Boolean): UpdateManager {
        isShowDialog = showDialog
        return this
    }

    fun setHdid(hdid: String): UpdateManager {
        this.hdid = hdid
        return this
    }

    fun setIspType(ispType: String): UpdateManager {
        this.ispType = ispType
        return this
    }

    fun setNetType(netType: String): UpdateManager {
        this.netType = netType
        return this
    }

    fun setOsVersion(osVersion: String): UpdateManager {
        this.osVersion = osVersion
        return this
    }

    fun setSourceVersion(sourceVersion: String): UpdateManager {
        this.sourceVersion = sourceVersion
        return this
    }

    fun setUid(uid: String): UpdateManager {
        this.uid = uid
        return this
    }

    fun setYyno(yyno: String): UpdateManager {
        this.yyno = yyno
        return this
    }


    /**
     * 是否启用版本检查
     *
     * @return true为启用
     */
    fun isCheckEnabled(): Boolean {
        return checkEnabled
    }


    fun init(context: Context): Boolean {
        this.context = context
        // Statistics must be initialized here, before the HiStat.report call further down in this
        // method.
        HiStat.initStat(context)
        Logger.info(
            UpdateManager.LOG_TAG,
            "sourceVersion = $sourceVersion, targetVer = ${UpdatePref.instance().getTargetVer()}"
        )
        // With an empty sourceVersion the install-success path is skipped, but the empty value is
        // still saved at the end of init.
        if (sourceVersion.isNotEmpty()) {
            // The saved target equals the running version, so the pending upgrade is treated as
            // installed.
            if (UpdatePref.instance().getTargetVer() == sourceVersion) {
                // 更新到指定版本就删除原来的安装包
                ResultReport.reportInstallSuccess(this)
                //正在安装的新的版本
                val deleteFile = UpdatePref.instance().getInstallFileName()
                // 找到全部的文件
                val cacheDir = FileUtils
                    .getCacheFile(context, UpdatePref.instance().cacheDir)
                try {
                    // listFiles can return null, and the safe call then skips deletion. The file
                    // named by the saved install file name is kept, and the result of each delete
                    // is ignored.
                    cacheDir.listFiles()?.filter {
                        it.name != deleteFile
                    }?.forEach {
                        Logger.info(LOG_TAG, "detele file " + it.path)
                        it.delete()
                    }
                } catch (e: Exception) {
                    Logger.warn(LOG_TAG, "detele apk fail: " + e.message)
                }
                Logger.info(LOG_TAG, "report = report success")
                //是否是差分包升级
                val isPatch = UpdatePref.instance().getUpgradeType() == 1
                try {
                    val statisContent = StatisContent()
                    statisContent.a(
                        HiStat.ruleIdKey,
                        UpdatePref.instance().getRuleId()
                    )
                    //记录目标版本号
                    statisContent.a(
                        HiStat.targetVerKey,
                        UpdatePref.instance().getTargetVer()
                    )
                    //记录源始版本号
                    statisContent.a(
                        HiStat.sourceVerKey,
                        UpdatePref.instance().getSourceVer()
                    )
                    statisContent.a(
                        HiStat.upgradeTypeKey,
                        if (isPatch) 1 else 0
                    )
                    // State 1 and the install stage together mark this event as a completed
                    // install.
                    statisContent.a(HiStat.stateKey, 1)
                    statisContent.a(HiStat.stageKey, Stage.installStage)
                    val msg = (if (isPatch) "差分升级成功" else "升级成功") + " " +
                            UpdatePref.instance().getSourceVer() + " to " +
                            UpdatePref.instance().getTargetVer()
                    Logger.info(LOG_TAG, msg)
                    HiStat
                        .report(statisContent)

                } catch (e: Exception) {
                    // A failure here is only logged, so init still goes on to clear the
                    // preferences and return.
                    Logger.logError(LOG_TAG, e)
                }
                // This runs after both try blocks, so the saved update data is cleared even if
                // file deletion or reporting threw.
                UpdatePref.instance().clear()
            }
        }
        // This is saved on every init, and only after the comparison above has read the earlier
        // stored values.
        UpdatePref.instance().setSourceVer(sourceVersion)
        // The return value reflects only the WRITE_EXTERNAL_STORAGE permission check, not whether
        // the reporting or cleanup above succeeded.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}
