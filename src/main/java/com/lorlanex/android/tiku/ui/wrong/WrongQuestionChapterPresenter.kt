/*
 * Presenter that turns chapter and knowledge-point data into tree nodes for the wrong-question
 * screen, and fetches wrong-question ids for that screen. Chapter nodes are built locally from a
 * list the caller passes in. Knowledge points come from tikuApi and are mapped into child nodes by
 * the companion mapper. Uncategorized questions come from jApi. Each request is registered in the
 * base presenter's compositeSubscription, and its result or failure is delivered to a matching
 * mvpView callback.
 */
package com.lorlanex.android.tiku.ui.wrong

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.response.KnowledgeListRes
import com.lorlanex.android.tiku.presenter.buildTreeNodes
import com.lorlanex.android.tiku.storage.bean.Chapter
import com.lorlanex.android.tiku.ui.wrong.model.WrongChapterTreeNodeModel
import com.lorlanex.android.tiku.utils.toSubscribe
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode
import rx.Observable
import rx.functions.Func1

/**
 * Open and generic over the view type, so a subclass can reuse these requests with a view that
 * extends the contract's view.
 */
open class WrongQuestionChapterPresenter<V : WrongQuestionChapterContract.WrongQuestionChapterMvpView>(
    private val jApi: JApi,
    private val tikuApi: ITikuApi
) : BaseMvpPresenter<V>(), WrongQuestionChapterContract.WrongQuestionChapterMvpPresenter<V> {

    companion object {
        // Turns a successful knowledge list response into level-2 tree nodes; empty list otherwise.
        private object KnowledgeToNodesMapper : Func1<KnowledgeListRes, Observable<List<TreeNode<WrongChapterTreeNodeModel>>>> {
            /**
             * Failure is folded into an empty result. An unsuccessful response, null data or an
             * empty list all emit an empty list, so the view gets onGetKnowledgeList with no items
             * rather than onGetKnowledgeFailure. For example, a successful response with three
             * knowledge entries emits three level-2 nodes, in response order.
             */
            override fun call(t: KnowledgeListRes): Observable<List<TreeNode<WrongChapterTreeNodeModel>>> {
                val list = arrayListOf<TreeNode<WrongChapterTreeNodeModel>>()
                if (t.isSuccessful) {
                    val data = t.data
                    if (data != null && data.list.isNotEmpty()) {
                        for (knowledge in data.list) {
                            // Unlike the chapter nodes, no parent id is passed for knowledge
                            // nodes.
                            val treeNodeModel = WrongChapterTreeNodeModel(
                                2,
                                knowledge.name,
                                knowledge.err_total,
                                knowledge.id
                            )
                            val node = TreeNode(treeNodeModel)
                            list.add(node)
                        }
                    }
                }
                // Emits exactly one list, so the flatMap in getKnowledgeByChapterId yields one
                // onNext per response.
                return Observable.just(list)
            }
        }

    }

    /**
     * Nothing is fetched from the network here; the passed chapter list is converted when the
     * observable is subscribed.
     */
    override fun getChapterTreeNodes(chapterList: List<Chapter>) {
        toSubscribe(
            observable = Observable.create { subscriber ->
                subscriber.onNext(chapterList.buildTreeNodes { chapter ->
                    WrongChapterTreeNodeModel(
                        1,
                        chapter.name,
                        chapter.err_total,
                        chapter.id,
                        chapter.parent_id.toLong()
                    )
                })
                // Completing right after the single onNext means showChapterSection is called once
                // per invocation.
                subscriber.onCompleted()
            },
            compositeSubscription = compositeSubscription,
            loadDataView = mvpView,
            onNext = { mvpView.showChapterSection(it) },
            onError = { mvpView.onError(it) }
        )
    }

    /**
     * The title is not sent to the API; it is handed back unchanged with the returned question_ids
     * so the view can label the result.
     */
    override fun getErrorQuestion(
        token: String,
        classId: Long,
        stage: Long,
        objType: Int,
        objIds: String,
        from: Int,
        rows: Int,
        title: String
    ) {
        toSubscribeWithoutLoading(
            observable = tikuApi.getErrorQuestion(
                token,
                classId,
                stage,
                objType,
                objIds,
                from,
                rows
            ),
            compositeSubscription = compositeSubscription,
            loadDataView = mvpView,
            onNext = { res ->
                mvpView.onGetErrorQuestion(res.data.question_ids, title)
            },
            onError = { mvpView.onGetErrorQuestionFailure(it) }
        )
    }

    override fun getKnowledgeByChapterId(
        token: String,
        chapterId: Long,
        classId: Long,
        userId: Long,
        stageId: Long
    ) {
        // The API takes these arguments in a different order from this method's parameters
        // (chapterId, classId, stageId, token, userId), so check the order when editing.
        toSubscribeWithoutLoading(
            observable = tikuApi.getKnowledgeByChapterIds(
                chapterId,
                classId,
                stageId,
                token,
                userId
            ).flatMap(KnowledgeToNodesMapper),
            compositeSubscription = compositeSubscription,
            loadDataView = mvpView,
            onNext = { mvpView.onGetKnowledgeList(it) },
            onError = { mvpView.onGetKnowledgeFailure(it) },
        )
    }

    /**
     * Uses jApi rather than tikuApi. Errors go to the generic onError instead of a dedicated
     * failure callback.
     */
    override fun getUnCategorizedQuestions(token: String, categoryId: Int) {
        toSubscribe(
            observable = jApi.getUnCategorizedWrongQuestions(categoryId, token),
            compositeSubscription = compositeSubscription,
            loadDataView = mvpView,
            onNext = { mvpView.onGetUnCategorizedQuestions(it.data.total, it.data.questionIds) },
            onError = { mvpView.onError(it) }
        )
    }
}
