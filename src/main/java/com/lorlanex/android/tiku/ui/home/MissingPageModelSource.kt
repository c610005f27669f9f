/*
 * Used with Observable.create, it gives a stream that errors on every subscription without
 * emitting or completing, so any substitute must come from an error operator downstream.
 */
package com.lorlanex.android.tiku.ui.home

import com.lorlanex.android.tiku.ui.home.model.HomePageModel
import rx.Observable
import rx.Subscriber
import java.util.NoSuchElementException

/**
 * Source that never emits a page model and always fails at once with NoSuchElementException, so
 * subscribers only ever see onError.
 */
internal object MissingPageModelSource : Observable.OnSubscribe<HomePageModel> {

    override fun call(subscriber: Subscriber<in HomePageModel>) {
        subscriber.onError(NoSuchElementException())
    }
}
