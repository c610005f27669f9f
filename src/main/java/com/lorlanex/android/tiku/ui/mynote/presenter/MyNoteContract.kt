/*
 * Declares the callbacks the notes screen implements. ThumbUpMvpView alone is what
 * ThumbUpPresenterImpl needs, and MyNoteMvpView adds paged loading and delete results to it. Every
 * result carries the comment's id, and thumb results also carry the requested state, so the view
 * can update the matching note.
 */
package com.lorlanex.android.tiku.ui.mynote.presenter

import com.lorlanex.android.platform.mvp.IGetPageDataMvpView
import com.lorlanex.android.platform.mvp.MvpView

/**
 * The user's notes: pages of them, thumbing one up or back, and deleting one.
 */
interface MyNoteContract {

    interface ThumbUpMvpView : MvpView {
        fun onThumbUpSuccess(isThumbUp: Boolean, commentId: Long)

        fun onThumbUpFailed(isThumbUp: Boolean, commentId: Long, e: Throwable)
    }

    interface MyNoteMvpView<T> : IGetPageDataMvpView<T>, ThumbUpMvpView {
        fun onDeleteSuccess(id: Long)

        fun onDeleteFailed(id: Long, t: Throwable)
    }
}
