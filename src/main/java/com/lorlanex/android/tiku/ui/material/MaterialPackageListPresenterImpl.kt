/*
 * Fetches the user's material packages with two chained API calls. The token is first exchanged
 * through getWxAppOpenId for an openid, and that openid keys the getUserPack request.
 */
package com.lorlanex.android.tiku.ui.material

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.utils.toSubscribe

/**
 *  资料包列表页面 presenter
 */
class MaterialPackageListPresenterImpl<V>(private val iTikuApi: ITikuApi) : BaseMvpPresenter<V>(), MaterialPackageListActivityContract.MaterialPackageListPresenter<V>
        where V : MaterialPackageListActivityContract.MaterialPackageListMvpView {

    override fun getPackList(token: String) {
        val observable = iTikuApi.getWxAppOpenId(token).flatMap {
            var openId: String? = null
            // A failed response, or one with no data, does not stop the chain, and getUserPack is
            // still called with a null openid.
            if (it.isSuccessful && it.data != null) {
                openId = it.data.openid
            }
            iTikuApi.getUserPack(openId)
        }
        observable.toSubscribe(compositeSubscription, view, {
            // An unsuccessful pack response becomes an HqException carrying the server message, so
            // both failure paths reach onError.
            if (it.isSuccessful) {
                view.showPackList(it.data)
            } else {
                view.onError(HqException(it.message))
            }
        }, {
            view.onError(it)
        })
    }
}
