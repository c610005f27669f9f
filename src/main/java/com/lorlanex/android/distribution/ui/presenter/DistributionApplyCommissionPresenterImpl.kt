/*
 * Submits a commission withdrawal for a passport and amount and reports the outcome to the view. A
 * result counts as successful only when both the outer response and its data bean report success.
 * Any other result sends the response's own hqException to onError.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.api.DistributionApi
import com.lorlanex.android.distribution.data.response.DistributionApplyCommissionRes
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import rx.Observable

class DistributionApplyCommissionPresenterImpl<V : DistributionApplyCommissionContract.IMvpView>(
    private val distributionApi: DistributionApi
) : BaseMvpPresenter<V>(), DistributionApplyCommissionContract.IMvpPresenter<V> {

    override fun getApplyCommission(passport: String, amount: Float) {
        val observable: Observable<DistributionApplyCommissionRes> = distributionApi
            .getApplyCommission(passport, amount)
        // Subscribed with the presenter's compositeSubscription and view, in the same way as the
        // other presenters.
        observable.subscribeWithView(
            compositeSubscription,
            mvpView,
            { res ->
                if (isActive()) {
                    // Example: an outer success whose data has isSuccessful false still goes down
                    // the error branch and reports res.hqException.
                    if (res.isSuccessful && res.data != null && res.data.isSuccessful) {
                        mvpView.showApplyResult(res.data)
                    } else {
                        mvpView.onError(res.hqException)
                    }
                }
            },
            {
                mvpView.onError(it)
            }
        )
    }
}
