/*
 * Given to onErrorResumeNext, the throwable is never read, and the stream goes on with one
 * read-only empty list and completes, so a zip waiting on it still gets its value.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.tiku.model.CourseActivity
import rx.Observable
import rx.functions.Func1

/**
 * Error fallback that replaces any failure with one empty activity list, so the combined home page
 * still loads.
 */
internal object CourseActivityListFallback : Func1<Throwable, Observable<out List<CourseActivity>>> {

    override fun call(throwable: Throwable): Observable<out List<CourseActivity>> {
        return Observable.just(emptyList<CourseActivity>())
    }
}
