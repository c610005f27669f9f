/*
 * A fire-and-forget call: the request is subscribed on the io scheduler and its answer is dropped.
 */
package com.lorlanex.android.tiku.utils;

import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.repository.base.BooleanRes;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Requests the screens send without waiting for an answer.
 */
public class ApiUtils {

    /** Adds an exercise's duration, in seconds, to the user's practice time of the category's box. */
    public static void savePracticeDuration(String passport, int categoryId, long boxId, long duration) {
        // The method returns at once. No observeOn is set, so the callbacks are never moved to the
        // main thread, and the subscription is not kept, so it cannot be cancelled.
        ApiFactory.getInstance().getJApi()
                .savePracticeDuration(passport, categoryId, boxId, duration)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged; the duration is neither retried nor kept.
                        YLog.error("ApiUtils", "savePracticeDuration", e);
                    }

                    @Override
                    public void onNext(BooleanRes res) {
                    }
                });
    }
}
