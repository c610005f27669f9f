/*
 * Builds a GET for one knowledge point by id, sending the id under kid with the base parameters to
 * the knowledge details url.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The knowledge point that a scanned code names.
 */
public class GetQrKnowledgeByKIdRequest extends BaseEduRequest {

    private String knowledgeId;

    public GetQrKnowledgeByKIdRequest(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The key here is kid, singular, while the video request sends several ids under kids.
        params.add(new BasicNameValuePair("kid", knowledgeId));
        return params;
    }

    @Override
    public String getUrl() {
        // The knowledge details url is used as it is, with no suffix added.
        return WebUrl.getInstance().getKnowledgeDetailsUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
