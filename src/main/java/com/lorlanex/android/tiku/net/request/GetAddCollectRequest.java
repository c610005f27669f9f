/*
 * Builds a GET request that adds a question to the user's collection or removes it. It sends the
 * token, box id, question id and the is_collect flag to the question URL from WebUrl.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 收藏和取消收藏
 */
public class GetAddCollectRequest extends BaseEduRequest {
    private String token;
    private String boxId;
    private String questionId;
    private String isCollect;

    /**
     * All four values are strings stored as given; none is checked for null or empty.
     */
    public GetAddCollectRequest(String token, String boxId, String questionId, String isCollect) {
        this.token = token;
        this.boxId = boxId;
        this.questionId = questionId;
        this.isCollect = isCollect;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("question_id", questionId));
        // The choice between collecting and uncollecting rests entirely on this string, which is
        // passed through without checks.
        params.add(new BasicNameValuePair("is_collect", isCollect));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
