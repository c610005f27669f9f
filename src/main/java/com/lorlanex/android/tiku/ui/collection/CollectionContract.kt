/*
 * Declares MVP contracts for loading chapters and knowledge points for a course and category,
 * either as plain beans or as tree nodes. Each presenter takes an authorization string and Long
 * ids. Each view gets results through its show methods and inherits its error handling from
 * ErrorMvpView.
 */
package com.lorlanex.android.tiku.ui.collection

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.presenter.ErrorMvpView
import com.lorlanex.android.tiku.storage.bean.Chapter
import com.lorlanex.android.tiku.storage.bean.Knowledge
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode

interface CollectionContract {

    /**
     * 获取章节
     */
    interface IChapterPresenter<V : MvpView> : MvpPresenter<V> {
        /**
         * Chapter loading and chapter tree-node loading take the same authorization and id
         * arguments.
         */
        fun loadChapters(
            authorization: String,
            courseId: Long,
            categoryId: Long,
            chapterId: Long
        )

        fun loadChapterNodes(
            authorization: String,
            courseId: Long,
            categoryId: Long,
            chapterId: Long
        )

    }

    /**
     * N is the payload type of the TreeNode objects passed to showChapterNodes, chosen by the
     * implementing view.
     */
    interface IChapterMvpView<N> : ErrorMvpView {

        fun showChapters(chapters: List<Chapter>)

        fun showChapterNodes(nodes: List<TreeNode<N>>)

    }

    interface IKnowledgePresenter<V : MvpView> : MvpPresenter<V> {
        /**
         * Takes the same ids as the chapter loaders plus a sectionId.
         */
        fun loadKnowledges(
            authorization: String,
            courseId: Long,
            categoryId: Long,
            chapterId: Long,
            sectionId: Long
        )

        fun loadKnowledgeNodes(
            authorization: String,
            courseId: Long,
            categoryId: Long,
            chapterId: Long,
            sectionId: Long
        )
    }

    interface IKnowledgeMvpView<N> : ErrorMvpView {
        fun showKnowledges(knowledges: List<Knowledge>)

        /**
         * Knowledge failures have their own callback alongside whatever is inherited from
         * ErrorMvpView.
         */
        fun showKnowledgeError(e: Throwable)

        fun showKnowledgeNodes(nodes: List<TreeNode<N>>)
    }

}
