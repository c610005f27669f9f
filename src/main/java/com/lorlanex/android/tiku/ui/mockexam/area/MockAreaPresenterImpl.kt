package com.lorlanex.android.tiku.ui.mockexam.area

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.ui.mockexam.area.MockAreaContract.IMockAreaMvpView
import com.lorlanex.android.tiku.ui.mockexam.area.MockAreaContract.IMockAreaPresenter
import com.lorlanex.android.tiku.utils.toSubscribe

/**
 * Loads the areas from the API and routes the response to the attached view. A successful response
 * passes its data to showArea. A response not marked successful is wrapped as an HqException
 * carrying its message. A request failure is passed to onError unchanged.
 */
class MockAreaPresenterImpl<V : IMockAreaMvpView>(private val jApi: JApi) : BaseMvpPresenter<V>(),
    IMockAreaPresenter<V> {

    override fun getArea(secondCategoryId: Int, passport: String) {
        // The subscription is registered with the presenter's compositeSubscription.
        jApi.getMockSysArea(secondCategoryId, passport).toSubscribe(compositeSubscription, mvpView, {
            if (it.isSuccessful) {
                mvpView.showArea(it.data)
            } else {
                mvpView.onError(HqException(it.message))
            }
        }, { mvpView.onError(it) })
    }
}
