/*
 * Extension functions that run a request on the io scheduler, deliver its result on the main
 * thread and register the subscription with the presenter's CompositeSubscription. The overloads
 * differ only in whether the view's loading is shown. subscribeWith, subscribeWithOption and
 * subscribeInBackground all route to subscribeWithView or subscribeWithLoading.
 */
package com.lorlanex.android.platform.kt

import com.lorlanex.android.platform.mvp.MvpView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Runs the request on the io scheduler and hands its result or error to the callbacks on the main
 * thread, only while the view is active; the subscription goes into compositeSubscription, so the
 * presenter's detach cancels it.
 */
fun <T> Observable<T>.subscribeWithView(
    compositeSubscription: CompositeSubscription,
    mvpView: MvpView?,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    // Each callback checks isActive when it fires, so a view that went inactive in the meantime
    // gets nothing. A null view is never active, so neither callback runs. Unsubscribing or
    // clearing compositeSubscription cancels the request.
    compositeSubscription.add(subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ if (mvpView?.isActive == true) onNext(it) }, { if (mvpView?.isActive == true) onError(it) }))
}

/**
 * As subscribeWithView, with the view's loading shown while the request runs and hidden before
 * its result or error is handed on.
 */
fun <T> Observable<T>.subscribeWithLoading(
    compositeSubscription: CompositeSubscription,
    mvpView: MvpView?,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    // Shown on the calling thread, before the request is even subscribed.
    mvpView?.showLoading()
    // Example: subscribeWithLoading with visibleLoading false goes through subscribeWithOption to
    // subscribeWithView, while true leads back here.
    subscribeWithView(compositeSubscription, mvpView,
        { mvpView?.hideLoading(); onNext(it) },
        { mvpView?.hideLoading(); onError(it) })
}

/** As subscribeWithLoading, the loading shown only when visibleLoading is true. */
fun <T> Observable<T>.subscribeWithLoading(
    compositeSubscription: CompositeSubscription,
    mvpView: MvpView?,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
    visibleLoading: Boolean
) = subscribeWithOption(compositeSubscription, mvpView, onNext, onError, visibleLoading)

/** The presenters' name for subscribeWithLoading: a request the user waits on. */
fun <T> Observable<T>.subscribeWith(
    compositeSubscription: CompositeSubscription,
    mvpView: MvpView?,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
) = subscribeWithLoading(compositeSubscription, mvpView, onNext, onError)

/** As subscribeWith, the loading shown only with showLoading (the default). */
fun <T> Observable<T>.subscribeWithOption(
    compositeSubscription: CompositeSubscription,
    mvpView: MvpView?,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
    showLoading: Boolean = true
) = if (showLoading) subscribeWithLoading(compositeSubscription, mvpView, onNext, onError)
    else subscribeWithView(compositeSubscription, mvpView, onNext, onError)

/** The presenters' name for subscribeWithView: a request run in the background, no loading shown. */
fun <T> Observable<T>.subscribeInBackground(
    compositeSubscription: CompositeSubscription,
    mvpView: MvpView?,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
) = subscribeWithView(compositeSubscription, mvpView, onNext, onError)
