/*
 * Loads the free live courses for the stored current exam and hands a non-null result to a
 * registered EventCallback on the main thread. The caller registers the callback with
 * setEventCallback and passes a CompositeSubscription to loadFreeLiveCourses. The request is added
 * to that composite, so the caller can cancel it by clearing or unsubscribing the composite.
 */
package com.lorlanex.android.tiku.presenter;

import android.content.Context;

import com.duowan.mobile.utils.YLog;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeActivityPresenter {
    /**
     * This field is read when the response arrives, not when the request starts. A callback set
     * after loadFreeLiveCourses is called still receives the result, and if it is still null the
     * result is dropped.
     */
    private EventCallback callback;


    public interface EventCallback {
        void onFreeLiveCoursesLoaded(FreeOnLiveCourseResponse response);
    }

    /**
     * The request runs on a new thread and is delivered on the main thread. Failures are only
     * logged, so the callback never fires on error or on a null response.
     */
    public void loadFreeLiveCourses(Context context, CompositeSubscription subscription) {
        String examId = EduPrefStore.getInstance().getCurrentExamId(context);
        Subscription s = DataApiFactory.getInstance().getServerApi()
                .getFreeLiveClassRes(UserHelper.getUserPassport(context), examId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FreeOnLiveCourseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error("", e);
                    }

                    @Override
                    public void onNext(FreeOnLiveCourseResponse freeOnLiveCourseResponse) {
                        handleResponse(freeOnLiveCourseResponse);
                    }

                    public void handleResponse(FreeOnLiveCourseResponse response) {
                        if (null != response && null != callback) {
                            callback.onFreeLiveCoursesLoaded(response);
                        }
                    }
                });
        subscription.add(s);
    }

    public void setEventCallback(EventCallback callback) {
        this.callback = callback;
    }
}
