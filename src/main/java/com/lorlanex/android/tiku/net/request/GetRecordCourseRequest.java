/*
 * Builds a GET to a full address chosen by the caller; getParams is not overridden here, so only
 * the base parameters are sent.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

/**
 * The recorded courses at the address that the course configuration gives.
 */
public class GetRecordCourseRequest extends BaseEduRequest {

    /**
     * getUrl returns this address unchanged, with no WebUrl root added.
     */
    private String courseUrl;

    public GetRecordCourseRequest(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    @Override
    public String getUrl() {
        return courseUrl;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
