/*
 * Requests exam types by GET, sending a fixed org_id and, when present, a group name. It uses
 * WebUrl's home URL.
 */
package com.lorlanex.android.tiku.net.request;

import android.text.TextUtils;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 考试类型[建工注会、考研考博、考级考证]
 */
public class GetCategoriesRequest extends BaseEduRequest {

    private String groupName;

    public GetCategoriesRequest(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // org_id is the same constant "1" for every instance.
        params.add(new BasicNameValuePair("org_id", "1"));
        // TextUtils.isEmpty treats null and "" alike. For example, an empty groupName sends only
        // org_id plus the base parameters.
        if (!TextUtils.isEmpty(groupName)) {
            params.add(new BasicNameValuePair("group_name", groupName));
        }
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getHomeUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
