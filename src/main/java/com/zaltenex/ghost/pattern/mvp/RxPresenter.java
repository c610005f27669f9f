/*
 * Gives subclasses a stream that emits one "destroy" event and then completes when destroy is
 * called.
 */
package com.zaltenex.ghost.pattern.mvp;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPresenter {

    private PublishSubject<String> subject;

    public RxPresenter() {
        subject = PublishSubject.create();
    }

    public void destroy() {
        // A PublishSubject does not replay, so only subscribers already attached receive this
        // event.
        subject.onNext("destroy");
        subject.onCompleted();
    }

    protected Observable<String> getObservable() {
        return subject.asObservable();
    }

}
