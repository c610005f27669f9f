package com.lorlanex.android.tiku.ui.mockexam.area

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.mockexam.response.MockSysAreaRes

/**
 * Pairs the area screen's view callbacks with the presenter call that loads areas for a category
 * and user passport.
 */
interface MockAreaContract {

    interface IMockAreaMvpView : MvpView {
        fun showArea(areas: List<MockSysAreaRes.DataBean>)
        fun onError(throwable: Throwable)
    }

    interface IMockAreaPresenter<V : MvpView> : MvpPresenter<V> {
        /**
         * Answers through either showArea or onError on the attached view.
         */
        fun getArea(secondCategoryId: Int, passport: String)
    }
}
