/*
 * Fetches one page of the user's collected questions for a box by GET. It sends the token, box id
 * and paging values to WebUrl's work URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 收藏题目列表
 */
public class GetCollectQuestionListRequest extends BaseEduRequest {
    private String token;
    private String boxId;
    private String fromIndex;
    private String rowCount;

    /**
     * Every argument is a string, including the paging values, so callers format them themselves,
     * for example "0" and "20".
     */
    public GetCollectQuestionListRequest(String token, String boxId,
            String fromIndex, String rowCount) {
        this.token = token;
        this.boxId = boxId;
        this.fromIndex = fromIndex;
        this.rowCount = rowCount;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        // from and rows go out exactly as given. Nothing here checks that they are numeric.
        params.add(new BasicNameValuePair("from", fromIndex));
        params.add(new BasicNameValuePair("rows", rowCount));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getWorkUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
