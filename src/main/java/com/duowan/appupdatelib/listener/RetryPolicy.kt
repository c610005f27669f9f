package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.download.BaseDownload

interface RetryPolicy {

    /**
     * Upper bound on reuse of one download instance after errors.
     */
    fun getMaxRetryCount(): Int

    /**
     * 当前重试失败
     *
     * @param currentRetryCount Download实例当前重试的次数,
     * 注意不是第几个Download实例,而是重复使用同一Download下载出错状态下的重新下载的次数, 初始值为0
     * @param e                 连续出错时的异常, 当获得此异常时,
     * 已经超过最大的重试次数[getMaxRetryCount]
     */
    fun onRetryFailed(download: BaseDownload, currentRetryCount: Int, updateEntity: UpdateEntity, e: Exception)

}
