/*
 * Base activity for mall screens that owns an RxJava CompositeSubscription for its lifetime and
 * adds an examinationID property, taken from the app service, to its tracking data.
 */
package com.zaltenex.newclass.mall.base;

import android.os.Bundle;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.service.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class MallBaseActivity extends BaseActivity {

    protected CompositeSubscription compositeSubscription;

    /**
     * Returns null until onCreate has run.
     */
    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("examinationID", ServiceFactory.getAppService().getIntentIdString(getApplicationContext()));
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so a subclass that uses the container in its own onCreate
        // after calling super gets a non-null one.
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every subscription held and empties the container.
        compositeSubscription.clear();
    }


}
