/*
 * Contract that takes an optional UpdateEntity and reports the outcome asynchronously through the
 * nested Listener instead of returning a value.
 */
package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity

/**
 * 获取转换xml数据
 */
interface IConfigXmlChecker {

    /**
     * @param xmlConfig XML比较
     */
    fun check(xmlConfig: UpdateEntity?, listener: Listener)

    interface Listener {
        fun onSuccess(updateEntity: UpdateEntity)

        fun onError()
    }
}
