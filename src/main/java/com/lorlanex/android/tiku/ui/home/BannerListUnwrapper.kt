/*
 * Given to flatMap, each banner response becomes a one-item stream of its data list. The emitted
 * value is the same list object the response holds, not a copy.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.tiku.model.Banner
import com.lorlanex.android.tiku.ui.home.response.HomeBannerRes
import rx.Observable
import rx.functions.Func1

/**
 * Unwraps the banner response and emits its data list as one item; a null data field is not
 * replaced.
 */
internal object BannerListUnwrapper : Func1<HomeBannerRes, Observable<List<Banner>>> {

    override fun call(homeBannerRes: HomeBannerRes): Observable<List<Banner>> {
        return Observable.just(homeBannerRes.data)
    }
}
