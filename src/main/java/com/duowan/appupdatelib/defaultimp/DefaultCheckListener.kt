/*
 * Gives ICheckListener empty start and finish callbacks, so check progress is ignored.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.listener.ICheckListener

/**
 * Default download check listener
 * 默认下载检测监听器
 */
class DefaultCheckListener : ICheckListener {

    override fun onStart() {

    }

    override fun onFinish() {

    }
}
