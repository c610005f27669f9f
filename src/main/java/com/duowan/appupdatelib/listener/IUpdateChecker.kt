package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.RequestEntity

/**
 * 获取检查配置xml数据
 */
interface IUpdateChecker {
    /**
     * 获取参数XML，检查是否更新
     * @param url 升级网址
     * @param updateHelper 更新监听
     */
    fun checkUpdate(url: String, updateHelper: IUpdateHelper)

    /**
     * Like checkUpdate, but sends the caller's RequestEntity with the query.
     */
    fun checkUpdateWithRequest(url: String, request: RequestEntity, updateHelper: IUpdateHelper)
}
