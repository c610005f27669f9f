/*
 * Builds a GET for one question by its numeric id, sent to the question bank url plus "/question".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A question by its id.
 */
public class GetQuestionByIdRequest extends BaseEduRequest {

    private long questionId;

    public GetQuestionByIdRequest(long questionId) {
        this.questionId = questionId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The long id becomes its decimal string, so 1024 goes out as "1024", and a value of 0 is
        // sent as "0" rather than left out.
        params.add(new BasicNameValuePair("question_id", String.valueOf(questionId)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionBankUrl() + "/question";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
