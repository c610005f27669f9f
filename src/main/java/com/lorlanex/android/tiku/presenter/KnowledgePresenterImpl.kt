/*
 * Loads the knowledge points of one chapter as a flat list of tree nodes for an IKnowledgeMvpView.
 * Each item in the API reply becomes a TreeNode whose model gets 2 as its sixth argument. The list
 * goes to onGetKnowledgeNodes through toSubscribeWithoutLoading, and errors go to onError.
 */
package com.lorlanex.android.tiku.presenter

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract.IKnowledgeMvpView
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract.IKnowledgePresenter
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterKnowledgeNodeModel
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode
import rx.Observable

class KnowledgePresenterImpl<V : IKnowledgeMvpView<ChapterKnowledgeNodeModel>>(private val iTikuApi: ITikuApi) : BaseMvpPresenter<V>(), IKnowledgePresenter<V> {

    override fun getKnowledge(token: String, examId: Long, chapterId: Long, mode: Long, techId: Long) {
        TODO("Not yet implemented")
    }

    override fun getKnowledgeNodes(token: String, examId: Long, chapterId: Long, mode: Long, techId: Long) {
        // The argument order here is examId, techId, mode, token, chapterId.
        iTikuApi.getKnowledgeByChapterIds(examId, techId, mode, token, chapterId)
            .flatMap {
                val resultList = ArrayList<TreeNode<ChapterKnowledgeNodeModel>>()
                // An unsuccessful reply, null data or an empty list yields an empty list, so the
                // view gets onGetKnowledgeNodes with nothing rather than onError.
                if (it.isSuccessful && it.data != null && it.data.list.isNotEmpty()) {
                    it.data.list.forEach { knowledge ->
                        val model = ChapterKnowledgeNodeModel(knowledge.id, knowledge.name, knowledge.right_percent, knowledge.done_total, knowledge.questionTotal, 2)
                        // These are plain TreeNode, not LazyLoadTreeNode, and no children are
                        // added to them here.
                        resultList.add(TreeNode(model))
                    }
                }

                Observable.just(resultList)
            }
            .toSubscribeWithoutLoading(compositeSubscription, mvpView, {
                mvpView.onGetKnowledgeNodes(it)
            }, {
                mvpView.onError(it)
            })
    }
}
