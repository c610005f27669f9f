/*
 * Sends one thumb request per call through the given JApi and reports back to a ThumbUpMvpView
 * with the requested state and the comment id.
 */
package com.lorlanex.android.tiku.ui.mynote.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading

/**
 * Thumbs a comment up (status 1) or takes the thumb back (status 0); the answer's own status 0
 * is success, as the day exercise's comments read it.
 */
class ThumbUpPresenterImpl(private val jApi: JApi) : BaseMvpPresenter<MyNoteContract.ThumbUpMvpView>() {

    fun thumbUp(passport: String, commentId: Long, isThumbUp: Boolean) {
        jApi.thumbUpComment(passport, commentId, if (isThumbUp) 1 else 0)
            .toSubscribeWithoutLoading(compositeSubscription, mvpView, { res ->
                if (res.isSuccessful && res.data != null && res.data.status == 0) {
                    mvpView.onThumbUpSuccess(isThumbUp, commentId)
                } else {
                    mvpView.onThumbUpFailed(isThumbUp, commentId, HqException(res.data?.msg ?: res.message))
                }
            }, { mvpView.onThumbUpFailed(isThumbUp, commentId, it) })
    }
}
