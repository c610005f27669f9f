/*
 * Builds a GET for the lessons of one course, sending the token and course id with the base
 * parameters to the lesson url plus "/list".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The lessons of a course.
 */
public class GetLessonsDetailsListForRequest extends BaseEduRequest {

    private String token;
    private String courseId;

    public GetLessonsDetailsListForRequest(String token, String courseId) {
        this.token = token;
        this.courseId = courseId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // Both values are added as given, with no check for null or empty strings.
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("course_id", courseId));
        return params;
    }

    @Override
    public String getUrl() {
        // This request shares the lesson url root with the materials request, so only the suffix
        // picks the endpoint.
        return WebUrl.getInstance().getLessonUrl() + "/list";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
