/*
 * Posts a rating and written review of a bought item to the submit-evaluation URL. Goods id, order
 * id, star count, text and token are all given at construction. getParams adds them after the base
 * pairs, together with a fixed platform value.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SubmitGoodsCommentRequest extends BaseEduRequest {

    private long goodsId;
    private long orderId;
    private int star;
    private String evaluation;
    private String token;

    public SubmitGoodsCommentRequest(long goodsId, long orderId, int star, String evaluation, String token) {
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.star = star;
        this.evaluation = evaluation;
        this.token = token;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();

        // The platform is hard-coded, so every request reports "android" whatever the caller.
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("goodsId", String.valueOf(goodsId)));
        params.add(new BasicNameValuePair("orderId", String.valueOf(orderId)));
        // The star count is sent as decimal text with no range check here, so 5 becomes "5" and an
        // out-of-range value goes through unchanged.
        params.add(new BasicNameValuePair("star", String.valueOf(star)));
        params.add(new BasicNameValuePair("evaluation", evaluation));

        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getSubmitEvaluationUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

}
