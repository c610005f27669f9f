/*
 * Used with onErrorResumeNext: turns any error into one default-constructed GoodsGroupDetailRes,
 * so the stream completes normally instead of failing.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail

import com.velrono.data.server.response.GoodsGroupDetailRes
import rx.Observable
import rx.functions.Func1

internal object GoodsGroupDetailFallback : Func1<Throwable, Observable<out GoodsGroupDetailRes>> {
    override fun call(t: Throwable?): Observable<out GoodsGroupDetailRes> {
        return Observable.just(GoodsGroupDetailRes())
    }
}
