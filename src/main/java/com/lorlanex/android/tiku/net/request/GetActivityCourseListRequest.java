/*
 * Requests the course list of one activity by GET. It adds activityId to the base parameters and
 * uses WebUrl's tiku activity URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 活动课程列表
 */
public class GetActivityCourseListRequest extends BaseEduRequest {

    private int activityId;

    public GetActivityCourseListRequest(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The int id is sent as decimal text. Zero or negative ids are sent unchanged, because
        // nothing here checks them.
        params.add(new BasicNameValuePair("activityId", String.valueOf(activityId)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getTikuActivityUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
