/*
 * Fetches the goods for a question box and regroups them into two titled lists before handing them
 * to the view. The API observable is flat-mapped into a list of (title, items) pairs. It is then
 * subscribed through toSubscribe with the presenter's compositeSubscription. The view's success
 * callback receives the grouped list, and its failure callback receives the Throwable.
 */
package com.lorlanex.android.tiku.ui.active

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.ui.active.response.QuestionBoxGoodsRes
import com.lorlanex.android.tiku.utils.toSubscribe
import rx.Observable

class ActivePresenterImpl<V : ActiveActivityContract.ActiveMvpView>(private val jApi: JApi) : BaseMvpPresenter<V>(), ActiveActivityContract.ActivePresenter<V> {


    override fun getQuestionBoxGoods(questionBoxId: Long, passport: String) {
        jApi.getQuestionBoxGoods(questionBoxId, passport)
                .flatMap { res ->
                    val pairs: MutableList<Pair<String, MutableList<QuestionBoxGoodsRes.DataBean>>> = ArrayList<Pair<String, MutableList<QuestionBoxGoodsRes.DataBean>>>()
                    // If the response is unsuccessful or has no data, pairs stays empty, so the
                    // view gets an empty list instead of an error.
                    if (res.isSuccessful && res.data.isNotEmpty()) {
                        val multiClass: Pair<String, MutableList<QuestionBoxGoodsRes.DataBean>> = Pair<String, MutableList<QuestionBoxGoodsRes.DataBean>>("全科套餐", ArrayList<QuestionBoxGoodsRes.DataBean>())
                        val singleClass: Pair<String, MutableList<QuestionBoxGoodsRes.DataBean>> = Pair<String, MutableList<QuestionBoxGoodsRes.DataBean>>("单科课程", ArrayList<QuestionBoxGoodsRes.DataBean>())
                        // The package group is added before the single group, so it always comes
                        // first, even when one of the two lists ends up empty.
                        pairs.add(multiClass)
                        pairs.add(singleClass)
                        for (temp in res.data) {
                            // Only isPackage == 1 counts as a package; any other value goes to the
                            // second group. Example: items with isPackage 1, 0, 1 give two items
                            // in the first list and one in the second.
                            if (temp.isPackage == 1) {
                                multiClass.second.add(temp)
                            } else {
                                singleClass.second.add(temp)
                            }
                        }
                    }
                    // Emits the grouped list once, so the success callback runs a single time per
                    // request.
                    Observable.just(pairs)
                }
                .toSubscribe(compositeSubscription, mvpView, { value: MutableList<Pair<String, MutableList<QuestionBoxGoodsRes.DataBean>>> ->
                    mvpView.onGetQuestionBoxGoodsSuccess(value)
                },
                        { e: Throwable ->
                            mvpView.onGetQuestionBoxGoodsFailure(e)
                        })
    }

}
