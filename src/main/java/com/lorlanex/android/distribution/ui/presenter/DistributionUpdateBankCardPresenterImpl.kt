/*
 * Sends a bank card update for commission payouts and forwards the outcome to the view.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.api.DistributionApi
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter

class DistributionUpdateBankCardPresenterImpl<V : DistributionUpdateBankCardContract.IMvpView>(val distributionApi: DistributionApi) : BaseMvpPresenter<V>(), DistributionUpdateBankCardContract.IMvpPresenter<V> {

    override fun updateCommissionApplyCardId(passport: String, cardId: String, requestId: String) {
        // The three strings are passed through unchanged; no local validation of cardId happens
        // here.
        distributionApi.updateCommissionApplyCardId(passport,cardId,requestId)
                .subscribeWithView(compositeSubscription, mvpView, {
                    if (isActive) {
                        var res = it
                        val resData = res.data
                        // The view gets the nested data bean only when both the response and its
                        // data report success; otherwise res.hqException is shown.
                        if (res.isSuccessful && resData != null && resData.isSuccessful) {
                            mvpView.showUpdateResult(resData)
                        } else {
                            mvpView.onError(res.hqException)
                        }
                    }
                }, {
                    mvpView.onError(it)
                })
    }

}
