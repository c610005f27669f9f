/*
 * Builds a GET to any path under the base url, with query pairs copied from a map supplied by the
 * caller and added after the base parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * A GET of the question bank's api (a path such as /qbox_api/v1/record/get_paper_record, under
 * the api domain) with the given parameters.
 */
public class GetQboxApiRequest extends BaseEduRequest {

    /**
     * The path is appended to the base url unchanged, so it must supply its own leading "/" if the
     * base url ends without one, as in "/qbox_api/v1/record/get_paper_record".
     */
    private final String path;
    private final Map<String, String> selection;

    public GetQboxApiRequest(String path, Map<String, String> params) {
        this.path = path;
        this.selection = params;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The map is iterated directly, so a map must be passed, since a null one throws
        // NullPointerException here; an empty map leaves only the base parameters.
        for (Map.Entry<String, String> entry : selection.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getBaseUrl() + path;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
