/*
 * Fetches the profit-center data for a view: the promote ambassador, the commission account,
 * today's commission trade sum and the sale code. Each load calls one DistributionApi endpoint and
 * adds the subscription to the shared compositeSubscription through subscribeWithView. It ignores
 * the reply once the presenter is inactive, and otherwise hands the data or an error to the view
 * method that matches that load. The loads are independent and may run in any order.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.velrono.data.server.wechatsale.response.CrmSaleCodeRes
import com.lorlanex.android.distribution.api.DistributionApi
import com.lorlanex.android.distribution.data.response.DistributionAccountInfoRes
import com.lorlanex.android.distribution.data.response.DistributionAmbassadorRes
import com.lorlanex.android.distribution.data.response.DistributionTradeSumInfoRes
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.platform.utils.TimeUtils
import java.util.Calendar
import java.util.Date

class DistributionProfitCenterPresenterImpl<V : DistributionProfitCenterContract.View>(
        private val distributionApi: DistributionApi
) : BaseMvpPresenter<V>(), DistributionProfitCenterContract.Presenter<V> {
    override fun loadAmbassador(token: String) {
        // Uses subscribeWithView, unlike the other calls here that use subscribeWithView, and
        // reports failures through the generic onError.
        distributionApi.getPromoteAmbassador(token).subscribeWithView(compositeSubscription, mvpView, { response: DistributionAmbassadorRes ->
            if (!isActive) return@subscribeWithView
            // A reply counts as success only when it has both a successful status and non-null
            // data; a successful reply with null data is reported as an error built from its
            // statusCode and message.
            if (response.isSuccessful && null != response.data) {
                mvpView.showAmbassador(response.data)
            } else {
                mvpView.onError(HqException(response.statusCode, response.message))
            }
        }, { throwable: Throwable -> mvpView.onError(throwable) })
    }

    override fun loadAccountInfo(passport: String) {
        distributionApi.getAccountByType(passport, "commission").subscribeWithView(compositeSubscription, mvpView, { response: DistributionAccountInfoRes ->
            if (!isActive) return@subscribeWithView
            if (response.isSuccessful && null != response.data) {
                mvpView.showAccountInfo(response.data)
            } else {
                // Unlike loadAmbassador, failures use the response's own hqException and go to the
                // account-specific error callback.
                mvpView.showAccountError(response.hqException)
            }
        }, { throwable: Throwable -> mvpView.showAccountError(throwable) })
    }

    /**
     * Queries from local midnight today until now: at 15:30 the start is today's 00:00:00 and the
     * end is 15:30, and both pass through TimeUtils.formatDate.
     */
    override fun loadTradeSum(passport: String) {
        val currentTime = System.currentTimeMillis()
        val date = Date(currentTime)
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar[Calendar.HOUR_OF_DAY] = 0 //控制时
        calendar[Calendar.MINUTE] = 0 //控制分
        calendar[Calendar.SECOND] = 0 //控制秒
        val startTime = TimeUtils.formatDate(calendar.time)
        val endTime = TimeUtils.formatDate(date)
        distributionApi.getTradeSumByType(passport, "commission", "commission", "0,2", startTime, endTime).subscribeWithView(compositeSubscription, mvpView, { response: DistributionTradeSumInfoRes ->
            if (!isActive) return@subscribeWithView
            if (response.isSuccessful && null != response.data) {
                mvpView.showTradeSum(response.data)
            } else {
                mvpView.showTradeSumError(response.hqException)
            }
        }, { throwable: Throwable -> mvpView.showTradeSumError(throwable) })
    }

    /**
     * The update flag takes no part in the request; it is handed unchanged to showSaleCode, while
     * failures go to showAmbassadorError.
     */
    override fun loadSaleCode(passport: String, update: Boolean) {
        distributionApi.getPromoteAmbassadorAssistance(passport).subscribeWithView(compositeSubscription, mvpView, { response: CrmSaleCodeRes ->
            if (!isActive) return@subscribeWithView
            if (response.isSuccessful && null != response.data) {
                mvpView.showSaleCode(response.data, update)
            } else {
                mvpView.showAmbassadorError(response.hqException)
            }
        }, { throwable: Throwable -> mvpView.showAmbassadorError(throwable) })
    }
}
