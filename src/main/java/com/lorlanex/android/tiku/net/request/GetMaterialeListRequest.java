/*
 * Builds a GET for the materials of one lesson, adding the token and lesson id to the base
 * parameters and sending them to the lesson url plus "/materials".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The materials of a lesson.
 */
public class GetMaterialeListRequest extends BaseEduRequest {

    private String token;
    /**
     * The id is a string sent under lesson_id, so the caller must pass it already formatted.
     */
    private String lessonId;

    public GetMaterialeListRequest(String token, String lessonId) {
        this.token = token;
        this.lessonId = lessonId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("lesson_id", lessonId));
        return params;
    }

    @Override
    public String getUrl() {
        // Uses the same lesson url root as the lesson list request, with "/materials" picking the
        // endpoint.
        return WebUrl.getInstance().getLessonUrl() + "/materials";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
