/*
 * Builds a GET to the goods service's detail path. It sends a goods id and the user's token.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A goods' details as the user sees them.
 */
public class GetGoodDetailsRequest extends BaseEduRequest {

    private String goodId;
    private String token;

    public GetGoodDetailsRequest(String goodId, String token) {
        this.goodId = goodId;
        this.token = token;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The id goes under "goods_id" and the token under "zaltenex_token", both unchanged.
        params.add(new BasicNameValuePair("goods_id", goodId));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getGoodsUrl() + "/detail";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
