/*
 * Saves the user's chosen category by POSTing to the data URL. The token is always added. Category
 * id and app key are added only when non-empty, so the server sees a missing key rather than a
 * blank value.
 */
package com.lorlanex.android.tiku.net.request;

import android.text.TextUtils;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PostSaveUserCategoryRequest extends BaseEduRequest {

    private final String token;
    private final String categoryId;
    private final String appKey;

    public PostSaveUserCategoryRequest(String token, String categoryId, String appKey) {
        this.token = token;
        this.categoryId = categoryId;
        this.appKey = appKey;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();

        params.add(new BasicNameValuePair("zaltenex_token", token));
        // TextUtils.isEmpty is true for both null and "", so either case skips the pair.
        if (!TextUtils.isEmpty(categoryId)) {
            params.add(new BasicNameValuePair("cid", String.valueOf(categoryId)));
        }
        // Same rule for the app key: null or "" sends no app_key at all.
        if (!TextUtils.isEmpty(appKey)) {
            params.add(new BasicNameValuePair("app_key", appKey));
        }

        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getDataUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
