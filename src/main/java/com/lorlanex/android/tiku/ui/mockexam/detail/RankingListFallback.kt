/*
 * Used with onErrorResumeNext: turns any error into one default-constructed MockRankingListRes, so
 * the stream completes normally instead of failing.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail

import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListRes
import rx.Observable
import rx.functions.Func1

internal object RankingListFallback : Func1<Throwable, Observable<out MockRankingListRes>> {
    override fun call(t: Throwable?): Observable<out MockRankingListRes> {
        return Observable.just(MockRankingListRes())
    }
}
