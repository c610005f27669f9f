/*
 * Declares the view and presenter sides of the home mall screen's tab list.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.data.bean.DistributionTabModel
import com.lorlanex.android.platform.mvp.EmptyAndErrorMvpView
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface IHomeMallFragmentContract {
    interface IHomeMallMvpView: EmptyAndErrorMvpView{
        fun showHomeMallTabs(list:List<DistributionTabModel>)
    }

    interface IHomeMallMvpPresenter<V: MvpView>: MvpPresenter<V> {
        /**
         * Loads tabs for the given passport, which the view receives through showHomeMallTabs.
         */
        fun loadHomeMallTabs(passport: String)
    }
}
