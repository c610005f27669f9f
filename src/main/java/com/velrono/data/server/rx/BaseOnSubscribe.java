/*
 * Base for RxJava 1 sources: Observable runs call once for each subscribe, and call delegates to
 * the subclass's onSubscribe.
 */
package com.velrono.data.server.rx;

import rx.Observable;
import rx.Subscriber;

/**
 * Work that runs for each subscriber: onSubscribe does it and hands the subscriber its result;
 * what it throws goes to the subscriber as an error.
 */
public abstract class BaseOnSubscribe<T> implements Observable.OnSubscribe<T> {

    @Override
    public void call(Subscriber<? super T> subscriber) {
        try {
            onSubscribe(subscriber);
        } catch (RuntimeException e) {
            subscriber.onError(e);
        }
    }

    public abstract void onSubscribe(Subscriber<? super T> subscriber);
}
