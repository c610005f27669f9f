package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity

/**
 * 文件下载
 */
interface IUpdateDownloader {

    /**
     *  @param updateEntity UpdateEntity
     * @param downloadListener 根据网络请求结果（成功或者失败包括进度更新） 可以改变initUI
     */
    fun download(updateEntity: UpdateEntity, downloadListener: IFileDownloadListener?)

    /**
     * 取消UpdateBaseImpl加载更新
     */
    fun cancel()

    /**
     * Begins the transfer set up by download.
     */
    fun start()

}
