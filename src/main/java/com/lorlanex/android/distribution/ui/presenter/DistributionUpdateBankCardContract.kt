/*
 * Declares the view and presenter sides of changing the bank card used for commission.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.data.bean.DistributionRealApplyBean
import com.lorlanex.android.tiku.presenter.ErrorMvpView
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface DistributionUpdateBankCardContract {
    interface IMvpView : ErrorMvpView {
        /**
         * Receives the nested data bean of a fully successful update.
         */
        fun showUpdateResult(bean: DistributionRealApplyBean)
    }

    interface IMvpPresenter<V : MvpView> : MvpPresenter<V> {
        fun updateCommissionApplyCardId(passport: String, cardId: String, requestId: String)
    }

}
