/*
 * Loads a material package's documents and joins each with its local download state. The
 * DownloadFileDao row matched by URL supplies a DownloadManager id, and the DownloadManager cursor
 * for that id supplies status and local URI. refresh later re-reads that state for the models
 * sharing one download id and updates those same objects in place before notifying the view.
 */
package com.lorlanex.android.tiku.ui.material

import android.app.DownloadManager
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.TikuApp
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.storage.dao.DownloadFileDao
import com.lorlanex.android.tiku.ui.material.model.DocumentDownloadModel
import com.lorlanex.android.tiku.utils.toSubscribe
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import rx.Observable

/**
 *  资料包详情主页面 presenter
 */
class MaterialPackageDetailPresenterImpl<V>(
        private val iTikuApi: ITikuApi,
        private val downloadManager: DownloadManager) :
        BaseMvpPresenter<V>(), MaterialPackageDetailActivityContract.MaterialPackageDetailPresenter<V>
        where V : MaterialPackageDetailActivityContract.MaterialPackageDetailMvpView {

    override fun getDocuments(packId: Long) {
        // The lookups run inside flatMap on the API response. An unsuccessful response or one with
        // no documents produces an empty list, not an error.
        val observable = iTikuApi.getDocuments(packId).flatMap {
            val documents = arrayListOf<DocumentDownloadModel>()
            if (it.isSuccessful && it.data.isNotEmpty()) {
                val localDocumentAll = TikuApp.getDbProxy().downloadFileDao

                for (document in it.data) {
                    // A document with no matching local row, or whose id DownloadManager no longer
                    // returns, keeps the model's default download fields.
                    var documentModel = DocumentDownloadModel(document)
                    // Matching is by exact document URL, so several local rows can match one
                    // document.
                    val queryByUrl = localDocumentAll.queryBuilder()
                            .where(DownloadFileDao.Properties.FileUrl.eq(document.documentUrl))
                            .list()
                    if (!queryByUrl.isEmpty()) {
                        // 仅查询第一条是否为downloadId 其他为顺延 无用
                        val localDoc = queryByUrl[0]
                        val downloadId = localDoc.downloadId
                        val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                        // When DownloadManager has no record for the id, the cursor is empty and
                        // none of the three fields is set, not even downloadId.
                        if (cursor.moveToFirst()) {
                            // "local_uri" and "status" are DownloadManager's COLUMN_LOCAL_URI and
                            // COLUMN_STATUS. status holds one of the STATUS_* constants, and the
                            // URI can be null while no file has been written.
                            val userUri = cursor.getString(cursor.getColumnIndex("local_uri"))
                            val downloadStatus = cursor.getInt(cursor.getColumnIndex("status"))
                            documentModel.downloadId = downloadId
                            documentModel.downloadState = downloadStatus
                            documentModel.fileLocalPath = userUri
                        }
                        // Closed whether or not a row was found, so each lookup releases its
                        // cursor.
                        cursor.close()
                    }
                    documents.add(documentModel)
                }
            }
            Observable.just(documents)
        }
        observable.toSubscribe(compositeSubscription, view, {
            view.showDocuments(it)
        }, {
            view.onGetDocumentError(it)
        })
    }

    /**
     * Only models whose downloadId equals the given id are updated, and they are mutated inside
     * the caller's list. The emitted list is the same list, or an empty one when null. The view
     * only gets onRefresh, not the list.
     */
    override fun refresh(documents: List<DocumentDownloadModel>?, downloadId: Long) {
        Observable.create<List<DocumentDownloadModel>> {
            val filter = documents.orEmpty().filter {
                it.downloadId == downloadId
            }
            filter.forEach {
                val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                if (cursor.moveToFirst()) {
                    val userUri = cursor.getString(cursor.getColumnIndex("local_uri"))
                    val downloadStatus = cursor.getInt(cursor.getColumnIndex("status"))
                    it.downloadState = downloadStatus
                    it.fileLocalPath = userUri
                }
                cursor.close()
            }
            it.onNext(documents.orEmpty())
            it.onCompleted()
        }.toSubscribeWithoutLoading(compositeSubscription, view, {
            view.onRefresh()
        }, {
            view.onError(it)
        })
    }
}
