/*
 * Given to flatMap, each configuration response becomes a one-item stream of its data object
 * followed by completion, so the configuration reaches downstream operators without the wrapper.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.tiku.data.entity.HomeConfiguration
import com.lorlanex.android.tiku.data.response.HomeConfigurationRes
import rx.Observable
import rx.functions.Func1

/**
 * Unwraps the home configuration response and emits its data as one item without a null check.
 */
internal object HomeConfigurationUnwrapper : Func1<HomeConfigurationRes, Observable<HomeConfiguration>> {

    override fun call(homeConfigurationRes: HomeConfigurationRes): Observable<HomeConfiguration> {
        return Observable.just(homeConfigurationRes.data)
    }
}
