/*
 * A process-wide event bus: post pushes any object into one shared subject, and each toObservable
 * stream filters that down to one class, so a subscriber gets only events posted after it
 * subscribed. The View and Activity variants add an end signal next to that filter. A one-shot
 * lifecycle listener, which removes itself when it fires, feeds that signal, and takeUntil cuts
 * the stream. Subscriptions go back to the caller, who ends them with unsubscribe where no
 * lifecycle does it.
 */
package com.zaltenex.ghost.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus on RxJava: posted events reach every subscriber of their class.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so that post may be called from several threads at once; a bare PublishSubject
     * needs its onNext calls not to overlap.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * ofType matches subclasses too, so an event whose class extends eventType also reaches this
     * stream.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Events of the type while the view stays attached to a window; the stream ends once the
     * view is detached.
     */
    public <T> Observable<T> toObservableFor(Class<T> eventType, View view) {
        // One subject per call. It emits once when the view detaches, and the takeUntil below then
        // completes the stream and unsubscribes it from the bus.
        final PublishSubject<Object> detached = PublishSubject.create();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removed before emitting, so only the first detach fires it and the view does not
                // keep the listener.
                v.removeOnAttachStateChangeListener(this);
                detached.onNext(v);
            }
        });
        return toObservable(eventType).takeUntil(detached);
    }

    public <T> Observable<T> toObservable(Class<T> eventType, View view) {
        return toObservableFor(eventType, view);
    }

    /** Events of the type until the activity is destroyed. */
    public <T> Observable<T> toObservable(Class<T> eventType, final Activity activity) {
        final PublishSubject<Object> destroyed = PublishSubject.create();
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                // Callbacks arrive for every activity of the application; only the one passed in
                // ends the stream.
                if (a == activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    destroyed.onNext(a);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        return toObservable(eventType).takeUntil(destroyed);
    }

    public static void unsubscribe(Subscription subscription) {
        // Accepts null and already-ended subscriptions, so teardown code can call it without
        // checks.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
