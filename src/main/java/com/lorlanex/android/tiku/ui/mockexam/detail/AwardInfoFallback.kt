/*
 * Used with onErrorResumeNext: turns any error into a single default-constructed
 * MockExamAwardInfoRes, so the stream completes normally instead of failing.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail

import com.lorlanex.android.tiku.data.mockexam.response.MockExamAwardInfoRes
import rx.Observable
import rx.functions.Func1

internal object AwardInfoFallback : Func1<Throwable, Observable<out MockExamAwardInfoRes>> {
    override fun call(t: Throwable?): Observable<out MockExamAwardInfoRes> {
        return Observable.just(MockExamAwardInfoRes())
    }
}
