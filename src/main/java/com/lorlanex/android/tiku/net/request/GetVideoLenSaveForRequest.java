/*
 * Builds a GET request that records how much of a lecture's video was watched. Token, lecture id,
 * length and type are all fixed at construction. They are appended after whatever pairs
 * BaseEduRequest already supplies.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetVideoLenSaveForRequest extends BaseEduRequest {
    private String token;
    private String lectureId;
    private int length;
    private int type;

    public GetVideoLenSaveForRequest(String token, String lectureId, int length, int type) {
        this.token = token;
        this.lectureId = lectureId;
        this.length = length;
        this.type = type;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("lid", lectureId));
        // Length and type go out as decimal text, so a length of 90 with type 1 sends "90" and
        // "1"; no range check is made here.
        params.add(new BasicNameValuePair("len", String.valueOf(length)));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/mobile/v2/videolog/save";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
