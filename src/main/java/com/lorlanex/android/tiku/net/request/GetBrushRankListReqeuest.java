/*
 * Requests the practice ranking for a box by GET. It sends the box id, a count and the token, and
 * it uses WebUrl's order URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 刷题排行榜
 */
public class GetBrushRankListReqeuest extends BaseEduRequest {

    /**
     * These fields are public and can be changed after construction; getParams reads their current
     * values.
     */
    public long boxId;
    public int num;
    public String token;

    public GetBrushRankListReqeuest(long boxId, int num, String token) {
        this.boxId = boxId;
        this.num = num;
        this.token = token;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        // num is sent as decimal text. Its bounds are not checked here, so 0 or a negative count
        // reaches the server as is.
        params.add(new BasicNameValuePair("num", String.valueOf(num)));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getOrderUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
