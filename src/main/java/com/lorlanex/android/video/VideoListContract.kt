/*
 * Splits the list screen into two roles. The presenter runs the first load and the next-page loads
 * and reports the paging offset. The view shows a first page, appends later pages, handles the two
 * kinds of failure separately and turns load-more on or off.
 */
package com.lorlanex.android.video

import com.lorlanex.android.examchannel.model.HomeMallVideo
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

/**
 * The video list of one second-level category: the first page, the pages after it, and where the
 * paging stands.
 */
interface VideoListContract {
    interface VideoListMvpView : MvpView {
        fun showVideos(videos: List<HomeMallVideo>)
        fun appendVideos(videos: List<HomeMallVideo>)
        fun showLoadError(throwable: Throwable)
        fun showLoadMoreError(throwable: Throwable)
        fun setLoadMoreEnable(enable: Boolean)
    }

    interface VideoListMvpPresenter<V : VideoListMvpView> : MvpPresenter<V> {
        fun load()
        fun loadMore()
        fun getCurrentOffset(): Int
    }
}
