/*
 * Builds a GET to the work service's homeinfo path. It sends the user's token, an answer sheet id
 * and a class id.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The homework that an answer sheet belongs to, with its class.
 */
public class GetHomeinfoByHomeworkIdRequest extends BaseEduRequest {

    private String token;
    private String webAnswerId;
    private String classId;

    public GetHomeinfoByHomeworkIdRequest(String token, String webAnswerId, String classId) {
        this.token = token;
        this.webAnswerId = webAnswerId;
        this.classId = classId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The token goes under "zaltenex_token".
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // The answer sheet id is sent under "web_answer_id", and the class id follows under
        // "class_id".
        params.add(new BasicNameValuePair("web_answer_id", webAnswerId));
        params.add(new BasicNameValuePair("class_id", classId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getWorkUrl() + "/homeinfo";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
