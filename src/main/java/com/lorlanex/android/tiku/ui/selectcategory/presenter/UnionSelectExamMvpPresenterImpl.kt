/*
 * Presents exam categories always in grouped form. Recently chosen exams from the local database
 * come first as a pseudo-group, then every first-level category with its second-level children
 * attached. Results go to showGroupCategories and errors to onFailure through the shared
 * subscription.
 */
package com.lorlanex.android.tiku.ui.selectcategory.presenter

import android.util.SparseArray
import com.lorlanex.android.platform.kt.subscribeWithOption
import com.lorlanex.android.tiku.TikuApp
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.storage.bean.Categories
import com.lorlanex.android.tiku.storage.dao.CategoriesDao
import com.lorlanex.android.tiku.storage.dao.SelectExamRecordDao
import com.lorlanex.android.tiku.ui.selectcategory.model.GroupCategory
import com.lorlanex.android.tiku.ui.selectcategory.presenter.SelectExamContract.ISelectExamMvpView
import rx.Observable

@Deprecated(message = "废弃")
class UnionSelectExamMvpPresenterImpl<V : ISelectExamMvpView>(
        private val api: JApi,
        private val tikuApi: ITikuApi
) : ISelectExamMvpPresenterImpl<V>(api, tikuApi) {

    /**
     * Unlike SingleSelectExamMvpPresenterImpl, there is no show-type check; the list is always
     * grouped.
     */
    override fun handleCategories(categories: Observable<List<Categories>>) {
        categories.flatMap { Observable.just(buildGroupCategories(it)) }.subscribeWithOption(compositeSubscription, mvpView, {
            mvpView.showGroupCategories(it)
        }, { throwable: Throwable -> mvpView.onFailure(throwable) })
    }

    /**
     * Returns at most one recent pseudo-group followed by one entry per first-level category. The
     * children lists of the passed-in categories are modified.
     */
    private fun buildGroupCategories(categories: List<Categories>): List<GroupCategory> {
        val data: MutableList<GroupCategory> = ArrayList()
        val app = TikuApp.getDbProxy()
        // Up to nine selection records, ordered newest first by creation time.
        val selected = app.getSelectExamRecordDao()
            .queryBuilder()
            .orderDesc(SelectExamRecordDao.Properties.CreateTime)
            .limit(9)
            .list()
        if (selected.isNotEmpty()) {
            val categoryIds: MutableList<Long?> = ArrayList(selected.size)
            for (item in selected) {
                categoryIds.add(item.categoryId)
            }
            val dbProxy = TikuApp.getDbProxy()
            val clist = dbProxy.getCategoriesDao().queryBuilder()
                .where(
                    CategoriesDao.Properties.Id.`in`(categoryIds)
                )
                .orderRaw(StringBuilder().apply {
                    append("CASE")
                    append(" ")
                    append(CategoriesDao.Properties.Id.columnName)
                    for (i in categoryIds.indices) {
                        append(" ")
                        append("WHEN")
                        append(" ")
                        append(categoryIds[i])
                        append(" ")
                        append("THEN")
                        append(" ")
                        append(i)
                        append(" ")
                    }
                    append("END")
                }.toString())
                .list()
            if (clist.isNotEmpty()) {
                // Pseudo-group with id 0, flagged non-group, added only when a recorded id still
                // matches a stored category.
                val e = Categories(0)
                e.name = "已选考试"
                e.children = clist
                val item = GroupCategory()
                item.isGroupStatus = false
                item.categories = e
                data.add(item)
            }
        }


        // 按一级分类 id 建立索引，以便使用层级关系进行分类
        val groupCache = SparseArray<Categories>()
        // 查找一级分类
        for (provinceData in categories) {
            if (provinceData.level != null && provinceData.level == 1) {
                // SparseArray iterates in ascending key order, so groups appear by id, not by
                // input order.
                groupCache.put(provinceData.id.toInt(), provinceData)
            }
        }
        // 进行分组
        for (provinceData in categories) {
            // Second-level items without a matching first-level parent, or with a non-positive
            // parent_id, are dropped.
            if (provinceData.level != null && provinceData.level == 2 && provinceData.parent_id > 0) {
                val group = groupCache[provinceData.parent_id.toInt()]
                if (group != null) {
                    if (group.children != null) {
                        group.children.add(provinceData)
                    } else {
                        val children: MutableList<Categories> = ArrayList()
                        children.add(provinceData)
                        group.children = children
                    }
                }
            }
        }
        // 转成列表
        var i = 0
        val len = groupCache.size()
        while (i < len) {
            val item = GroupCategory()
            // Every first-level category is emitted, including ones that got no children, whose
            // children may stay null.
            item.categories = groupCache.valueAt(i)
            item.isGroupStatus = true
            data.add(item)
            i++
        }
        return data
    }

    override fun updateIntentExam(token: String, uid: Long, categories: Categories, isGroup: Boolean) {
        TODO("Not yet implemented")
    }
}
