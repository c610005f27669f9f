/*
 * Fetches the material list for a category and passes its data to IMaterialMvpView, or the error
 * to onError, through toSubscribe.
 */
package com.lorlanex.android.tiku.presenter

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract.IMaterialMvpView
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract.IMaterialPresenter
import com.lorlanex.android.tiku.utils.toSubscribe

class MaterialPresenterImpl<V : IMaterialMvpView>(private val iTikuApi: ITikuApi) : BaseMvpPresenter<V>(), IMaterialPresenter<V> {

    override fun getMaterialList(token: String, categoryId: Int) {
        // Unlike the chapter and knowledge calls, this API takes the token first.
        iTikuApi.loadMaterialList(token, categoryId)
            .toSubscribe(compositeSubscription, mvpView, {
                mvpView.onGetMaterialList(it.data)
            },{
                mvpView.onError(it)
            })
    }
}
