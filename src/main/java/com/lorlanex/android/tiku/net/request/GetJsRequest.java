/*
 * Builds a GET to an absolute URL given by the caller, with only the base parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

/**
 * A question's content kept as a script file on the CDN.
 */
public class GetJsRequest extends BaseEduRequest {

    private String url;

    public GetJsRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        // The given address is the whole URL; no service base is prefixed.
        return url;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
