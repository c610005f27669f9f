/*
 * Requests a chapter list by GET. It sends the token, box id, teach id and a mode to WebUrl's
 * course URL, and mode defaults when it was never set.
 */
package com.lorlanex.android.tiku.net.request;

import android.text.TextUtils;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取章节列表
 */
public class GetChapterListRequest extends BaseEduRequest {
    private String token;
    private String boxId;
    private String techId;
    
    // 为空时按"0"提交
    private String mode;


    public GetChapterListRequest(String token, String boxId, String techId) {
        this.token = token;
        this.boxId = boxId;
        this.techId = techId;
    }

    /**
     * Optional. It must be called before getParams to take effect on that call; otherwise the mode
     * falls back to the default.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("tech_id", techId));
        // The default is written back into the field. After the first getParams with no mode, the
        // field holds "0" until setMode is called again.
        if (TextUtils.isEmpty(mode)) mode = "0";
        params.add(new BasicNameValuePair("mode", mode));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCourseUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
