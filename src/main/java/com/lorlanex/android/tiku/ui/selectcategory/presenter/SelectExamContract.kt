/*
 * Declares the contract between the exam-selection view and its presenter. The presenter loads
 * categories, hands the stream to handleCategories for display, and reports the chosen exam. The
 * view receives either a flat or a grouped list, plus success and failure callbacks.
 */
package com.lorlanex.android.tiku.ui.selectcategory.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.storage.bean.Categories
import com.lorlanex.android.tiku.ui.selectcategory.model.GroupCategory
import rx.Observable

interface SelectExamContract {

    interface ISelectExamMvpView : MvpView {
        /**
         * 分类列表
         */
        fun showCategories(data: List<Categories>)

        /**
         * 已选择、或点击某个分类
         */
        fun onCategorySelected(categories: Categories)
        /**
         * 分组后的分类列表
         */
        fun showGroupCategories(data: List<GroupCategory>)

        /**
         * In the presenters here, onFailure reports category loading errors and onUpdateFailure
         * reports intent-exam update errors.
         */
        fun onFailure(throwable: Throwable)
        fun onUpdateFailure(throwable: Throwable)
    }

    interface ISelectExamMvpPresenter<V : MvpView> : MvpPresenter<V> {

        fun getCategories(appId: String)

        fun handleCategories(categories: Observable<List<Categories>>)

        fun updateIntentExam(token: String, uid: Long, categories: Categories, isGroup: Boolean)
    }
}
