/*
 * Given to flatMap on the entrance paper request, each response becomes a one-item stream of its
 * papers. HomeFragmentPresenter takes the first paper as its entrance section.
 */
package com.lorlanex.android.tiku.ui.home.index

import com.lorlanex.android.tiku.data.histroyreal.PaperListRes
import com.lorlanex.android.tiku.model.PaperInfo
import rx.Observable
import rx.functions.Func1

object PaperListUnwrapper : Func1<PaperListRes, Observable<out List<PaperInfo>>> {

    override fun call(hqHistoryRealPapersRes: PaperListRes): Observable<out List<PaperInfo>> {
        // Unwraps the response to its paper list; data is passed through as is, without a null
        // check.
        return Observable.just(hqHistoryRealPapersRes.data)
    }
}
