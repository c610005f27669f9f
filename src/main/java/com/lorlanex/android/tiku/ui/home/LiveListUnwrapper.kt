/*
 * Given to flatMap, each live list response becomes a one-item stream of its data list followed by
 * completion, so downstream operators receive the list without its wrapper.
 */
package com.lorlanex.android.tiku.ui.home

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.velrono.data.server.response.HomeLiveListRes
import rx.Observable
import rx.functions.Func1

/**
 * Unwraps the live list response and emits its data list as a single item, null included.
 */
internal object LiveListUnwrapper : Func1<HomeLiveListRes, Observable<List<GoodsLiveDetailBean>>> {

    override fun call(homeLiveListRes: HomeLiveListRes): Observable<List<GoodsLiveDetailBean>> {
        return Observable.just(homeLiveListRes.data)
    }
}
