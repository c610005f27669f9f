/*
 * Pairs the package-list view with its presenter: getPackList takes a token, and the result comes
 * back through showPackList, whose list may be null, or through onError.
 */
package com.lorlanex.android.tiku.ui.material

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.ui.material.data.UserPackRes

/**
 * 资料包列表
 */
interface MaterialPackageListActivityContract {

    interface MaterialPackageListMvpView : MvpView {

        fun showPackList(list: List<UserPackRes.DataBean>?)

        fun onError(throwable: Throwable)
    }

    interface MaterialPackageListPresenter<V : MvpView> : MvpPresenter<V> {

        fun getPackList(token: String)
    }
}
