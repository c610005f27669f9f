/*
 * Builds a GET to the question bank url plus "/knowledge_points" that carries one string of
 * question ids after the base parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The knowledge points of the questions (ids joined by commas).
 */
public class GetKnowledgePointsByQidsRequest extends BaseEduRequest {

    /**
     * Expected as one string of ids joined by commas, such as "12,34", and sent unchanged under
     * question_ids.
     */
    private String questionIds;

    public GetKnowledgePointsByQidsRequest(String questionIds) {
        this.questionIds = questionIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("question_ids", questionIds));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionBankUrl() + "/knowledge_points";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
