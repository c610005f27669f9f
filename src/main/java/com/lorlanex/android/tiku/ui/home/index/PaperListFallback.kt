/*
 * Used with onErrorResumeNext after PaperListUnwrapper, so the entrance paper stream always yields
 * one list. The throwable is accepted as nullable and never read.
 */
package com.lorlanex.android.tiku.ui.home.index

import com.lorlanex.android.tiku.model.PaperInfo
import rx.Observable
import rx.functions.Func1

object PaperListFallback : Func1<Throwable, Observable<out List<PaperInfo>>> {

    override fun call(throwable: Throwable?): Observable<out List<PaperInfo>> {
        // Turns any error into an empty list, so paper loading failures never reach the
        // subscriber's error path.
        return Observable.just(ArrayList<PaperInfo>())
    }
}
