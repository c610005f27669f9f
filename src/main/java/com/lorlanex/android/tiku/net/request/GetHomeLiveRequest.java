/*
 * Builds a GET to the live course URL. It sends a category id with the base parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The live lessons that the home shows for a category.
 */
public class GetHomeLiveRequest extends BaseEduRequest {

    private final String categoryId;

    public GetHomeLiveRequest(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // As in GetActivityRecommendRequest, the category id is sent under "second_category".
        params.add(new BasicNameValuePair("second_category", categoryId));
        return params;
    }

    @Override
    public String getUrl() {
        // The live course URL is used as is, with no path appended.
        return WebUrl.getInstance().getLiveCourseUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
