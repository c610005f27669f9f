/*
 * Reuses everything GetPayRequest sends and appends one extra wxAppId pair, read from the
 * inherited params field.
 */
package com.lorlanex.android.tiku.net.request;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class GetWXPayRequest extends GetPayRequest {

    public GetWXPayRequest(Map<String, String> params) {
        super(params);
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // The parent's pairs come first and wxAppId is added last.
        List<BasicNameValuePair> list = super.getParams();
        list.add(new BasicNameValuePair("wxAppId", this.params.get("wxAppId")));
        return list;
    }
}
