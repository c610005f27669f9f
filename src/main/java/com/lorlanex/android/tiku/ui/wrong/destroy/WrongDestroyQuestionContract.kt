/*
 * Declares the contract for the destroyed wrong-question chapter screen. The presenter is asked
 * for chapters by token, box, category and teach ids, and the view receives the chapter list,
 * question ids or an error.
 */
package com.lorlanex.android.tiku.ui.wrong.destroy

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.storage.bean.Chapter

interface WrongDestroyQuestionContract {
    /**
     * MVP的View接口，定义View应该具备的行为
     */
    interface IWrongDestroyQuestionMvpView : MvpView {
        /**
         * The list may be null, so implementations must handle that case.
         */
        fun onGetChapterList(list: List<Chapter>?)
        fun onGetErrorQuestion(questions : LongArray)
        fun onError(throwable: Throwable)
    }

    /**
     * MVP的P层接口，定义接收V层什么样的交互请求
     */
    interface IWrongDestroyQuestionPresenter<V : MvpView> : MvpPresenter<V> {
        fun getChapterList(token: String, boxId: Long,categoryId: Long, teachId: Long)
    }
}
