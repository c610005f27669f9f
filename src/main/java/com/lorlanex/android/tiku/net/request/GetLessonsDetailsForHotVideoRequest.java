/*
 * Builds a GET for one hot video lecture, adding the token and lecture id to the base parameters
 * and sending them to the video url plus "/hot_lesson".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A hot video lecture's details.
 */
public class GetLessonsDetailsForHotVideoRequest extends BaseEduRequest {

    private String token;
    private String lectureId;

    public GetLessonsDetailsForHotVideoRequest(String token, String lectureId) {
        this.token = token;
        this.lectureId = lectureId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The token goes under zaltenex_token, the same key the other token-carrying requests here
        // use, and lecture_id follows it.
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("lecture_id", lectureId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getVideoUrl() + "/hot_lesson";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
