/*
 * Builds a GET for several questions of one subject, sending the subject id and all question ids
 * as one value to the question bank url plus "/questions".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.platform.utils.ArrayUtils;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Questions of a subject by their ids.
 */
public class GetQuestionByIdsRequest extends BaseEduRequest {

    private long subjectId;
    private long[] questionIds;

    /**
     * With varargs, new GetQuestionByIdsRequest(7, 11, 12) gives subject 7 and ids {11, 12};
     * passing no ids gives an empty array, not null.
     */
    public GetQuestionByIdsRequest(long subjectId, long... questionIds) {
        this.subjectId = subjectId;
        this.questionIds = questionIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("subject_id", String.valueOf(subjectId)));
        // ArrayUtils.joinLongs with "," as the separator turns the ids into one value, which is
        // sent under question_ids.
        params.add(new BasicNameValuePair("question_ids", ArrayUtils.joinLongs(",", questionIds)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionBankUrl() + "/questions";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
