/*
 * Base fragment for mall screens. It owns one CompositeSubscription for the fragment's life, made
 * in onCreate and cleared in onDestroy. It also supplies an overridable page name and a tracking
 * property set tagged with the app's intent id string.
 */
package com.zaltenex.newclass.mall.base;

import android.os.Bundle;

import com.lorlanex.android.platform.BaseFragment;
import com.lorlanex.android.service.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * The mall's base fragment: like MallBaseActivity, it holds the requests it starts in one
 * subscription set, cleared when the fragment goes, and tags its tracking with the exam id.
 */
public class MallBaseFragment extends BaseFragment {

    protected CompositeSubscription compositeSubscription;

    /** The page's name in tracking and in the pages it opens. */
    protected String getPageName() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so subclasses must not add to it before their super.onCreate call.
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes the held requests, so none delivers into a destroyed fragment.
        compositeSubscription.clear();
    }

    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // The id is read from the app service for this fragment's context each time, so the value
        // reflects the current host.
        properties.put("examinationID", ServiceFactory.getAppService().getIntentIdString(getContext()));
        return properties;
    }
}
