/*
 * Sends one opaque string as the "req" parameter of a POST to the secondary API address held by
 * WebUrl. It goes after any pairs the base class adds.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PostCheckUpgradeRequest extends BaseEduRequest {

    private String requestData;

    public PostCheckUpgradeRequest(String requestData) {
        this.requestData = requestData;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("req", requestData));
        return params;
    }

    @Override
    public String getUrl() {
        // The address is asked of the WebUrl singleton on each call rather than stored, so it
        // follows that object's current value.
        return WebUrl.getInstance().getSecondaryApiUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

}
