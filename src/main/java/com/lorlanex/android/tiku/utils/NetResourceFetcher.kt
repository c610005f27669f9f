/*
 * Wraps RxJava 1 observables so network work runs on the io scheduler and results arrive on the
 * Android main thread. Two variants add the subscription to a CompositeSubscription and drop
 * callbacks once the view is null or inactive; one of them also shows and hides a loading
 * indicator. The remaining forms take the observable as their first argument and forward to these
 * unchanged.
 */
package com.lorlanex.android.tiku.utils

import com.lorlanex.android.platform.mvp.MvpView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

fun <T> Observable<T>.toSubscribe(compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                                  next:((item: T) -> Unit),
                                  error: ((e: Throwable) -> Unit)) {
    // The first subscribeOn, nearest the source, makes the request run on io; the later
    // main-thread subscribeOn only moves doOnSubscribe, so showLoading runs on the main thread.
    compositeSubscription.add(subscribeOn(Schedulers.io())
        .doOnSubscribe { if (mvpView != null && mvpView.isActive) mvpView.showLoading() }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // When the view is null or no longer active, both hideLoading and the callback are
            // skipped, so results for a closed screen are dropped.
            if (mvpView != null && mvpView.isActive) {
                mvpView.hideLoading()
                next(it)
            }
        }, {
            if (mvpView != null && mvpView.isActive) {
                mvpView.hideLoading()
                error(it)
            }
        })
    )
}

fun <T> Observable<T>.toSubscribeWithoutLoading(compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                                          next:((item: T) -> Unit),
                                          error: ((e: Throwable) -> Unit)) {
    compositeSubscription.add(subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (mvpView != null && mvpView.isActive) {
                next(it)
            }
        }, {
            if (mvpView != null && mvpView.isActive) {
                error(it)
            }
    })
    )
}

/**
 * This subscription is added to no container and the view is never checked, so next and error run
 * even after the screen closes.
 */
fun <T> Observable<T>.toSubscribe(next:((item: T) -> Unit),
                                  error: ((e: Throwable) -> Unit)) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
                next(it)
        }, {
                error(it)
        })
}

/**
 * The calls above in the form that takes the observable first, as the presenters and the paging
 * sources call them.
 */
@JvmName("toSubscribeFirst")
fun <T> toSubscribe(observable: Observable<T>, compositeSubscription: CompositeSubscription, loadDataView: MvpView?,
                    onNext: ((item: T) -> Unit), onError: ((e: Throwable) -> Unit)) =
    observable.toSubscribe(compositeSubscription, loadDataView, onNext, onError)

@JvmName("toSubscribeWithoutLoadingFirst")
fun <T> toSubscribeWithoutLoading(observable: Observable<T>, compositeSubscription: CompositeSubscription, loadDataView: MvpView?,
                                  onNext: ((item: T) -> Unit), onError: ((e: Throwable) -> Unit)) =
    observable.toSubscribeWithoutLoading(compositeSubscription, loadDataView, onNext, onError)

@JvmName("toSubscribeFirst")
fun <T> toSubscribe(observable: Observable<T>, onSuccess: ((item: T) -> Unit), onError: ((e: Throwable) -> Unit)) =
    observable.toSubscribe(onSuccess, onError)
