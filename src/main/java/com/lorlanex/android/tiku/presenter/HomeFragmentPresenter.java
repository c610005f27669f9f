/*
 * Fetches a subject's home configuration through the shared API, requesting on the io scheduler
 * and delivering on the main thread, then passes the result to the callback. The caller's
 * CompositeSubscription owns the request, so unsubscribing it cancels a load still in flight.
 */
package com.lorlanex.android.tiku.presenter;

import android.content.Context;

import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.response.HomeConfigurationRes;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the home page's configuration of a subject (its background picture and which entries are
 * new) for HomeFragment.
 */
public class HomeFragmentPresenter {
    private EventCallback callback;

    public interface EventCallback {
        void onHomeConfigurationLoaded(HomeConfigurationRes res);
    }

    public void loadHomeConfiguration(Context context, CompositeSubscription subscription, long subjectId) {
        Subscription s = ApiFactory.getInstance().getTikuApi()
                .getHomeConfiguration(subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeConfigurationRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the callback hears of success alone, so the
                        // fragment keeps its current look when a load fails.
                        YLog.error("HomeFragmentPresenter", e);
                    }

                    @Override
                    public void onNext(HomeConfigurationRes res) {
                        // The callback is read when the result arrives, so a callback set after
                        // loadHomeConfiguration was called still receives it.
                        if (callback != null) {
                            callback.onHomeConfigurationLoaded(res);
                        }
                    }
                });
        subscription.add(s);
    }

    public void setEventCallback(EventCallback callback) {
        this.callback = callback;
    }
}
