/*
 * Holds one shared LiveData carrying an optional ISaleBean, reached through getInstance(); the
 * instance is built on first access and the LiveData starts out holding null.
 */
package com.lorlanex.android.tiku.ui.home.index.model

import androidx.lifecycle.MutableLiveData
import com.velrono.data.server.wechatsale.entity.ISaleBean

class WeChatSaleBeanManager private constructor() {


    /**
     * Observers get null until something posts or sets a bean.
     */
    val saleBean: MutableLiveData<ISaleBean?> = MutableLiveData()

    private object HOLDER {
        private val instance = WeChatSaleBeanManager()
        fun getInstance(): WeChatSaleBeanManager {
            return instance
        }
    }

    companion object {
        private val innerInstance by lazy { HOLDER.getInstance() }

        @JvmStatic
        fun getInstance(): WeChatSaleBeanManager {
            return innerInstance
        }
    }
}
