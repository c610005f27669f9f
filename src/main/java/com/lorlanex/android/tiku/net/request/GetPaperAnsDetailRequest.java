/*
 * Builds a GET for the answer details of chosen questions within one user answer. The token, the
 * user answer id and a comma-joined string of question ids are added to the base parameters and
 * sent to the exam url plus "/answer_detail".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The details of a paper answer's questions (their ids joined by commas): the user's answers and
 * the questions' statistics.
 */
public class GetPaperAnsDetailRequest extends BaseEduRequest {

    /**
     * These fields are final and set by the constructor, so one instance always asks for the same
     * answer and questions.
     */
    private final String token;
    private final String userAnswerId;
    private final String questionIds;

    public GetPaperAnsDetailRequest(String token, String userAnswerId, String questionIds) {
        this.token = token;
        this.userAnswerId = userAnswerId;
        this.questionIds = questionIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("user_answer_id", userAnswerId));
        // questionIds is a ready-made string such as "5,8,13", and this class neither splits nor
        // checks it.
        params.add(new BasicNameValuePair("question_ids", questionIds));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getExamUrl() + "/answer_detail";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
