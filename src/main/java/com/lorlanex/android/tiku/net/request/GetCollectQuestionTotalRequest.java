/*
 * Asks for the total number of collected questions by GET. It sends the token and a box_ids string
 * to WebUrl's account URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取收藏题总数
 */
public class GetCollectQuestionTotalRequest extends BaseEduRequest {
    
    private String token;
    private String boxIds;

    public GetCollectQuestionTotalRequest(String token, String boxIds) {
        this.token = token;
        this.boxIds = boxIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // One box_ids string carries every box, so a single request can cover several boxes. Its
        // format is left to the caller.
        params.add(new BasicNameValuePair("box_ids", boxIds));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getAccountUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
