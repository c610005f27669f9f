/*
 * Builds a GET whose query pairs come from a map supplied by the caller, sent to the exam list url
 * with no suffix.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * The papers that the parameters select.
 */
public class GetPaperListRequest extends BaseEduRequest {

    /**
     * The map is kept by reference and not copied, so any change made to it before getParams runs
     * shows up in the request.
     */
    private Map<String, String> selection;

    public GetPaperListRequest(Map<String, String> params) {
        this.selection = params;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // A null map adds nothing and leaves only the base parameters. Otherwise each entry
        // becomes one pair in the map's own iteration order, which for a HashMap is not fixed.
        if (selection != null) {
            for (Map.Entry<String, String> entry : selection.entrySet()) {
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getExamListUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
