/*
 * Builds a GET to the history service's error_record_total path. It sends the user's token and an
 * index value.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * How many wrong questions the user has in each box named by the index.
 */
public class GetErrorRecordTotalRequest extends BaseEduRequest {

    private String token;
    private String indexApi;

    public GetErrorRecordTotalRequest(String token, String indexApi) {
        this.token = token;
        this.indexApi = indexApi;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The token goes under "zaltenex_token".
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // indexApi is sent unchanged under "index_api".
        params.add(new BasicNameValuePair("index_api", indexApi));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getHistoryUrl() + "/error_record_total";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
