/*
 * Base fragment that gives analytics screen properties: a $title that defaults to the class's
 * simple name, plus examinationID from the app service, with no screen URL.
 */
package com.zaltenex.newclass.order.base;

import com.lorlanex.android.platform.BaseFragment;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBaseFragment extends BaseFragment implements ScreenAutoTracker {

    @Override
    public String getScreenUrl() {
        // Returning null reports no custom screen URL to the tracker.
        return null;
    }

    /**
     * 用于渲染 App 浏览页面事件的自定义属性 $title。默认返回的是当前 Fragment 类名
     *
     * @return Fragment 页面的 Title
     */
    protected String getPageTitle() {
        return this.getClass().getSimpleName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // getPageTitle can be overridden, so a subclass can change $title without overriding this
        // method.
        properties.put("$title", getPageTitle());//当前页面的title
        properties.put("examinationID", ServiceFactory.getAppService().getIntentIdString(getContext()));
        return properties;
    }
}
