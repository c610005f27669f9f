/*
 * Loads the home-mall category tabs for a token. AddAllCategoryAction inserts the "全部" tab before
 * the result reaches the subscriber. A successful response then shows the tabs, or the empty state
 * when there is no data. A failed response becomes an HqException from its status code and
 * message, and stream errors go to onError.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.api.DistributionApi
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter

class DistributionHomeMallMvpPresenterImpl<V : IHomeMallFragmentContract.IHomeMallMvpView>(
    private val distributionApi: DistributionApi
) : BaseMvpPresenter<V>(), IHomeMallFragmentContract.IHomeMallMvpPresenter<V> {

    override fun loadHomeMallTabs(token: String) {
        // doOnNext runs before the subscriber's callback, so a non-empty list arrives with the
        // extra tab at index 0; three categories become four tabs.
        val observable = distributionApi.getUserRelatedExams(token)
            .doOnNext(AddAllCategoryAction)

        observable.subscribeWithView(
            compositeSubscription,
            mvpView,
            { res ->
                if (isActive()) {
                    if (res.isSuccessful) {
                        when {
                            // The extra tab is added only to non-empty lists, so an empty response
                            // still reaches showEmpty instead of showing a lone "全部" tab.
                            !res.data.isNullOrEmpty() ->
                                mvpView.showHomeMallTabs(res.data)
                            else ->
                                mvpView.showEmpty()
                        }
                    } else {
                        mvpView.onError(HqException(res.statusCode, res.message))
                    }
                }
            },
            {
                mvpView.onError(it)
            }
        )
    }
}
