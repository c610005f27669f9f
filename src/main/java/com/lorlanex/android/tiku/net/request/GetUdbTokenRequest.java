/*
 * Asks the user service for the UDB token with a GET to the user address plus "/udb_token",
 * carrying the common parameters and the caller's zaltenex_token in the query.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The user's UDB token, which a live room asks for before the user enters.
 */
public class GetUdbTokenRequest extends BaseEduRequest {

    private final String token;

    public GetUdbTokenRequest(String token) {
        this.token = token;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // Appended after the common parameters that super.getParams() has already put in the fresh
        // list.
        params.add(new BasicNameValuePair("zaltenex_token", token));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getUserUrl() + "/udb_token";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
