/*
 * Declares only signatures: a view with callbacks for tree nodes, arrays of question ids and
 * failures, and a presenter bound to such a view through V.
 */
package com.lorlanex.android.tiku.ui.wrong

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.storage.bean.Chapter
import com.lorlanex.android.tiku.ui.wrong.model.WrongChapterTreeNodeModel
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode

/**
 * The wrong questions by chapter: the chapter tree, a chapter's knowledge points, the wrong
 * questions' ids of a chapter or point, and those that belong to no chapter.
 */
interface WrongQuestionChapterContract {

    interface WrongQuestionChapterMvpView : MvpView {
        fun showChapterSection(nodes: List<TreeNode<WrongChapterTreeNodeModel>>)

        fun onError(throwable: Throwable)

        /**
         * The title travels back with the ids, so the view can label the questions with the same
         * title that was passed to getErrorQuestion.
         */
        fun onGetErrorQuestion(questionIds: LongArray, title: String)

        fun onGetErrorQuestionFailure(throwable: Throwable)

        fun onGetKnowledgeList(nodes: List<TreeNode<WrongChapterTreeNodeModel>>)

        fun onGetKnowledgeFailure(throwable: Throwable)

        /**
         * The total is given apart from the ids array, so the count need not equal
         * questionIds.size.
         */
        fun onGetUnCategorizedQuestions(total: Int, questionIds: LongArray)
    }

    interface WrongQuestionChapterMvpPresenter<V : WrongQuestionChapterMvpView> : MvpPresenter<V> {
        fun getChapterTreeNodes(chapterList: List<Chapter>)

        /**
         * objIds is a single String, while the ids come back as a LongArray through
         * onGetErrorQuestion.
         */
        fun getErrorQuestion(token: String, classId: Long, stage: Long, objType: Int, objIds: String,
                             from: Int, rows: Int, title: String)

        fun getKnowledgeByChapterId(token: String, chapterId: Long, classId: Long, userId: Long, stageId: Long)

        fun getUnCategorizedQuestions(token: String, categoryId: Int)
    }
}
