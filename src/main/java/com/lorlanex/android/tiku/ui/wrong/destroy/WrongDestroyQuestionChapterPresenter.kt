/*
 * Builds the chapter and knowledge-point tree for the destroyed wrong-question screen by
 * overriding two loaders of WrongQuestionChapterPresenter. Chapters arrive as a list and become
 * level-1 tree nodes locally. Knowledge points under one chapter are fetched from tikuApi and
 * become level-2 nodes. Both results reach the attached view through subscriptions held in
 * compositeSubscription.
 */
package com.lorlanex.android.tiku.ui.wrong.destroy

import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.presenter.buildTreeNodes
import com.lorlanex.android.tiku.storage.bean.Chapter
import com.lorlanex.android.tiku.ui.wrong.WrongQuestionChapterContract
import com.lorlanex.android.tiku.ui.wrong.WrongQuestionChapterPresenter
import com.lorlanex.android.tiku.ui.wrong.model.WrongChapterTreeNodeModel
import com.lorlanex.android.tiku.utils.toSubscribe
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode

import rx.Observable

class WrongDestroyQuestionChapterPresenter<V : WrongQuestionChapterContract.WrongQuestionChapterMvpView> constructor(
        jApi: JApi,
        tikuApi: ITikuApi
) : WrongQuestionChapterPresenter<V>(jApi, tikuApi) {

    /**
     * A reference to the same api passed to the superclass, kept so the overrides below can call
     * it directly.
     */
    private val tikuApi: ITikuApi = tikuApi

    override fun getChapterTreeNodes(chapterList: List<Chapter>) {
        // The tree is built inside Observable.create, so the work runs only on subscription; it
        // emits exactly one list and then completes. For example, a chapter with parent_id 3
        // becomes WrongChapterTreeNodeModel(1, name, question_total, id, 3L).
        val observable : Observable<List<TreeNode<WrongChapterTreeNodeModel>>> = Observable.create<List<TreeNode<WrongChapterTreeNodeModel>>>(Observable.OnSubscribe { subscriber ->
            subscriber.onNext(chapterList.buildTreeNodes(
                    { chapter -> WrongChapterTreeNodeModel(1, chapter.name, chapter.question_total, chapter.id, chapter.parent_id.toLong())
                    }))
            subscriber.onCompleted()
        })
        toSubscribe(observable, compositeSubscription,
                view, {view.showChapterSection(it)},
                {view.onError(it)} )

    }

    override fun getKnowledgeByChapterId(token: String, chapterId: Long, boxId: Long, categoryId: Long, teachId: Long) {
        // The arguments are reordered to the API's order: chapterId, boxId, teachId, token,
        // categoryId.
        val observable = tikuApi.getKnowledgeByChapterIds(chapterId, boxId, teachId, token, categoryId)
                .flatMap {res->
                    var treeNodes : MutableList<TreeNode<WrongChapterTreeNodeModel>> = ArrayList()
                    // An unsuccessful response, null data or an empty list all leave treeNodes
                    // empty. The view then gets onGetKnowledgeList with an empty list, and
                    // onGetKnowledgeFailure fires only for errors raised by the stream itself.
                    if (res.isSuccessful) {
                        if ((res.data != null) && (res.data.list.isNotEmpty())) {
                            for (item in res.data.list) {
                                // Knowledge nodes are level 2 and, unlike chapter nodes, are given
                                // no parent id.
                                treeNodes.add(TreeNode<WrongChapterTreeNodeModel>(WrongChapterTreeNodeModel(2,
                                        item.name,
                                        item.questionTotal,
                                        item.id)))
                            }
                        }
                    }
                    Observable
                            .just(treeNodes)
                }
        toSubscribeWithoutLoading(observable, compositeSubscription,
                view, {view.onGetKnowledgeList(it)},
                {view.onGetKnowledgeFailure(it)} )
    }
}
