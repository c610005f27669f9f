/*
 * Pairs the activity-list request with its view callbacks. One request leads to both an open id
 * callback and a list or error callback.
 */
package com.lorlanex.android.tiku.ui.material

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes

internal interface MaterialGroupListActivityContract{

    interface IMaterialGroupListPresenter<V: MvpView> : MvpPresenter<V> {
        fun getActivityList(activityId: Int, token: String)
    }

    interface IMaterialGroupListView : MvpView {
        fun showActivityList(beans: List<ActivityListRes.DataBean.ListBean> )

        fun onGetActivityListError(throwable: Throwable)

        /**
         * The id may be null; it arrives before the list, while the list request is still running.
         */
        fun onGetWxAppOpenId(openId: String?)
    }
}
