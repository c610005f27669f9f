/*
 * Runs the real-apply status query: it asks DistributionApi by passport and tracks the
 * subscription in compositeSubscription. After checking that the presenter is still active, it
 * shows the status info or reports an error through showError.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.api.DistributionApi
import com.lorlanex.android.distribution.data.response.DistributionRealApplyStatusRes
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter

class DistributionRealApplyStatusPresenterImpl<V : DistributionRealApplyStatusContract.IMvpView>(private val distributionApi: DistributionApi) : BaseMvpPresenter<V>(), DistributionRealApplyStatusContract.IMvpPresenter<V> {
    override fun getRealApplyStateByUid(passport: String) {
        distributionApi.getRealApplyStateByUid(passport).subscribeWithView(compositeSubscription, mvpView, { response: DistributionRealApplyStatusRes ->
            if (!isActive) return@subscribeWithView
            // Success needs a successful status and non-null data; otherwise an HqException built
            // from statusCode and message goes to showError, and stream failures go there too.
            if (response.isSuccessful && null != response.data) {
                mvpView.showRealApplyStatus(response.data)
            } else {
                mvpView.showError(HqException(response.statusCode, response.message))
            }
        }, { throwable: Throwable ->
            mvpView.showError(throwable)
        })
    }

}
