/*
 * Loads pages of notes for one category and deletes notes itself, but delegates thumb-ups to a
 * ThumbUpPresenterImpl that shares its view. Attaching and detaching are mirrored onto that inner
 * presenter, so thumb results reach the same view that gets the page and delete results.
 */
package com.lorlanex.android.tiku.ui.mynote.presenter

import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.model.QuestionComment
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading

/**
 * Pages of the user's notes in a category (JApi.getMyNoteList); deletes a note and, through the
 * thumb-up presenter, thumbs one up or back.
 */
class MyNotePresenter<V : MyNoteContract.MyNoteMvpView<QuestionComment>>(
    private val categoryId: Int,
    private val thumbUpPresenter: ThumbUpPresenterImpl
) : BaseGetPageDataPresenter<QuestionComment, V>() {

    override fun onAttach(v: V) {
        super.onAttach(v)
        // The same view is attached to the thumb-up presenter, which is why V must also be a
        // ThumbUpMvpView.
        thumbUpPresenter.onAttach(v)
    }

    override fun onDetach() {
        // Detached in the reverse order of onAttach.
        thumbUpPresenter.onDetach()
        super.onDetach()
    }

    override fun loadPageData(isRefresh: Boolean, isLoadMore: Boolean) {
        // pageStart and pageSize come from BaseGetPageDataPresenter. A successful page goes to
        // onPageDataLoaded along with isLoadMore, while both a failed answer and a request error
        // end in onError.
        ApiFactory.getInstance().jApi.getMyNoteList(UserHelper.getAuthorization(), categoryId, pageStart, pageSize)
            .toSubscribeWithoutLoading(compositeSubscription, mvpView, { res ->
                if (res.isSuccessful) {
                    onPageDataLoaded(res.questionCommentList, isLoadMore)
                } else {
                    mvpView.onError(res.hqException)
                }
            }, { mvpView.onError(it) })
    }

    fun deleteComment(passport: String, commentId: Long) {
        // An unsuccessful answer and a request error both report onDeleteFailed with the same
        // commentId, so the view can tell which note failed.
        ApiFactory.getInstance().jApi.deleteComment(passport, commentId)
            .toSubscribeWithoutLoading(compositeSubscription, mvpView, { res ->
                if (res.isSuccessful) {
                    mvpView.onDeleteSuccess(commentId)
                } else {
                    mvpView.onDeleteFailed(commentId, res.hqException)
                }
            }, { mvpView.onDeleteFailed(commentId, it) })
    }

    fun thumbUp(passport: String, commentId: Long, isThumbUp: Boolean) {
        thumbUpPresenter.thumbUp(passport, commentId, isThumbUp)
    }
}
