/*
 * Builds a GET to the history service's error_question_list path. It sends the user's token with a
 * box, a course and a mode.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The ids of the user's wrong questions in a box, of a course, in a mode.
 */
public class GetErrorQuestionListRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    private String courseId;
    private String mode;

    public GetErrorQuestionListRequest(String token, String boxId, String courseId, String mode) {
        this.token = token;
        this.boxId = boxId;
        this.courseId = courseId;
        this.mode = mode;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // The four pairs are appended after the base parameters, each as given, with no null
        // checks.
        List<BasicNameValuePair> params = super.getParams();
        // The token is sent under "zaltenex_token".
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("course_id", courseId));
        params.add(new BasicNameValuePair("mode", mode));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getHistoryUrl() + "/error_question_list";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
