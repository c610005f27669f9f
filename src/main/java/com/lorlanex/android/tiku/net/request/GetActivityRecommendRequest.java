/*
 * Builds a GET to the home service's activity_recommend path. It adds a result limit and a
 * category id to the base request's parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The home's recommended activities of a category (at most limit).
 */
public class GetActivityRecommendRequest extends BaseEduRequest {

    private final int limit;
    private final String categoryId;

    public GetActivityRecommendRequest(int limit, String categoryId) {
        this.limit = limit;
        this.categoryId = categoryId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // limit goes out as decimal text, so 5 is sent as "5".
        params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
        // The category id is sent under the key "second_category", not "category_id".
        params.add(new BasicNameValuePair("second_category", categoryId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getHomeUrl() + "/activity_recommend";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
