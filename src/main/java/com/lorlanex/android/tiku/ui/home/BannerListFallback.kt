/*
 * Given to onErrorResumeNext, it never reads the throwable; the stream goes on with one new empty
 * list and then completes normally.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.tiku.model.Banner
import rx.Observable
import rx.functions.Func1

/**
 * Error fallback that swaps any banner failure for an empty mutable list, keeping the page build
 * going.
 */
internal object BannerListFallback : Func1<Throwable, Observable<out List<Banner>>> {

    override fun call(throwable: Throwable): Observable<out List<Banner>> {
        return Observable.just(mutableListOf<Banner>())
    }
}
