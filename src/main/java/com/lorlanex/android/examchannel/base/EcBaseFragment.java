/*
 * Base fragment for automatic screen tracking: each page reports a title from getPageName and the
 * current exam ID from the app service, with no screen URL.
 */
package com.lorlanex.android.examchannel.base;

import com.lorlanex.android.platform.BaseFragment;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class EcBaseFragment extends BaseFragment implements ScreenAutoTracker {

    /**
     * The default title is the runtime subclass's simple name, so each subclass reports its own
     * name unless it overrides this.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", getPageName());
        properties.put("examinationID", ServiceFactory.getAppService().getIntentIdString(getContext()));

        return properties;
    }

    @Override
    public String getScreenUrl() {
        return null;
    }
}
