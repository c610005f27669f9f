/*
 * Pairs the favourites view's two callbacks with the presenter's single request.
 */
package com.lorlanex.android.tiku.ui.collection.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.favorite.CategoryFavoriteBean

/**
 * A category's favourites tree (CategoryFavoriteFragment) and the presenter that loads it.
 */
interface CategoryFavoriteContract {

    interface View : MvpView {
        /**
         * Receives the answer's data as it is, so the list may be null.
         */
        fun onGetFavoriteList(list: List<CategoryFavoriteBean>?)
        fun onError(throwable: Throwable)
    }

    interface Presenter<V : View> : MvpPresenter<V> {
        fun getFavoriteByCategoryId(token: String, categoryId: Int)
    }
}
