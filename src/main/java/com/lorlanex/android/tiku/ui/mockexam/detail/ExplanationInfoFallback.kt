/*
 * Used with onErrorResumeNext: turns any error into a single default-constructed
 * MockExplanationInfoRes, so the stream completes normally instead of failing.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail

import com.lorlanex.android.tiku.data.mockexam.response.MockExplanationInfoRes
import rx.Observable
import rx.functions.Func1

internal object ExplanationInfoFallback : Func1<Throwable, Observable<out MockExplanationInfoRes>> {
    override fun call(t: Throwable?): Observable<out MockExplanationInfoRes> {
        return Observable.just(MockExplanationInfoRes())
    }
}
