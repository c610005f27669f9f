/*
 * Builds a GET to the collect service's is_collect path. It asks about a set of questions for the
 * user's token and box.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Which of the questions the user has collected.
 */
public class GetIsQuestionCollectRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    /**
     * All the question ids travel in this one string; it is sent unchanged, and its format is up
     * to the caller.
     */
    private String questionIds;

    public GetIsQuestionCollectRequest(String token, String boxId, String questionIds) {
        this.token = token;
        this.boxId = boxId;
        this.questionIds = questionIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The token goes under "zaltenex_token".
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("question_ids", questionIds));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCollectUrl() + "/is_collect";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
