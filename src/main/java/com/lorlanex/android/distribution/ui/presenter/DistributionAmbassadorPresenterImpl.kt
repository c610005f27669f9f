/*
 * Fetches the promote-ambassador data for a token and passes it to the view. The request goes
 * through subscribeWithView with the presenter's compositeSubscription and view. A successful
 * response that has data reaches showPromoteAmbassador, and any other result or stream error
 * reaches onError.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.api.DistributionApi
import com.lorlanex.android.distribution.data.response.DistributionAmbassadorRes
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import rx.Observable

class DistributionAmbassadorPresenterImpl<V : DistributionPromoteAmbassadorContract.View>(
    private val distributionApi: DistributionApi
) : BaseMvpPresenter<V>(), DistributionPromoteAmbassadorContract.Presenter<V> {

    override fun loadPromoteAmbassador(token: String) {
        val observable: Observable<DistributionAmbassadorRes> = distributionApi.getPromoteAmbassador(token)
        observable.subscribeWithView(
            compositeSubscription,
            mvpView,
            { res ->
                if (isActive()) {
                    // Handled only while isActive(). A success flag with null data is still
                    // reported as an error, an HqException built from the response's status code
                    // and message.
                    if (res.isSuccessful && res.data != null) {
                        mvpView.showPromoteAmbassador(res.data)
                    } else {
                        mvpView.onError(HqException(res.statusCode, res.message))
                    }
                }
            },
            {
                // Stream errors go straight to onError, with no isActive check like the one in the
                // result branch.
                mvpView.onError(it)
            }
        )
    }
}
