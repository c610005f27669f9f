/*
 * Loads a category's videos page by page using offset-based requests. load() resets the offset to
 * 0 and replaces the view's list, while loadMore() advances the offset by pageSize and appends to
 * the list. Both send the API call through a mapper and subscribeWithView, which ties the
 * subscription to compositeSubscription and mvpView. A page shorter than pageSize turns load-more
 * off in the view.
 */
package com.lorlanex.android.video

import com.velrono.data.server.impl.IDiscoverjApi
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter

class VideoListMvpPresenterImpl<V : VideoListContract.VideoListMvpView>(
    private val discoverApi: IDiscoverjApi,
    private val secondCategoryId: Int
) : BaseMvpPresenter<V>(), VideoListContract.VideoListMvpPresenter<V> {

    private val prefetchCount = 5
    private val pageSize = 20
    private var offset = 1

    override fun loadMore() {
        // The offset is advanced before the request (for example, 0 becomes 20 after the first
        // page), so a failure has to undo it.
        offset += pageSize
        discoverApi.getVideoArticleList(null, null, offset, pageSize, 2, secondCategoryId, null, 1)
                .flatMap(MoreVideoListMapper).subscribeWithView(
            compositeSubscription,
            mvpView,
            { list ->
                if (list.size < pageSize) {
                    mvpView.setLoadMoreEnable(false)
                }

                // Rows are appended even when the page is short or empty, after paging has been
                // turned off.
                mvpView.appendVideos(list)
            },
            { throwable ->
                // roll back the offset so the same page is requested again
                offset -= pageSize
                mvpView.showLoadMoreError(throwable)
            }
        )
    }

    override fun getCurrentOffset(): Int {
        return offset
    }

    override fun load() {
        // Restarting from 0 means a refresh after several loadMore calls requests the first page
        // again.
        offset = 0
        discoverApi.getVideoArticleList(null, null, offset, pageSize, 2, secondCategoryId, null, 1)
                .flatMap(LoadVideoListMapper).subscribeWithView(
            compositeSubscription,
            mvpView,
            { list ->

                if (list.size < pageSize) {
                    // As in loadMore(), a short first page means the server has nothing further,
                    // so paging stays off.
                    mvpView.setLoadMoreEnable(false)
                } else {
                    mvpView.setLoadMoreEnable(true)
                }
                mvpView.showVideos(list)
            },
            { throwable ->
                mvpView.showLoadError(throwable)
            }
        )
    }

}
