/*
 * A GET request to the URL given at construction; Download builds its call from it.
 */
package com.lorlanex.android.tiku.net.download;

import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

public class UpgradeRequest extends BaseEduRequest {
    private String url;

    public UpgradeRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
