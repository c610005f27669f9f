/*
 * Presents exam categories either as a flat list of second-level categories or as groups, chosen
 * by the stored show type. In grouped form, recently chosen exams from the local database come
 * first as a pseudo-group, followed by first-level categories with their second-level children.
 * Choosing an exam posts the intent course to the user API. For a grouped choice, a successful
 * response also records the choice locally, which later feeds the recent pseudo-group.
 */
package com.lorlanex.android.tiku.ui.selectcategory.presenter

import android.util.SparseArray
import androidx.core.util.Pair
import com.lorlanex.android.account.repo.AccountRepoFactory
import com.lorlanex.android.account.response.UserResponseRes
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWith
import com.lorlanex.android.platform.kt.subscribeWithOption
import com.lorlanex.android.tiku.TikuApp
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.storage.CategoriesStorage
import com.lorlanex.android.tiku.storage.bean.Categories
import com.lorlanex.android.tiku.storage.bean.SelectExamRecord
import com.lorlanex.android.tiku.storage.dao.CategoriesDao
import com.lorlanex.android.tiku.storage.dao.SelectExamRecordDao
import com.lorlanex.android.tiku.ui.selectcategory.model.GroupCategory
import com.lorlanex.android.tiku.ui.selectcategory.presenter.SelectExamContract.ISelectExamMvpView
import rx.Observable

class SingleSelectExamMvpPresenterImpl<V : ISelectExamMvpView>(
        private val api: JApi,
        private val tikuApi: ITikuApi
) : ISelectExamMvpPresenterImpl<V>(api, tikuApi) {

    /**
     * Returns at most one recent pseudo-group, then one entry per first-level category that
     * received children. The children lists of the passed-in first-level categories are mutated.
     */
    private fun buildGroupCategories(categories: List<Categories>): List<GroupCategory> {
        val data: MutableList<GroupCategory> = ArrayList()
        val app = TikuApp.getDbProxy()
        // Up to nine selection records, newest first.
        val selected = app.getSelectExamRecordDao()
                .queryBuilder()
                .orderDesc(SelectExamRecordDao.Properties.CreateTime)
                .limit(9)
                .list()
        if (selected.isNotEmpty()) {
            val catIds: MutableList<Long> = ArrayList(selected.size)
            for (item in selected) {
                catIds.add(item.categoryId)
            }
            val dbProxy = TikuApp.getDbProxy()
            val clist = dbProxy.getCategoriesDao().queryBuilder()
                    .where( CategoriesDao.Properties.Id.`in`( catIds) )
                    .orderRaw(StringBuilder().apply {
                        append("CASE")
                        append(" ")
                        append(CategoriesDao.Properties.Id.columnName)
                        for (i in catIds.indices) {
                            append(" ")
                            append("WHEN")
                            append(" ")
                            append(catIds[i])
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
                // Synthetic container with id 0, marked non-group; it is added only when a
                // recorded id still exists in the categories table.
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
            // SparseArray iterates in ascending key order, so groups come out by id, not by input
            // order.
            groupCache.put(provinceData.id.toInt(), provinceData)
        }
    }
    // 进行分组
    for (provinceData in categories) {
        // A second-level item is dropped if its parent_id is not positive or does not match an
        // indexed first-level category.
        if (provinceData.level != null && provinceData.level == 2 && provinceData.parent_id > 0) {
            val group = groupCache[provinceData.parent_id.toInt()]
            if (group != null) {
                if (group.children != null) {
                    group.children.add(provinceData)
                } else {
                    val children: MutableList<Categories> = ArrayList()
                            children.add(provinceData)
                            group.children = children                }
            }
        }
    }
    // 转成列表，跳过没有子分类的分组
    var i = 0
    val len = groupCache.size()
    while (i < len) {
        val item = GroupCategory()
        val groupedItem = groupCache.valueAt(i)
        // A first-level category with no second-level child yields no entry.
        if (groupedItem.children != null && groupedItem.children.isNotEmpty()) {
            item.categories = groupedItem
            item.isGroupStatus = true
            data.add(item)
        }
        i++
    }
    return data
    }

    override fun handleCategories(categories: Observable<List<Categories>>) {

        var categoryOb = categories.flatMap {
            // Show type 1 selects the flat second-level list; any other value selects the grouped
            // view.
            val status = CategoriesStorage.getInstance().getShowType(1)
            if (status == 1) {
                // The Pair carries the show type so the subscriber knows which cast to apply to
                // the list.
                return@flatMap Observable.just(Pair.create<Int, List<Any>>(status, selectLevelTwo(it)))
            } else {
                return@flatMap Observable.just(Pair.create<Int, List<Any>>(status, buildGroupCategories(it)))
            }
        }

        categoryOb.subscribeWithOption(compositeSubscription, mvpView, {
            // This check mirrors the one in the flatMap, so each cast matches the list built
            // there.
            if (it.first == null || it.first != 1) {
                // 一级分类
                mvpView.showGroupCategories(it.second as List<GroupCategory>)
            } else {
                // 二级分类
                mvpView.showCategories(it.second as List<Categories>)
            }
        }, { throwable: Throwable -> mvpView.onFailure(throwable) })
    }

    /**
     * Keeps input order and skips items whose level is null.
     */
    private fun selectLevelTwo(categories: List<Categories>): List<Categories> {
        val levelTwo = mutableListOf<Categories>()
        for (category in categories) {
            if (category.level != null) {
                if(category.level == 2) {
                    levelTwo.add(category)
                }
            }
        }
        return levelTwo
    }

    /**
     * Both branches send the category id as a string; only the group branch records the selection
     * locally.
     */
    override fun updateIntentExam(token: String, uid: Long, categories: Categories, isGroup: Boolean) {
        var userRes: Observable<UserResponseRes> = when {
            isGroup -> AccountRepoFactory.getInstance().getUserApi().updateUserIntentCourse(uid, token, categories.id.toString())
                .map {
                    if (it.isSuccessful()) {
                        val app = TikuApp.getDbProxy()
                        // The stored current time places this exam first in the recent list that
                        // buildGroupCategories builds.
                        app.getSelectExamRecordDao().insertOrReplace(SelectExamRecord(categories.id, System.currentTimeMillis()))
                    }
                    it
                }
            else -> AccountRepoFactory.getInstance().getUserApi().updateUserIntentCourse(uid, token, categories.id.toString())
        }
        userRes.subscribeWith(compositeSubscription, mvpView, {
            if (it.isSuccessful()) {
                mvpView.onCategorySelected(categories)
            } else {
                // A received but unsuccessful response becomes an exception carrying the server
                // message, so the view handles it through the same callback as a transport error.
                mvpView.onUpdateFailure(HqException(it.message))
            }
        }, { throwable: Throwable -> mvpView.onUpdateFailure(throwable) })
    }
}
