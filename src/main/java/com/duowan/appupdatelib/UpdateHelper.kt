/*
 * Drives one app-update cycle: it gathers the client's identity and request parameters from an
 * UpdateInitBuilder, sends a check request through an update checker and reacts to the result by
 * showing dialogs or starting an APK download. Control runs checkUpdate, then the checker, which
 * reports back through the IUpdateHelper callbacks such as startUpdate. Then either a dialog or
 * startDownload leads to downloadApk, which hands the work to a background task. The checking flag
 * and DownloadService's bound state together mark a task in progress, and updateMode, set on each
 * check, decides which dialog path startUpdate takes.
 */
package com.duowan.appupdatelib

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.builder.UpdateInitBuilder
import com.duowan.appupdatelib.defaultimp.DefaultDownloader
import com.duowan.appupdatelib.defaultimp.DefaultUpdateChecker
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.http.dns.GslbDns
import com.duowan.appupdatelib.listener.ICheckListener
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.listener.IUpdateChecker
import com.duowan.appupdatelib.listener.IUpdateDialog
import com.duowan.appupdatelib.listener.IUpdateDownloader
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.ExecuteUtils
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.ParseUtils
import com.duowan.appupdatelib.utils.UpdatePref
import com.duowan.appupdatelib.utils.UriProvider
import java.lang.ref.WeakReference

class UpdateHelper(builder: UpdateInitBuilder) : IUpdateHelper {

    var appId: String = ""
    var sourceVersion: String = ""
    var deviceId: String = ""
    var yyNo: String = ""
    var channel: String = ""
    var ispType: String = ""
    var netType: String = ""
    var osVersion: String = ""
    var secret: String = "<APP_SECRET>"
    var uid: String = ""
    var code: String = ""
    var flavor: String = ""
    var packageName: String = ""

    /**
     * Held weakly so this helper does not keep the caller's context alive; getContext returns null
     * once it is collected.
     */
    var contextRef: WeakReference<Context?>?
    var downloadListener: IFileDownloadListener
    var networkService: INetWorkService?
    var updateDialog: IUpdateDialog?
    internal var downloader: IUpdateDownloader?
    private var updateChecker: IUpdateChecker?
    var autoInstall: Boolean
    var checkListener: ICheckListener?
    var appContext: Context
    @Volatile
    var updateEnabled: Boolean
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Starts at 0, which equals MODE_AUTO, until checkUpdate stores the caller's mode.
     */
    var updateMode: Int = 0

    init {
        Logger.info(TAG, "UpdateHelper constructor start...")
        this.contextRef = WeakReference<Context?>(builder.context)
        this.appId = builder.appId
        this.sourceVersion = builder.sourceVersion
        this.deviceId = builder.deviceId
        this.yyNo = builder.yyNo
        this.channel = builder.channel
        this.ispType = builder.ispType
        this.netType = builder.netType
        this.osVersion = builder.osVersion
        this.uid = builder.uid
        // Download folder key used by FileUtils: saveDir is taken first, and the context's package
        // name replaces it only when saveDir is empty and a context exists.
        this.packageName = builder.saveDir
        if (TextUtils.isEmpty(builder.saveDir) && builder.context != null) {
            this.packageName = builder.context!!.packageName
        }
        this.downloadListener = builder.downloadListener
        this.networkService = builder.networkService
        this.updateDialog = builder.updateDialog
        this.downloader = DefaultDownloader()
        this.updateChecker = DefaultUpdateChecker()
        this.code = builder.code
        this.autoInstall = builder.forceUpdate
        this.checkListener = builder.checkListener
        this.updateEnabled = builder.silentDownload
        this.flavor = builder.flavor
        // The application context comes from UpdateManager, not from the builder, so it exists
        // even after contextRef is cleared.
        this.appContext = UpdateManager.getContext()
        GslbDns.getInstance().init(appContext)
        Logger.info(TAG, "UpdateHelper constructor end")

    }

    /**
     * Set to true by checkUpdate and back to false by startUpdate; together with
     * DownloadService.isBound() it makes up the busy state.
     */
    @JvmField
    var checking: Boolean = false

    /** A check or download is already running; in manual mode the dialog is shown for it. */
    fun isTaskBusy(): Boolean {
        // With a check or download running in manual mode, the dialog is shown and true is
        // returned. In auto mode the same busy state returns true with no UI; if nothing is
        // running, both branches give false.
        if ((checking || DownloadService.isBound()) && updateMode == MODE_MANUAL) {
            updateDialog?.showDialog(this)
            return true
        }
        return checking || DownloadService.isBound()
    }

    fun isWifiConnected(context: Context): Boolean {
        var connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var wifiInfo = connMgr.activeNetworkInfo
        // A missing active network gives null, so the comparison yields false; a connected mobile
        // network also gives false.
        return (wifiInfo?.isConnected == true && wifiInfo.type == ConnectivityManager.TYPE_WIFI)
    }

