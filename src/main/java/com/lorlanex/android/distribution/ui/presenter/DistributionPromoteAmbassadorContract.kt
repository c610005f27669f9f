/*
 * Pairs a presenter that loads a promote ambassador by passport with a view that shows the
 * resulting DistributionAmbassadorBean and takes errors through ErrorMvpView.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.data.bean.DistributionAmbassadorBean
import com.lorlanex.android.tiku.presenter.ErrorMvpView
import com.lorlanex.android.platform.mvp.MvpPresenter

interface DistributionPromoteAmbassadorContract {
    interface View : ErrorMvpView {
        fun showPromoteAmbassador(bean: DistributionAmbassadorBean)
    }

    interface Presenter<V : View?> : MvpPresenter<V> {
        fun loadPromoteAmbassador(passport: String)
    }
}
