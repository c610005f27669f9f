/*
 * Fetches one course's details by GET. It sends the platform, the token and the int course id as
 * cid to WebUrl's all-list detail URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 课程详情(from网校AllList)
 */
public class GetCourseDetailRequest extends BaseEduRequest {

    private String token;

    private int courseId;

    public GetCourseDetailRequest(String token, int courseId) {
        this.token = token;
        this.courseId = courseId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // The id becomes text through string concatenation; for example, 1024 becomes "1024", the
        // same result as String.valueOf.
        params.add(new BasicNameValuePair("cid", courseId+""));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getAllListDetailUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
