/*
 * Declares the view and presenter interfaces for an MVP home screen. The presenter receives tab,
 * page, chapter record, classify exam and mock exam requests, and reports back through the view's
 * show and success callbacks or its separate error callbacks.
 */
package com.lorlanex.android.tiku.ui.home.index

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeClassifyExamModel
import com.lorlanex.android.tiku.ui.home.index.model.HomePageModel
import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean

interface HomeFragmentContract {

    interface IHomeFragmentMvpView : MvpView {

        fun showTabSwitch(tabId: Int)

        fun showChapterRecord(model: HomeChapterRecordModel)

        fun showClassifyExam(model: HomeClassifyExamModel)

        fun showPageModel(pageModel: HomePageModel, isReload: Boolean)

        fun showMessage(message: String)

        fun showMockSubject(mockSubjectBean: MockSubjectBean)

        fun showSubjectName(subjectName: String)

        fun showLoadError(e: Throwable)

        fun showNetworkError(e: Throwable)

        fun showServerError(e: Throwable)

        fun onFailure(throwable: Throwable)

        fun onGetOpenIdSuccess(openId: String)

        fun onApplyMockExamSuccess(mockSubjectListBean: MockSubjectBean)

        fun onApplyMockExamFailure(throwable: Throwable)
    }

    /**
     * V is bounded only by MvpView, so unless an implementation fixes V to IHomeFragmentMvpView,
     * the home view callbacks cannot be reached through V without a cast.
     */
    interface IHomeFragmentMvpPresenter<V : MvpView> : MvpPresenter<V> {

        fun onTabSelected(tabId: Int)

        /**
         * This has an empty default body, as do loadPaperRecords and loadClassifyExam, so an
         * implementation that does not override them compiles and does nothing when they are
         * called.
         */
        fun startChapterExercise(
            chapterDetail: String,
            paperId: Long,
            current: Int,
            userAnswerId: Int,
            paperCategoryId: Long,
            paperName: String,
            isTikuTeacherAnswerLabel: Boolean
        ) {
        }

        fun loadPaperRecords(categoryId: String, year: Int, type: Int) {}

        fun loadClassifyExam(categoryIds: String, paperType: Int) {}

        fun loadMockSubject(categoryIds: String, mockSubjectBean: MockSubjectBean)

        /**
         * appId is the only nullable parameter among the presenter's request methods, so
         * implementations must handle a missing value here.
         */
        fun getHomePageModel(
            passport: String,
            questionBoxId: Long,
            secondCategoryId: Int,
            categoryId: Int,
            materialId: Long,
            appId: String?,
            notifyParentFlag: Boolean
        )

        fun getChapterRecord(passport: String, categoryId: Int)

        fun getClassifyExam(passport: String, categoryId: Int, secondCategoryId: Int)

        fun applyMockExam(passport: String, mockSubjectBean: MockSubjectBean)

    }
}
