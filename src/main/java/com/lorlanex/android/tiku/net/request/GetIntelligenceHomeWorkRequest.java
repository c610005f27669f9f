/*
 * Builds a GET to the practice service's intelligence_homework path. It sends a subject, a
 * category and an auto id, with no user token.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A homework that the server picks for the user (intelligent practice).
 */
public class GetIntelligenceHomeWorkRequest extends BaseEduRequest {

    private long subjectId;
    private long categoryId;
    private int autoId;

    public GetIntelligenceHomeWorkRequest(long subjectId, long categoryId, int autoId) {
        this.subjectId = subjectId;
        this.categoryId = categoryId;
        this.autoId = autoId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // The three numbers are sent as decimal text after the base parameters. For example,
        // autoId 3 becomes "auto_id" = "3".
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("subject_id", String.valueOf(subjectId)));
        params.add(new BasicNameValuePair("category_id", String.valueOf(categoryId)));
        params.add(new BasicNameValuePair("auto_id", String.valueOf(autoId)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPracticeUrl() + "/intelligence_homework";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
