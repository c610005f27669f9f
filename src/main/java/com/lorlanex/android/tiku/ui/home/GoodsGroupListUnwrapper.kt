/*
 * Turns a GoodsGroupRes into an RxJava 1 Observable of its group list, as a stateless singleton
 * function whose signature suits flatMap.
 */
package com.lorlanex.android.tiku.ui.home

import com.velrono.data.server.entity.GoodsGroupListBean
import com.velrono.data.server.response.GoodsGroupRes
import rx.Observable
import rx.functions.Func1

internal object GoodsGroupListUnwrapper : Func1<GoodsGroupRes, Observable<List<GoodsGroupListBean>>> {

    override fun call(goodsGroupRes: GoodsGroupRes): Observable<List<GoodsGroupListBean>> {
        // Emits the response's data exactly once, then completes.
        return Observable.just(goodsGroupRes.data)
    }
}
