/*
 * Requests one category's favourites through JApi and routes the answer: the data goes to
 * onGetFavoriteList, and an unsuccessful status or a thrown error goes to onError.
 */
package com.lorlanex.android.tiku.ui.collection.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading

/**
 * Loads the favourites of one category; an unsuccessful answer reaches the view as an error.
 */
class CategoryFavoritePresenter(private val jApi: JApi) : BaseMvpPresenter<CategoryFavoriteContract.View>(),
    CategoryFavoriteContract.Presenter<CategoryFavoriteContract.View> {

    override fun getFavoriteByCategoryId(token: String, categoryId: Int) {
        jApi.getFavoriteByCategoryId(token, categoryId)
            .toSubscribeWithoutLoading(compositeSubscription, mvpView, {
                if (it.isSuccessful) {
                    mvpView.onGetFavoriteList(it.data)
                } else {
                    // The status code and message become an HqException, so the view handles both
                    // kinds of failure through one callback.
                    mvpView.onError(HqException(it.statusCode, it.message))
                }
            }, {
                mvpView.onError(it)
            })
    }
}
