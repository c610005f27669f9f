/*
 * Sets out the package detail screen's presenter requests and the view callbacks that report
 * documents, errors and refreshes, all through DocumentDownloadModel lists.
 */
package com.lorlanex.android.tiku.ui.material

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.ui.material.model.DocumentDownloadModel

interface MaterialPackageDetailActivityContract {

    interface MaterialPackageDetailPresenter<V: MvpView>: MvpPresenter<V> {
        fun getDocuments(pid: Long)
        /**
         * Takes the view's current models, which may be null, together with the package id.
         */
        fun refresh(mModels: List<DocumentDownloadModel>?, pid: Long)
    }

    interface MaterialPackageDetailMvpView: MvpView{
        fun showDocuments(models: List<DocumentDownloadModel>)
        fun onGetDocumentError(throwable: Throwable)
        /**
         * Kept apart from onGetDocumentError, so the view can tell a failed document load from
         * other failures.
         */
        fun onError(throwable: Throwable)
        fun onRefresh()
    }
}
