/*
 * Builds a POST to the pay url whose pairs are copied from a map supplied by the caller and added
 * after the base parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * A payment of an order: the pay parameters that the order gives, sent to the pay address.
 */
public class GetPayRequest extends BaseEduRequest {

    /**
     * The field is protected, so a subclass can read or replace the map before getParams runs; it
     * is kept by reference and not copied.
     */
    protected Map<String, String> params;

    public GetPayRequest(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // The local list is named list so it does not hide the params field. A null map adds
        // nothing; otherwise each entry becomes one pair in the map's iteration order.
        List<BasicNameValuePair> list = super.getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPayUrl();
    }

    @Override
    public String getMethod() {
        // This request uses POST, while the other map-driven requests here use GET.
        return "POST";
    }
}