    internal fun downloadApk(entity: UpdateEntity, checkWifi: Boolean, callback: IUpdateHelper.InstallCallback?) {
        // Two locations are derived from the same folder, one from the entity's path-based file
        // name and one from its APK file name, and both go to the background task.
        val path = FileUtils.getDownloadApkFile(packageName, entity.getFileNameFromPath()).path
        val file = FileUtils.getDownloadApkFile(packageName, entity.getApkFileName())
        Logger.info(TAG, "downloadApk exists download updateEntity = $entity")
        // Marks the attempt as a full download (mode 0) in the entity and in prefs before the
        // task runs; patch paths set mode 1.
        entity.downloadMode = 0
        UpdatePref.instance().setDownloadMode(0)
        // Runs off the calling thread, so downloadApk returns before any file work is done.
        ExecuteUtils.execute(CachedApkCheckTask(this, file, entity, callback, path, checkWifi))
    }

    private fun downloadIfForced(entity: UpdateEntity) {
        // Starts the downloader only for a forced update when prefs do not yet record a started
        // download, so a second forced result does not restart it.
        if (!UpdatePref.instance().isDownloadStarted() && entity.force) this.downloader?.start()
    }

    override fun getContext(): Context? = this.contextRef?.get()

    override fun notifyCheckStart() {
        // A missing appId, secret, sourceVersion or deviceId only logs an error and skips onStart;
        // checkUpdate still sends the request afterwards.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret) || TextUtils.isEmpty(sourceVersion) || TextUtils.isEmpty(
                deviceId
            )
        ) {
            Logger.error(TAG, "检查版本更新的请求参数不全")

        } else {
            checkListener?.onStart()
        }
    }

    override fun notifyCheckFinish() {
        checkListener?.onFinish()
    }

    override fun checkUpdate(mode: Int) {
        Logger.info(TAG, "check")
        val url = UriProvider.buildCheckUrl(appId)
        var entity = RequestEntity()
        entity.appId = appId
        entity.appVersion = sourceVersion
        entity.deviceId = deviceId
        entity.yyNo = yyNo
        entity.channel = channel
        entity.ispType = ispType
        entity.netType = netType
        entity.osVersion = osVersion
        entity.secret = secret
        entity.updateMode = mode
        entity.uid = uid
        entity.code = code
        entity.flavor = flavor
        // Stored before the busy check, so isTaskBusy and the later startUpdate both see the mode
        // of this call.
        updateMode = mode
        if (isTaskBusy()) {
            return
        }
        notifyCheckStart()
        // The download folder is saved to prefs before the request goes out.
        UpdatePref.instance().setPackageName(packageName)
        updateChecker?.checkUpdateWithRequest(url, entity, this)
        checking = true
    }

    override fun parseUpdateEntity(json: String): UpdateEntity? {
        return ParseUtils.parseUpdateEntity(json)
    }

    override fun startUpdate(updateEntity: UpdateEntity, updateHelper: IUpdateHelper) {
        // The check result has arrived, so the busy flag is cleared before the dialog or download
        // logic runs.
        checking = false
        downloadIfForced(updateEntity)
        UpdatePref.instance().saveUpdateEntity(updateEntity)
        // Throws NullPointerException when no network service was given in the builder.
        updateEntity.setNetworkService(networkService!!)
        // In auto mode a forced update shows the retry dialog, a non-silent one shows the download
        // dialog, and a silent one downloads with no dialog. Manual mode, and any value other than
        // 0, shows the update dialog.
        when (updateMode) {
            MODE_AUTO -> {
                if (updateEntity.force) {
                    updateDialog?.showRetryDialog(updateEntity, updateHelper)
                } else {
                    if (!updateEntity.silentDownload) {
                        updateDialog?.showDownloadDialog(updateEntity, updateHelper)
                    } else {
                        startDownload(updateEntity, autoInstall)
                    }
                }

            }
            else -> {
                updateDialog?.showUpdateDialog(updateEntity, updateHelper)
            }
        }
    }

    override fun attach(updateHelper: IUpdateHelper) {
        // The dialog is told whether the current mode is manual.
        updateDialog?.showForcedDialog(updateHelper, updateMode == MODE_MANUAL)
    }

    override fun startDownload(updateEntity: UpdateEntity, checkWifi: Boolean, callback: IUpdateHelper.InstallCallback?) {
        // Every download request goes through downloadApk, which resets the download mode to a
        // full download first.
        downloadApk(updateEntity, checkWifi, callback)
    }

    override val netWorkService: INetWorkService?
        get() = networkService

    companion object {
        const val TAG = "UpdateHelper"
        const val MODE_MANUAL = 1
        const val MODE_AUTO = 0
    }
}
