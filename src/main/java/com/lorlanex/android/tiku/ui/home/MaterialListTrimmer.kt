/*
 * Given to flatMap on the material activity request. Example: a 5-entry list comes out as entries
 * 0, 1 and 2, while a 3-entry list is emitted whole.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import rx.Observable
import rx.functions.Func1

/**
 * Trims the material list to at most three entries; activityListRes.data and its list must be
 * non-null or this throws.
 */
internal object MaterialListTrimmer : Func1<ActivityListRes, Observable<List<ActivityListRes.DataBean.ListBean>>> {

    override fun call(activityListRes: ActivityListRes): Observable<List<ActivityListRes.DataBean.ListBean>> {
        // Only the first three entries are shown on the home page
        val newListRes = if (activityListRes.data.list.size > 3) {
            // subList is a view over the original list, not a copy.
            activityListRes.data.list.subList(0, 3)
        } else {
            activityListRes.data.list
        }

        // Either branch emits a list backed by the response's own list, not a copy of it.
        return Observable.just(newListRes)
    }
}
