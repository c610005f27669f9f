/*
 * Builds a GET for one paper of a box, adding the token, box id and paper id to the base
 * parameters and sending them to the exam url plus "/paper".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A paper of a box, with its questions.
 */
public class GetPapersRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    private String paperId;

    public GetPapersRequest(String token, String boxId, String paperId) {
        this.token = token;
        this.boxId = boxId;
        this.paperId = paperId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // Pairs are added in the order token, box, paper, and all three are strings sent
        // unchanged.
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("paper_id", paperId));
        return params;
    }

    @Override
    public String getUrl() {
        // The same exam url root also serves my_papers, answer_detail and user_answer, and only
        // this suffix picks the paper endpoint.
        return WebUrl.getInstance().getExamUrl() + "/paper";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
