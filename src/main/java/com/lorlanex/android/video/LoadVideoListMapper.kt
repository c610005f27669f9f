package com.lorlanex.android.video

import com.velrono.data.server.discover.response.VideoArticleListRes
import com.lorlanex.android.examchannel.model.HomeMallVideo
import rx.Observable
import rx.functions.Func1

/**
 * Maps a first-page response to list items, taking the cover for scene 2 (none: an empty one, the
 * row's placeholder shows). An unsuccessful
 * response, null data or a total of 0 yields an empty list, not an error.
 */
object LoadVideoListMapper : Func1<VideoArticleListRes, Observable<out List<HomeMallVideo>>> {
    override fun call(res: VideoArticleListRes): Observable<out List<HomeMallVideo>> {
        val list = mutableListOf<HomeMallVideo>()
        val data = res.data
        if (res.isSuccessful && data != null) {
            if (data.total > 0) {
                data.records.forEach {
                    list.add(
                        HomeMallVideo(
                            it.id,
                            coverImage = it.getCoverImageByScene(2) ?: "",
                            title = it.title,
                            playCount = it.viewCount.toLong(),
                            publisherName = it.author.name,
                        )
                    )
                }
            }
        }
        // Always emits exactly one list, possibly empty, so the subscriber's success branch runs
        // in every case.
        return Observable.just(list)
    }
}
