/*
 * Submits the answers from a brush-practice round: box and tech ids, start and end times, the JSON
 * answer list and a caller-supplied token. They are POSTed to the goods-list URL from WebUrl after
 * the base pairs.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PostSubmitBrushQuestionRequest extends BaseEduRequest  {

    /**
     * These fields are public and not final, and getParams reads them when called, so a change
     * made after construction is what gets sent.
     */
    public long boxId;
    public long techId;
    public long startTime;
    public long endTime;
    public String jsonAnswerList;
    public String token;

    public PostSubmitBrushQuestionRequest(long boxId, long techId, long startTime, long endTime, String jsonAnswerList, String token) {
        this.boxId = boxId;
        this.techId = techId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.jsonAnswerList = jsonAnswerList;
        this.token = token;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        // Unlike PostPaperRequest there is no -1 check, so tech_id is always present.
        params.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
        // A null answer list is sent as the text "null" through String.valueOf.
        params.add(new BasicNameValuePair("json_answer_list", String.valueOf(jsonAnswerList)));
        params.add(new BasicNameValuePair("zaltenex_token", token));

        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getGoodsListUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
