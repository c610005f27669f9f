/*
 * Builds the category stream for the exam-selection screen. Grouped categories are fetched first,
 * and an empty or failed result falls back to the full category endpoint. A non-empty result
 * replaces the locally stored categories. The finished observable goes to the subclass's
 * handleCategories, which decides how it is shown and subscribes to it.
 */
package com.lorlanex.android.tiku.ui.selectcategory.presenter

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.storage.CategoriesStorage
import com.lorlanex.android.tiku.storage.bean.Categories
import com.lorlanex.android.tiku.ui.selectcategory.presenter.SelectExamContract.ISelectExamMvpPresenter
import com.lorlanex.android.tiku.ui.selectcategory.presenter.SelectExamContract.ISelectExamMvpView
import rx.Observable

/**
 * Subclasses supply handleCategories and updateIntentExam; this base class only assembles the
 * category pipeline they share.
 */
abstract class ISelectExamMvpPresenterImpl<V : ISelectExamMvpView>(
    private val api: JApi,
    private val tikuApi: ITikuApi
) : BaseMvpPresenter<V>(), ISelectExamMvpPresenter<V> {

    override fun getCategories(appId: String) {
        // A failure or a null group becomes an empty list, so a network error and an empty group
        // both reach the fallback. If the fallback also fails, that empty list passes on.
        var categories = api.getCategoryGroup(appId)
                .onErrorResumeNext { Observable.just(null) }
                .flatMap { categoryGroup ->
                    Observable.just(categoryGroup?.categories ?: emptyList<Categories>())
                }
                .flatMap { list: List<Categories> ->
                    if (list.isEmpty()) {
                        // 分组为空时回退到全部分类接口
                        return@flatMap tikuApi.getAllCategories(appId, 1)
                                .flatMap { category -> Observable.just(category.categories) }
                                .onErrorResumeNext { Observable.just(list) }
                    } else {
                        return@flatMap Observable.just(list)
                    }
                }
                .map { list: List<Categories>? -> list ?: emptyList() }
                .doOnNext { list ->
                    // 存储分类：选科目页按考试读取其下的科目
                    if (list.isNotEmpty()) {
                        // Clearing first makes the saved list replace, not merge with, what was
                        // stored; an empty result leaves the stored categories as they were.
                        CategoriesStorage.getInstance().deleteAll()
                        CategoriesStorage.getInstance().saveAll(list)
                    }
                }
        // The chain is only assembled here; handleCategories is responsible for subscribing to it,
        // which is what triggers the fetch and the storage side effect.
        handleCategories(categories)
    }
}
