/*
 * Builds a GET to the question bank url plus "/statistics" for how all users answered several
 * questions, sending their ids as one value.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.platform.utils.ArrayUtils;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * How all users answered the questions.
 */
public class GetStatisticByQIdsRequest extends BaseEduRequest {

    /**
     * The array is kept by reference and not copied, so changing it before the request is sent
     * changes the ids that go out.
     */
    private long[] questionIds;

    public GetStatisticByQIdsRequest(long[] questionIds) {
        this.questionIds = questionIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // Joins the ids the same way the question ids request does, with ArrayUtils.joinLongs and
        // "," building the single question_ids value.
        params.add(new BasicNameValuePair("question_ids", ArrayUtils.joinLongs(",", questionIds)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionBankUrl() + "/statistics";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
