/*
 * Posts a paper's answers to the report URL with the ids, paper type, timing and JSON answers. As
 * in the homework request, the token is read from UserHelper when getParams runs, and the list is
 * built from scratch.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

//试题
public class PostPaperRequest extends BaseEduRequest {

    private long boxId;
    private long techId;
    private long paperId;
    private int paperType;
    private long startTime;
    private long endTime;
    private int isSubmit;
    private String jsonAnswerList;

    public PostPaperRequest(long boxId, long techId, long paperId, int paperType, long
            startTime, long endTime, String jsonAnswerList) {
        this.boxId = boxId;
        this.techId = techId;
        this.paperId = paperId;
        this.paperType = paperType;
        this.startTime = startTime;
        this.endTime = endTime;
        // There is no constructor argument for this, so every instance is sent with is_submit set
        // to 1.
        this.isSubmit = 1;
        this.jsonAnswerList = jsonAnswerList;
    }

    @Override
    public List<BasicNameValuePair> getParams() {

        // An empty list, not super.getParams(), so pairs the base class would add are not sent.
        List<BasicNameValuePair> params = new ArrayList<>();
        String token = UserHelper.getUserPassport(TikuApp.getInstance());

        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        // A techId of -1 leaves the tech_id pair out entirely: techId 7 sends "7", while techId -1
        // sends no tech_id key at all.
        if (techId != -1) {
            params.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        }
        params.add(new BasicNameValuePair("paper_id", String.valueOf(paperId)));
        params.add(new BasicNameValuePair("paper_type", String.valueOf(paperType)));
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
        params.add(new BasicNameValuePair("is_submit", String.valueOf(isSubmit)));
        // A null answer list becomes the text "null" through String.valueOf.
        params.add(new BasicNameValuePair("json_answer_list", String.valueOf(jsonAnswerList)));


        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getReportUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
