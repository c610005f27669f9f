/*
 * Posts a tag for the user to the user service's "/tag" address. getMethod returns POST and
 * getBody is not overridden, so buildRequest sends the common parameters, the token, type, tag and
 * both times as a URL-encoded form body, not a query string.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Tags the signed-in user (the app's user tag, from its config) for a time span.
 */
public class PostAddUserTagRequest extends BaseEduRequest {

    private final String token;
    private final String tagType;
    private final String tag;
    private final long startTime;
    private final long expireTime;

    public PostAddUserTagRequest(String token, String tagType, String tag, long startTime, long expireTime) {
        this.token = token;
        this.tagType = tagType;
        this.tag = tag;
        this.startTime = startTime;
        this.expireTime = expireTime;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("type", tagType));
        params.add(new BasicNameValuePair("tag", tag));
        // Both times are sent as the decimal text of the longs as given, and nothing here converts
        // them, so they reach the server in whatever unit the caller used.
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        params.add(new BasicNameValuePair("expire_time", String.valueOf(expireTime)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getUserUrl() + "/tag";
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
