/*
 * Converts a load-more page response into HomeMallVideo rows, wrapped in a single-item Observable
 * so it can be used with flatMap. The cover comes from longPic, falling back to an empty string
 * when it is null. An unsuccessful response, null data or a total of 0 yields an empty list, not
 * an error.
 */
package com.lorlanex.android.video

import com.velrono.data.server.discover.response.VideoArticleListRes
import com.lorlanex.android.examchannel.model.HomeMallVideo
import rx.Observable
import rx.functions.Func1

object MoreVideoListMapper :
    Func1<VideoArticleListRes, Observable<out List<HomeMallVideo>>> {
    override fun call(res: VideoArticleListRes): Observable<out List<HomeMallVideo>> {
        val list = mutableListOf<HomeMallVideo>()
        val data = res.data
        if (res.isSuccessful && data != null) {
            if (data.total > 0) {
                data.records.forEach {
                    list.add(
                        HomeMallVideo(
                            it.id,
                            coverImage = it.longPic ?: "",
                            title = it.title,
                            playCount = it.viewCount.toLong(),
                            publisherName = it.author.name,
                        )
                    )
                }
            }
        }
        // An empty list makes the presenter's size check turn paging off instead of reporting an
        // error.
        return Observable.just(list)
    }
}
