/*
 * Builds a GET for the videos of one or more knowledge points, sending a single id string under
 * kids to the knowledge video url.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The videos of the knowledge points (ids joined by commas) that a scanned code names.
 */
public class GetQrKnowledgeVideoByKidRequest extends BaseEduRequest {

    /**
     * This is a comma-joined string such as "3,9", sent unchanged and never split or checked here.
     */
    private String knowledgeIds;

    public GetQrKnowledgeVideoByKidRequest(String knowledgeIds) {
        this.knowledgeIds = knowledgeIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("kids", knowledgeIds));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getKnowledgeVideoUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
