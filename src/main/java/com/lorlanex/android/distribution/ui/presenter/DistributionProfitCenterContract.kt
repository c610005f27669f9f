/*
 * Declares the profit-center contract between a view and its presenter. The trade summary, account
 * info and ambassador requests each have their own show callback and error callback, so the view
 * can report each failure on its own. The sale code uses a single callback that carries a success
 * flag. Every presenter load takes a passport, and loadSaleCode also takes a manualRefresh flag.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean
import com.lorlanex.android.distribution.data.bean.DistributionAccountInfoBean
import com.lorlanex.android.distribution.data.bean.DistributionAmbassadorBean
import com.lorlanex.android.distribution.data.bean.DistributionTradeSumInfoBean
import com.lorlanex.android.tiku.presenter.ErrorMvpView
import com.lorlanex.android.platform.mvp.MvpPresenter

interface DistributionProfitCenterContract {

    /**
     * Inherits a general error callback from ErrorMvpView on top of the per-request error methods
     * below.
     */
    interface View : ErrorMvpView {

        /**
         * 显示交易统计页面数据
         */
        fun showTradeSum(tradeSumInfoBean: DistributionTradeSumInfoBean)

        /**
         * 显示交易统计加载错误
         */
        fun showTradeSumError(throwable: Throwable)

        /**
         * 显示账户信息
         */
        fun showAccountInfo(accountInfoBean: DistributionAccountInfoBean)

        /**
         * 显示账户信息加载错误
         */
        fun showAccountError(throwable: Throwable)

        /**
         * 显示大使身份
         */
        fun showAmbassador(ambassadorBean: DistributionAmbassadorBean)

        /**
         * 显示大使接口调用错误
         */
        fun showAmbassadorError(throwable: Throwable)

        /**
         * 显示销售码
         */
        fun showSaleCode(saleCodeBean: CrmSaleCodeBean, success: Boolean)
    }

    interface Presenter<V : View> : MvpPresenter<V> {
        fun loadTradeSum(passport: String)
        fun loadAccountInfo(passport: String)
        fun loadAmbassador(passport: String)
        /**
         * manualRefresh comes from the caller, and the contract leaves it to the implementation to
         * use it.
         */
        fun loadSaleCode(passport: String, manualRefresh: Boolean)
    }
}
