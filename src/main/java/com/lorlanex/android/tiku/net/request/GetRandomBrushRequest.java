/*
 * Builds a GET for a random set of practice questions. The subject, category, a unique key and a
 * question count are added to the base parameters and sent to the practice url plus
 * "/random_brush".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A set of random questions to brush through, for a key that keeps the user's round.
 */
public class GetRandomBrushRequest extends BaseEduRequest {

    private long subjectId;
    private long categoryId;
    /**
     * The unique key is the only string among the four values and goes out unchanged under
     * unique_key; the other three are numbers converted with String.valueOf.
     */
    private String uniqueKey;
    private int questionNum;

    public GetRandomBrushRequest(long subjectId, long categoryId, String uniqueKey, int questionNum) {
        this.subjectId = subjectId;
        this.categoryId = categoryId;
        this.uniqueKey = uniqueKey;
        this.questionNum = questionNum;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("subject_id", String.valueOf(subjectId)));
        params.add(new BasicNameValuePair("category_id", String.valueOf(categoryId)));
        params.add(new BasicNameValuePair("unique_key", uniqueKey));
        // questionNum is sent as given with no range check, so 20 goes out as "20", and 0 or a
        // negative count is passed on as well.
        params.add(new BasicNameValuePair("question_num", String.valueOf(questionNum)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPracticeUrl() + "/random_brush";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
