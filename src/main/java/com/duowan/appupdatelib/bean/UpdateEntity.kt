/*
 * Holds one update description from the server and turns it into download addresses and file
 * names. A CDN host is picked by index through getCdnHost and then joined with apkUrl,
 * relativePath or configPath. downloadMode decides whether apkUrl (0) or relativePath (1) names
 * the package. Several properties have private setters and are written only through the explicit
 * set methods. File names are the text after the last path separator of the chosen path.
 */
package com.duowan.appupdatelib.bean

import android.text.TextUtils
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.logs.Logger
import java.io.File

class UpdateEntity {

    companion object {
        const val TAG = "UpdateEntity"
    }


    /** 下载优先，CDN前缀 */
    var cdnList: List<String>? = null
        private set
    /**
     * 防灰度规则id
     */
    var ruleId: Int = 0

    /**
     * 文件的MD5
     */
    var md5: String? = null
        private set

    /**
     * 目标patch的包名
     */
    var patchUrl: String? = null

    /**
     * 目标版本的版本名
     */
    var targetVersion: String? = null
        private set

    /**
     * 下载文件的相对路径，优先使用CDN服务器下载
     */
    private var apkUrl: String? = null
    /**
     * 下载文件的相对路径，CDN额外兼容
     */
    var relativePath:String? = null
    /**
     * 主要用于服务器控制
     */
    var silentDownload: Boolean = false

    /**
     * 强制更新
     */
    var force: Boolean = false

    var networkService: INetWorkService? = null
        private set
    /**
     * 请求下载配置文件的路径
     */
    private var configPath: String? = null
    private set
    /**
     * 下载模式，相对路径，一个完整的包apk
     */
    var downloadMode:Int = 0
    /**
     * 自己服务器的路径
     */
    var mirrorUrl:String = ""

    /** 描述  */
    var description: String = ""
        private set

    /** 版本号  */
    var versionName: String = ""
        set(value) {
            field = value
        }

    /** 包名  */
    var fileName: String = ""
        set(value) {
            field = value
        }

    /** 文件存储的路径  */
    var filePath: String = ""
        set(value) {
            field = value
        }


    /**
     * Returns null when no host list is set or the list is empty. An index past the end falls back
     * to the first host, so with two hosts index 5 yields host 0. Callers can therefore retry with
     * rising indices without checking bounds themselves.
     */
    fun getCdnHost(index:Int) :String?{
        return if (cdnList.isNullOrEmpty()){
            null
        } else{
            if (cdnList!!.size > index){
                cdnList!![index]
            } else {
                cdnList!![0]
            }
        }
    }

    fun setCdnList(cdnList:List<String>) {
        this.cdnList = cdnList
    }

    fun setMd5(md5:String) {
        this.md5 = md5
    }

    fun setTargetVersion(ver:String) {
        this.targetVersion = ver
    }

    fun setNetworkService(service:INetWorkService) {
        this.networkService = service
    }

    fun setDescription(des:String) {
        this.description = des
    }

    /**
     * 设置配置字段的路径
     */
    fun setConfigPath(configPath:String) {
        this.configPath = configPath
    }

    fun setApkUrl(apkUrl:String) {
        this.apkUrl = apkUrl
    }

    fun getRelativeFileName() : String{
        return extractFileName(relativePath);
    }

    fun getApkFileName() : String {
        return extractFileName(apkUrl);
    }

    fun getFileNameFromPath() : String {
        return extractFileName(filePath);
    }

    /**
     * Uses the same downloadMode choice as buildDownloadUrl, so the file name comes from the same
     * path that is downloaded; any unknown mode gives an empty name.
     */
    fun getDownloadFileName() : String{
        return when(downloadMode){
            0->getApkFileName()
            1->getRelativeFileName()
            else->""
        }
    }

    /**
     * 构造下载的url
     */
    fun buildDownloadUrl(index:Int) :String? {
        // Mode 0 joins the host with apkUrl, mode 1 delegates to buildRelativeUrl, and any other
        // mode gives null. Host and path are joined with nothing between them, so the path must
        // begin with its own slash.
        val url = getCdnHost(index)
        return when(downloadMode){
            0->if (TextUtils.isEmpty(apkUrl)) null else "https://$url$apkUrl"
            1-> buildRelativeUrl(index)
            else->null
        }
    }

    /**
     * 构造下载配置文件的url
     */
    fun buildConfigUrl(index:Int) : String? {
        // An empty config path gives null whichever host index is passed.
        val url = getCdnHost(index)
        return when {
            TextUtils.isEmpty(configPath) -> null
            else -> "https://$url$configPath"
        }
    }

    /**
     * 构造下载相对路径的url
     */
    private  fun buildRelativeUrl(index:Int) : String? {
        var url = getCdnHost(index)
        return when{
            TextUtils.isEmpty(relativePath) -> null
            else -> "https://$url$relativePath"
        }
    }



    /**
     * Takes the text after the last File.separatorChar, so "dir/app.apk" gives "app.apk". A null
     * or empty value, or one with no separator such as "app.apk", gives an empty string, and the
     * result is logged either way.
     */
    fun extractFileName(url:String?) : String {
        var filename = ""
        if (!url.isNullOrEmpty()){
            var index = url?.lastIndexOf(File.separatorChar)
            if (index != -1){
                filename = url.substring(index!! + 1)
            }
        }
        Logger.info(TAG,"filename = $filename")
        return filename
    }


    /**
     * relativePath, downloadMode, mirrorUrl, patchUrl and the file name and path fields are left
     * out of this text.
     */
    override fun toString(): String {
        return "UpdateEntity(cdnList=$cdnList, ruleId=$ruleId, md5=$md5, targetVer=$targetVersion, apkUrl=$apkUrl" +
                ", isSilentDownload=$silentDownload, isForce=$force, description='$description', networkService=$networkService, configPath=$configPath)"
    }


}
