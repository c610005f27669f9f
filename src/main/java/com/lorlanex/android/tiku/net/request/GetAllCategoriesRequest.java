/*
 * Requests every category for a group name by GET. It adds a fixed org_id and the group name to
 * the base parameters and uses WebUrl's discuss URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取全部分类
 */
public class GetAllCategoriesRequest extends BaseEduRequest {
    
    private String groupName;

    public GetAllCategoriesRequest(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // org_id is the same constant "1" for every instance.
        params.add(new BasicNameValuePair("org_id", "1"));
        // groupName is always sent, even when null or empty. GetCategoriesRequest, by contrast,
        // omits it in that case.
        params.add(new BasicNameValuePair("group_name", groupName));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getDiscussUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
