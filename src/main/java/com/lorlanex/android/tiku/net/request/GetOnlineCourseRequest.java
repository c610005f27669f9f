/*
 * Builds a GET for the live courses of one box, sending box_id with the base parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The live courses of a box.
 */
public class GetOnlineCourseRequest extends BaseEduRequest {

    private String boxId;

    public GetOnlineCourseRequest(String boxId) {
        this.boxId = boxId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("box_id", boxId));
        return params;
    }

    @Override
    public String getUrl() {
        // Course url plus "/online"; the detail request uses the same root with "/online_detail",
        // so the suffix alone picks the endpoint.
        return WebUrl.getInstance().getCourseUrl() + "/online";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
