/*
 * Presents a chapter list to an IChapterMvpView, either as received or as a tree. Both methods
 * make the same API call, subscribe through toSubscribe with compositeSubscription, and send
 * failures to the view's onError.
 */
package com.lorlanex.android.tiku.presenter

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract.IChapterMvpView
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract.IChapterPresenter
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterKnowledgeNodeModel
import com.lorlanex.android.tiku.utils.toSubscribe
import rx.Observable

class ChapterPresenterImpl<V : IChapterMvpView<ChapterKnowledgeNodeModel>>(private val iTikuApi: ITikuApi) : BaseMvpPresenter<V>(), IChapterPresenter<V> {

    override fun getChapterList(token: String, techId: Long, mode: Long, examId: Long) {
        // The API takes examId, techId, mode, token, which is not this method's parameter order.
        iTikuApi.getChapterList(examId, techId, mode, token)
            .toSubscribe(compositeSubscription, mvpView, {
                mvpView.onGetChapterList(it.data)
            }, {
                mvpView.onError(it)
            })
    }

    override fun getChapterNodes(token: String, techId: Long, mode: Long, examId: Long) {
        iTikuApi.getChapterList(examId, techId, mode, token)
            .flatMap {
                Observable.just(buildTreeNodes(it.data) { chapter ->
                    ChapterKnowledgeNodeModel(chapter.id, chapter.name, chapter.right_percent, chapter.done_total, chapter.question_total, 1, chapter.parent_id.toLong())
                })
            }
            .toSubscribe(compositeSubscription, mvpView, {
                mvpView.onGetChapterNodes(it)
            }, {
                mvpView.onError(it)
            })
    }
}
