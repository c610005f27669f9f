/*
 * Error handler for the mock subject list request. It ignores the throwable, emits one new empty
 * MockSubjectListRes, then completes.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail

import com.lorlanex.android.tiku.data.mockexam.response.MockSubjectListRes
import rx.Observable
import rx.functions.Func1

/**
 * Turns any error into an empty response, which is not successful, so no subject section is added.
 */
internal object MockSubjectListFallback : Func1<Throwable, Observable<out MockSubjectListRes>> {
    override fun call(t: Throwable?): Observable<out MockSubjectListRes> {
        return Observable.just(MockSubjectListRes())
    }
}
