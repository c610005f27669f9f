/*
 * Given to onErrorResumeNext, it never reads the throwable; the stream goes on with one
 * default-constructed HomePageModel and then completes.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.tiku.ui.home.model.HomePageModel
import rx.Observable
import rx.functions.Func1

/**
 * On any cache error, emits a freshly built HomePageModel instead, so downstream code never
 * receives a failure.
 */
internal object PageModelCacheFallback : Func1<Throwable, Observable<out HomePageModel>> {

    override fun call(throwable: Throwable): Observable<HomePageModel> {
        return Observable.just(HomePageModel())
    }
}
