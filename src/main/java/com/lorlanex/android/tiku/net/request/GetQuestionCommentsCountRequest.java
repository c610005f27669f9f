/*
 * Builds a GET for how many comments an object has, sending its type and id to the comment list
 * url plus "/count".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * How many comments an object (a question, by type) has.
 */
public class GetQuestionCommentsCountRequest extends BaseEduRequest {

    private int type;
    private String id;

    public GetQuestionCommentsCountRequest(int type, String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The keys are obj_type and obj_id rather than question-specific ones; a type of 1 goes
        // out as "1" and the id string goes out unchanged.
        params.add(new BasicNameValuePair("obj_type", String.valueOf(type)));
        params.add(new BasicNameValuePair("obj_id", id));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCommentListUrl() + "/count";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
