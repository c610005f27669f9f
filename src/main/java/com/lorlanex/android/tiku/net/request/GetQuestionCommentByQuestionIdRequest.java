/*
 * Builds a GET for a page of comments on one question. Six values are added to the base parameters
 * as strings and sent to the comment list url plus "/question".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A page of the comments of a question.
 */
public class GetQuestionCommentByQuestionIdRequest extends BaseEduRequest {

    private long questionId;
    /**
     * The field is named clazz because class is a Java keyword, but it is still sent under the key
     * "class".
     */
    private int clazz;
    private int categoryId;
    private int limit;
    /**
     * limit and offset go out as decimal strings with no range check, so a limit of 20 with an
     * offset of 40 puts "20" and "40" in the query.
     */
    private int offset;
    private String token;

    public GetQuestionCommentByQuestionIdRequest(long questionId, int clazz, int categoryId, int limit, int offset, String token) {
        this.questionId = questionId;
        this.clazz = clazz;
        this.categoryId = categoryId;
        this.limit = limit;
        this.offset = offset;
        this.token = token;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("question_id", String.valueOf(questionId)));
        params.add(new BasicNameValuePair("class", String.valueOf(clazz)));
        params.add(new BasicNameValuePair("category_id", String.valueOf(categoryId)));
        params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
        params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        // The token is added last, after the paging values, and it is the only value that does not
        // go through String.valueOf.
        params.add(new BasicNameValuePair("zaltenex_token", token));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCommentListUrl() + "/question";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
