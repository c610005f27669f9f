/*
 * Posts a finished homework: box, tech and homework ids, start and end times, and the answers as
 * one JSON string, sent to the paper URL from WebUrl. The token is not passed in but read from
 * UserHelper only when getParams runs. The request therefore carries whichever user is signed in
 * when it is sent, not when it was built.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

//作业
public class PostHomeworkRequest extends BaseEduRequest {

    private long boxId;
    private long techId;
    private long startTime;
    private long endTime;
    private long homeworkId;
    private String jsonAnswerList;

    public PostHomeworkRequest(long boxId, long techId, long startTime, long endTime, long homeworkId, String jsonAnswerList) {
        this.boxId = boxId;
        this.techId = techId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.homeworkId = homeworkId;
        this.jsonAnswerList = jsonAnswerList;
    }

    @Override
    public List<BasicNameValuePair> getParams() {

        // Starts from an empty list instead of super.getParams(), so no base-class pairs are
        // included in this request.
        List<BasicNameValuePair> params = new ArrayList<>();

        // The application context from TikuApp is used, so no Activity has to be alive to build
        // the parameters.
        String token = UserHelper.getUserPassport(TikuApp.getInstance().getApplicationContext());
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        params.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
        params.add(new BasicNameValuePair("homework_id", String.valueOf(homeworkId)));
        // String.valueOf turns a null answer list into the text "null" rather than throwing.
        params.add(new BasicNameValuePair("json_answer_list", String.valueOf(jsonAnswerList)));


        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPaperUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
