/*
 * Pairs each screen's presenter with its view for materials, chapters and knowledge points.
 * Presenter methods return nothing; results arrive through the matching view callbacks, and every
 * view extends ErrorMvpView for failures.
 */
package com.lorlanex.android.tiku.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.storage.bean.Chapter
import com.lorlanex.android.tiku.storage.bean.Knowledge
import com.lorlanex.android.tiku.storage.bean.Materiale
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode

interface MaterialChapterKnowledgeContract {

    /**
     * V is bounded only by MvpView, and the implementations narrow it to the matching view.
     */
    interface IMaterialPresenter<V : MvpView> : MvpPresenter<V> {
        fun getMaterialList(token: String, categoryId: Int)
    }

    interface IMaterialMvpView : ErrorMvpView {
        fun onGetMaterialList(materials : List<Materiale>)
    }

    interface IChapterPresenter<V : MvpView> : MvpPresenter<V> {
        fun getChapterList(token: String, techId: Long, mode: Long, examId: Long)
        fun getChapterNodes(token: String, techId: Long, mode: Long, examId: Long)
    }

    /**
     * N is the node content type, and ChapterPresenterImpl fixes it to ChapterKnowledgeNodeModel.
     */
    interface IChapterMvpView<N> : ErrorMvpView {
        fun onGetChapterList(chapterList : List<Chapter>)
        /**
         * Receives the root nodes from buildTreeNodes, each holding its second- and third-level
         * children.
         */
        fun onGetChapterNodes(chapterList : List<TreeNode<N>>)
    }

    interface IKnowledgePresenter<V : MvpView> : MvpPresenter<V> {
        fun getKnowledge(token: String, examId: Long, chapterId: Long, mode: Long, techId: Long)
        fun getKnowledgeNodes(token: String, examId: Long, chapterId: Long, mode: Long, techId: Long)
    }

    interface IKnowledgeMvpView<N> : ErrorMvpView {
        fun onGetKnowledgeFailure(t: Throwable)
        fun onGetKnowledgeList(chapterList : List<Knowledge>)
        fun onGetKnowledgeNodes(chapterList : List<TreeNode<N>>)
    }
}
