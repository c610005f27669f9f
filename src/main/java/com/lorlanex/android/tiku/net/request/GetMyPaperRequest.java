/*
 * Builds a GET for the papers of one box, sending only box_id besides the base parameters to the
 * exam url plus "/my_papers".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The papers of a box.
 */
public class GetMyPaperRequest extends BaseEduRequest {

    private String boxId;

    public GetMyPaperRequest(String boxId) {
        this.boxId = boxId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // This class adds no token, unlike the paper and answer requests that use the same exam
        // url.
        params.add(new BasicNameValuePair("box_id", boxId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getExamUrl() + "/my_papers";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
