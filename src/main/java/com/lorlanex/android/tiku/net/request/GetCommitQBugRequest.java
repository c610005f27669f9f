/*
 * Submits an error report on a question by GET. It sends the question id, source and source id,
 * the error type and its detail, plus the login token, to WebUrl's paper-list URL. The token is
 * not a constructor argument: it is read from UserHelper with the app instance each time getParams
 * runs. It therefore reflects whoever is signed in when the list is built, not when the request
 * was created.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 题目纠错
 */
public class GetCommitQBugRequest extends BaseEduRequest {

    private String questionId;
    private String source;
    private String sourceId;
    /**
     * 纠错类型
     */
    private String errorType;
    // 纠错详情描述
    private String errorDetail;

    /**
     * The five values are stored as given; no field is checked for null or empty.
     */
    public GetCommitQBugRequest(String questionId, String source, String sourceId, 
                                String errorType, String errorDetail) {
        this.questionId = questionId;
        this.source = source;
        this.sourceId = sourceId;
        this.errorType = errorType;
        this.errorDetail = errorDetail;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(TikuApp.getInstance())));
        params.add(new BasicNameValuePair("question_id", questionId));
        params.add(new BasicNameValuePair("source", source));
        params.add(new BasicNameValuePair("source_id", sourceId));
        params.add(new BasicNameValuePair("error_type", errorType));
        // The detail text is added unchanged, so any formatting the user typed is passed on as is.
        params.add(new BasicNameValuePair("error_detail", errorDetail));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPaperListUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
