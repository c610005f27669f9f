/*
 * Base activity that owns an RxJava CompositeSubscription for its lifetime and adds an
 * examinationID property to analytics data. It also provides UIHandler, a Handler that passes each
 * message to handleUiMessage on the activity it weakly references. The container is created in
 * onCreate and cleared in onDestroy, so subscriptions belong between those two calls.
 */
package com.zaltenex.newclass.order.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorlanex.android.platform.AppBasePermissionivity;
import com.lorlanex.android.service.ServiceFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class OrderBaseActivity extends AppBasePermissionivity {

    /**
     * Null before onCreate runs; outside code reaches it through the getter.
     */
    protected CompositeSubscription compositeSubscription;

    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // The value comes from getIntentIdString of the app service, called with the application
        // context.
        properties.put("examinationID", ServiceFactory.getAppService().getIntentIdString(this.getApplicationContext()));
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes everything added so far but leaves the container usable.
        compositeSubscription.clear();
    }

    protected static class UIHandler extends Handler {

        /**
         * A weak reference, so a queued message does not keep a destroyed activity in memory; once
         * the activity is collected, its messages are dropped.
         */
        private WeakReference<OrderBaseActivity> activityRef;

        public UIHandler(OrderBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderBaseActivity activity = activityRef.get();
            if (activity != null) {
                // The activity itself is passed in, so overrides can act on it without holding
                // their own reference.
                activity.handleUiMessage(activity, msg);
            }
        }
    }


    /**
     * 处理通过 UIHandler 分发的消息，由子类重写
     */
    protected void handleUiMessage(Activity activity, Message msg) {

    }
}
