/*
 * Pairs each presenter request with the view callbacks it ends in. Every presenter method has one
 * success method and one failure method on the view, and the failure method takes a Throwable.
 * That Throwable is either a stream error or an exception carrying the server's message.
 */
package com.lorlanex.android.tiku.ui.material

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.ui.material.data.ActivityDetailRes
import com.lorlanex.android.tiku.ui.material.data.DocumentsRes

interface MaterialGroupDetailActivityContract {

    interface IMaterialGroupDetailPresenter<V : MvpView> : MvpPresenter<V> {

        fun createGroup(activityId: Int, openId: String)

        fun getActivityDetail(openId: String, activityId: Int)

        fun getDocuments(pid: Long)
    }

    interface  IMaterialGroupDetailMvpView : MvpView {

        fun onCreateGroupSuccess()

        fun onCreateGroupFailure(throwable: Throwable)

        fun onGetActivityDetail(bean: ActivityDetailRes.DataBean)

        fun onGetActivityDetailFailure(throwable: Throwable)

        /**
         * Receives the whole document list from one reply; the presenter does no paging or
         * filtering.
         */
        fun onGetDocuments(beans: List<DocumentsRes.DataBean>)

        fun onGetDocumentsFailure(throwable: Throwable)
    }
}
