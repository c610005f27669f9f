/*
 * Builds a GET for the user's answers to two lists of papers, adding the token, t_paper_ids and
 * paper_ids to the base parameters and sending them to the exam url plus "/user_answer".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The user's answers of the papers (both id lists joined by commas).
 */
public class GetPaperUserAnswerRequest extends BaseEduRequest {

    private String token;
    /**
     * tPaperIds and paperIds are separate comma-joined strings sent under separate keys, so
     * swapping the constructor arguments swaps which key each list goes under.
     */
    private String tPaperIds;
    private String paperIds;

    public GetPaperUserAnswerRequest(String token, String tPaperIds, String paperIds) {
        this.token = token;
        this.tPaperIds = tPaperIds;
        this.paperIds = paperIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("t_paper_ids", tPaperIds));
        params.add(new BasicNameValuePair("paper_ids", paperIds));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getExamUrl() + "/user_answer";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
