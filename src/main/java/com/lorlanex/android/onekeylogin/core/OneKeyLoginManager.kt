/*
 * Holds one process-wide IOneKeyLogin. The first obtain() builds the manager through HOLDER, whose
 * init fills instance with the context-free lookup. loadInstance looks up again by manifest only
 * when instance is still null, for example after clearInstance.
 */
package com.lorlanex.android.onekeylogin.core

import android.content.Context

/**
 * desc   : 加载不同对的第三方登陆库，并绑定具体实例(单例模式)。
 */
class OneKeyLoginManager private constructor() {
    var instance: IOneKeyLogin? = null

    /**
     * 清除一键登录持有的内存单例
     */
    fun clearInstance() {
        instance = null
    }

    fun loadInstance(context: Context): IOneKeyLogin? {
        if (instance == null) {
            instance = Utils.getOneKeyLogin(context)
        }
        return instance
    }

    companion object {
        @JvmStatic
        fun obtain(): OneKeyLoginManager {
            return innerInstance
        }

        private val innerInstance by lazy { HOLDER.getManager() }
    }

    private object HOLDER {
        private val manager = OneKeyLoginManager()

        fun getManager() = manager

        init {
            manager.instance = Utils.getOneKeyLogin()
        }
    }
}
