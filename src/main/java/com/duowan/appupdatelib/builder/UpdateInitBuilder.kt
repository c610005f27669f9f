/*
 * Collects the settings for an update run and hands itself to UpdateHelper through build.
 * Construction seeds most fields from UpdateManager, and each with* method then overwrites one
 * field and returns the same builder so calls can be chained. build should come last so the helper
 * sees the chained values. The listener, network and dialog fields start as fresh default
 * implementations for each builder.
 */
package com.duowan.appupdatelib.builder

import android.content.Context
import com.duowan.appupdatelib.UpdateHelper
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.defaultimp.DefaultCheckListener
import com.duowan.appupdatelib.defaultimp.DefaultDownloadListener
import com.duowan.appupdatelib.defaultimp.DefaultNetworkService
import com.duowan.appupdatelib.defaultimp.DefaultUpdateDialog
import com.duowan.appupdatelib.listener.ICheckListener
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.listener.IUpdateDialog

class UpdateInitBuilder(context: Context) {
    /**
     * The context passed in is kept as a mutable property with no with* method, so it can only be
     * changed by assigning it directly.
     */
    var context: Context = context
    var appId: String = ""

    var sourceVersion:String = ""
    var deviceId = ""

    var yyNo:String = ""
    var channel:String = ""
    var ispType:String = ""
    var netType:String = ""
    var osVersion:String = ""
    var uid:String = ""
    var code:String = ""
    var flavor:String = ""
    var saveDir:String = ""

    // 下载apk回调
    var downloadListener: IFileDownloadListener = DefaultDownloadListener()
    // 强制更新
    var forceUpdate: Boolean = false
    // 网络请求回调
    var networkService: INetWorkService = DefaultNetworkService()

    // 更新提示弹窗
    var updateDialog: IUpdateDialog = DefaultUpdateDialog()

    // check更新
    var checkListener: ICheckListener = DefaultCheckListener()

    // 静默检测
    var silentDownload: Boolean = false

    /**
     * Values are read from UpdateManager once, when the builder is created, so changes made to
     * UpdateManager afterwards do not reach an existing builder for these fields.
     */
    init {
        saveDir = UpdateManager.dir
        appId = UpdateManager.appId
        // sourceVersion is seeded from UpdateManager.sourceVersion.
        sourceVersion = UpdateManager.sourceVersion
        deviceId = UpdateManager.hdid
        yyNo = UpdateManager.yyno
        uid = UpdateManager.uid
        // forceUpdate takes UpdateManager.isSilentInstall and silentDownload takes
        // UpdateManager.isCheckEnabled(), so changing either UpdateManager flag changes these
        // defaults.
        forceUpdate = UpdateManager.isSilentInstall
        channel = UpdateManager.channel
        ispType = UpdateManager.ispType
        netType = UpdateManager.netType
        osVersion = UpdateManager.osVersion
        code = UpdateManager.code
        silentDownload = UpdateManager.isCheckEnabled()
        flavor = UpdateManager.flavor
    }

    fun withCheckListener(checkListener: ICheckListener): UpdateInitBuilder {
        this.checkListener = checkListener
        return this
    }

    fun withDownloadListener(downloaderListener: IFileDownloadListener): UpdateInitBuilder {
        this.downloadListener = downloaderListener
        return this
    }


    fun withNetworkService(networkService: INetWorkService): UpdateInitBuilder {
        this.networkService = networkService
        return this
    }

    fun withUpdateDialog(updateDialog: IUpdateDialog): UpdateInitBuilder {
        this.updateDialog = updateDialog
        return this
    }

    /**
     * Overrides the default taken from UpdateManager.isCheckEnabled(). As with every with* method,
     * the last call for a field wins.
     */
    fun withSilentDownload(silentDownload: Boolean): UpdateInitBuilder {
        this.silentDownload = silentDownload
        return this
    }

    fun withForceUpdate(forceUpdate: Boolean): UpdateInitBuilder {
        this.forceUpdate = forceUpdate
        return this
    }

    /**
     * Replaces the UpdateManager.dir default as given; nothing here checks that the directory
     * exists or is writable.
     */
    fun withSaveDir(dir: String): UpdateInitBuilder {
        this.saveDir = dir
        return this
    }

    fun withAppId(appId: String): UpdateInitBuilder {
        this.appId = appId
        return this
    }

    fun withCode(code: String): UpdateInitBuilder {
        this.code = code
        return this
    }

    fun withChannel(channel: String): UpdateInitBuilder {
        this.channel = channel
        return this
    }

    fun withFlavor(flavor: String): UpdateInitBuilder {
        this.flavor = flavor
        return this
    }

    /**
     * The parameter name follows UpdateManager.hdid, which init uses as the default for deviceId.
     */
    fun withDeviceId(hdid: String): UpdateInitBuilder{
        this.deviceId = hdid
        return this
    }

    fun withIspType(ispType: String): UpdateInitBuilder {
        this.ispType = ispType
        return this
    }

    fun withNetType(netType: String): UpdateInitBuilder {
        this.netType = netType
        return this
    }

    fun withOsVersion(osVersion: String): UpdateInitBuilder{
        this.osVersion = osVersion
        return this
    }

    fun withUid(uid: String): UpdateInitBuilder{
        this.uid = uid
        return this
    }

    fun withYyNo(yyno: String): UpdateInitBuilder{
        this.yyNo = yyno
        return this
    }

    /**
     * Passes this builder itself to UpdateHelper, so every field should be set before this call.
     */
    fun build(): UpdateHelper {
        return UpdateHelper(this)
    }

}
