/*
 * Builds a GET request that changes the read state of comments. It sends platform, token, type and
 * the ids string on top of the base parameters, and it targets the reading-status URL from WebUrl.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ChangeCommentReadStateRequest extends BaseEduRequest {

    private String ids;
    private int type;
    private String token;

    /**
     * @param ids 评论ids
     * @param type 评论状态
     */
    public ChangeCommentReadStateRequest(String ids, int type, String token) {
        this.ids = ids;
        this.type = type;
        this.token = token;
    }
    
    @Override
    public List<BasicNameValuePair> getParams() {
        // Starts from the base class's list, so these four pairs are appended after whatever
        // BaseEduRequest contributes.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // The int type is sent as decimal text; for example, 1 becomes "1".
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("ids", ids));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getUpdateReadingStatusUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
