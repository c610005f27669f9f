/*
 * Declares the view and presenter sides of the distribution registration screen.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean
import com.lorlanex.android.tiku.presenter.ErrorMvpView
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface DistributionRegisterContract {
    interface IMvpView : ErrorMvpView {
        fun showSaleCode(saleCode: CrmSaleCodeBean?)
    }

    interface IMvpPresenter<V : MvpView> : MvpPresenter<V> {
        /**
         * Callers pass fetchAssistance as true to skip the follow-up sale code lookup after
         * registering.
         */
        fun register(fetchAssistance: Boolean)
    }
}
