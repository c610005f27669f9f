/*
 * Loads an activity list in two chained requests. First it fetches an open id for the token, then
 * it asks for the activity list with that id. The view hears the open id as soon as it is known.
 * It then gets either the list or an error through the shared toSubscribe path.
 */
package com.lorlanex.android.tiku.ui.material

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.utils.toSubscribe

internal class MaterialGroupListPresenter<V : MaterialGroupListActivityContract.IMaterialGroupListView>(
        private val iTikuApi: ITikuApi
) : BaseMvpPresenter<V>(), MaterialGroupListActivityContract.IMaterialGroupListPresenter<V> {

    override fun getActivityList(activityId: Int, token: String) {
        iTikuApi.getWxAppOpenId(token)
                .flatMap {
                    // openId stays null if the lookup fails or returns no data. The list request
                    // is still made with null, so a failed lookup does not block the list.
                    var openId: String? = null
                    if (it.isSuccessful && it.data != null) {
                        // The callback runs inside the stream before the final subscriber, so it
                        // is guarded by isActive. also returns the id, so it is still assigned to
                        // openId.
                        openId = it.data.openid.also { id ->
                            mvpView.takeIf { it.isActive }?.also { it.onGetWxAppOpenId(id) }
                        }
                    }
                    iTikuApi.getAppActivityList(activityId, token, openId)
                }.toSubscribe(compositeSubscription, mvpView, { res ->
                    res?.also {
                        if (it.isSuccessful) {
                            mvpView.showActivityList(it.data.list)
                        } else {
                            mvpView.onGetActivityListError(HqException(it.message))
                        }
                    }
                }, {
                    // Errors from either request end here, including a thrown open id lookup,
                    // which skips the list request.
                    mvpView.onGetActivityListError(it)
                })
    }

}
