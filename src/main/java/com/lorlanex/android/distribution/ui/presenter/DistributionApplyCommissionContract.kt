/*
 * Declares the view and presenter pair for a commission withdrawal. The presenter takes a passport
 * and an amount, and the view receives either the apply result or an error through ErrorMvpView.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.data.bean.DistributionApplyCommissionBean
import com.lorlanex.android.tiku.presenter.ErrorMvpView
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface DistributionApplyCommissionContract {

    interface IMvpView : ErrorMvpView {
        /**
         * 显示申请结果
         */
        fun showApplyResult(applyCommission: DistributionApplyCommissionBean)
    }

    /**
     * Bounded only by MvpView here, while the implementation narrows V to IMvpView.
     */
    interface IMvpPresenter<V : MvpView> : MvpPresenter<V> {
        /**
         * 申请提现
         */
        fun getApplyCommission(passport: String, amount: Float)
    }
}
