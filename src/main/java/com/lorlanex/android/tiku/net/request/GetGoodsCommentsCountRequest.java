/*
 * Builds a GET to the comment service's goods_count path. It sends a numeric goods id and a
 * comment type.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * How many comments of a type a goods has.
 */
public class GetGoodsCommentsCountRequest extends BaseEduRequest {

    private int goodId;
    private String type;

    public GetGoodsCommentsCountRequest(int goodId, String type) {
        this.goodId = goodId;
        this.type = type;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The int id is sent as decimal text under "goods_id", and the type string is sent
        // unchanged.
        params.add(new BasicNameValuePair("goods_id", String.valueOf(goodId)));
        params.add(new BasicNameValuePair("type", type));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCommentListUrl() + "/goods_count";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
