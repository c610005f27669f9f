/*
 * Builds a GET to the user url plus "/permissions" whose query pairs come from a map supplied by
 * the caller and are added after the base parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * The user's permissions on the boxes the parameters name.
 */
public class GetPermissionsRequest extends BaseEduRequest {

    /**
     * The map is kept by reference, so edits made to it before the request is sent are included.
     */
    private Map<String, String> selection;

    public GetPermissionsRequest(Map<String, String> params) {
        this.selection = params;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // A null map leaves only the base parameters. Otherwise every entry becomes a pair, with
        // keys and values passed unchanged and in the map's iteration order.
        if (selection != null) {
            for (Map.Entry<String, String> entry : selection.entrySet()) {
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getUserUrl() + "/permissions";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
