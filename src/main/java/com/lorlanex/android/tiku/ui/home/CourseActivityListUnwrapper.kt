/*
 * Given to flatMap on the activity request, each response becomes a stream of exactly one item,
 * its data list, followed by completion, so later operators work on the list without the wrapper.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.tiku.model.CourseActivity
import com.lorlanex.android.tiku.ui.home.response.CourseActivityRes
import rx.Observable
import rx.functions.Func1

/**
 * Unwraps the activity response and emits its data as a single item; a null data field is passed
 * through unchanged.
 */
internal object CourseActivityListUnwrapper : Func1<CourseActivityRes, Observable<List<CourseActivity>>> {

    override fun call(courseActivityRes: CourseActivityRes): Observable<List<CourseActivity>> {
        return Observable.just(courseActivityRes.data)
    }
}
