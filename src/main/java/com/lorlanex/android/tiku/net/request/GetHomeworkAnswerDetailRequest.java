/*
 * Builds a GET to the work service's answer_detail path. It sends the user's token and a homework
 * id.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The user's answers of a homework.
 */
public class GetHomeworkAnswerDetailRequest extends BaseEduRequest {

    private String token;
    private String homeworkId;

    public GetHomeworkAnswerDetailRequest(String token, String homeworkId) {
        this.token = token;
        this.homeworkId = homeworkId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The token goes under "zaltenex_token"; the homework id follows unchanged under
        // "homework_id".
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("homework_id", homeworkId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getWorkUrl() + "/answer_detail";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
