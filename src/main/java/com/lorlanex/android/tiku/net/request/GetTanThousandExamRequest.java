/*
 * Fetches one mock exam by its id: the common parameters from BaseEduRequest plus the user's token
 * and the exam id. It is sent as a GET to the mock exams address, so all of these end up in the
 * query string.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A ten-thousand-candidate mock exam.
 */
public class GetTanThousandExamRequest extends BaseEduRequest {

    private String token;
    private long examId;

    public GetTanThousandExamRequest(String token, long examId) {
        this.token = token;
        this.examId = examId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // The id goes out as its decimal text, for example 1024 becomes "1024".
        params.add(new BasicNameValuePair("exam_id", String.valueOf(examId)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getMockExamsUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
