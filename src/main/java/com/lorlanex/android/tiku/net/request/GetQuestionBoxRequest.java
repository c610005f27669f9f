/*
 * Builds a GET for the question boxes under one parent, sending parent_id with the base
 * parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The question boxes under a category.
 */
public class GetQuestionBoxRequest extends BaseEduRequest {

    private String parentId;

    public GetQuestionBoxRequest(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("parent_id", parentId));
        return params;
    }

    @Override
    public String getUrl() {
        // Subject url plus "/boxes"; the box list request shares the root and the parent_id key
        // but ends in "/box_list".
        return WebUrl.getInstance().getSubjectUrl() + "/boxes";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
