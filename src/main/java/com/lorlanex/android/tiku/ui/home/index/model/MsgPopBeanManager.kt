/*
 * Holds one shared LiveData of HQMessage lists, reached through getInstance(); the instance is
 * built on first access and the LiveData starts out holding null.
 */
package com.lorlanex.android.tiku.ui.home.index.model

import androidx.lifecycle.MutableLiveData
import com.velrono.data.server.msgcenter.HQMessage

class MsgPopBeanManager private constructor() {

    /**
     * Both the list and its elements may be null, so observers must handle either.
     */
    val beans: MutableLiveData<MutableList<HQMessage?>?> = MutableLiveData()

    private object HOLDER {
        private val instance = MsgPopBeanManager()
        fun getInstance(): MsgPopBeanManager {
            return instance
        }
    }

    companion object {
        private val innerInstance by lazy { HOLDER.getInstance() }

        @JvmStatic
        fun getInstance(): MsgPopBeanManager {
            return innerInstance
        }
    }
}
