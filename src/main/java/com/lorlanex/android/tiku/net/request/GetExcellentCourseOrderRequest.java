/*
 * Builds a GET to the goods service's excellent_course_order path. It sends the user's token and
 * an order id.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The user's order of an excellent course.
 */
public class GetExcellentCourseOrderRequest extends BaseEduRequest {

    private String token;
    private String orderId;

    public GetExcellentCourseOrderRequest(String token, String orderId) {
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The token goes under "zaltenex_token"; the order id follows under "order_id".
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("order_id", orderId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getGoodsUrl() + "/excellent_course_order";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
