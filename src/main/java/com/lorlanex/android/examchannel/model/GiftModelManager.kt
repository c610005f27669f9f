/*
 * One lazily built instance, reached through getInstance, owns a LiveData that is both store and
 * signal. giftModel reads its current value, and callers write through the MutableLiveData that
 * getGiftModelLiveData returns.
 */
package com.lorlanex.android.examchannel.model

import androidx.lifecycle.MutableLiveData
import com.velrono.data.server.newgift.entity.NewGiftAndEventModel

/**
 * Process-wide holder of the new user gift entry the home shows; its LiveData tells the home
 * list when the entry comes or goes.
 */
class GiftModelManager private constructor() {

    private val giftModelLiveData: MutableLiveData<NewGiftAndEventModel?> = MutableLiveData()

    /** The gift entry held, null while there is none. */
    val giftModel: NewGiftAndEventModel?
        get() = giftModelLiveData.value

    fun getGiftModelLiveData(): MutableLiveData<NewGiftAndEventModel?> {
        return giftModelLiveData
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still share one
         * instance.
         */
        private val manager by lazy { GiftModelManager() }

        @JvmStatic
        fun getInstance(): GiftModelManager {
            return manager
        }
    }
}
