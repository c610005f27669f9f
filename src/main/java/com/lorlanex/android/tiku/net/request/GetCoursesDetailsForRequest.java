/*
 * Fetches course details by GET with the token and the course id as cid. Compared with
 * GetCourseDetailRequest, it takes the id as a string, adds no platform pair, and calls a fixed
 * URL instead of using WebUrl.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 课程详情(from网校)
 */
public class GetCoursesDetailsForRequest extends BaseEduRequest {

    private String token;

    private String courseId;

    public GetCoursesDetailsForRequest(String token, String courseId) {
        this.token = token;
        this.courseId = courseId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // The course id string is passed through unchanged, so a null id yields a pair with a null
        // value.
        params.add(new BasicNameValuePair("cid", courseId));
        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getUrl() {
        return "https://qbapi.service.example/mobile/v2/courses/details";
    }
}
