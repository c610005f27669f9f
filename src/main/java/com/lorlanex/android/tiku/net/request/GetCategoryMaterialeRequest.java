/*
 * Builds a GET to the book service's list path. It sends one category id along with the base
 * parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The textbooks (materials) of a category.
 */
public class GetCategoryMaterialeRequest extends BaseEduRequest {

    private final String categoryId;

    public GetCategoryMaterialeRequest(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The id string is sent as given, under "category_id".
        params.add(new BasicNameValuePair("category_id", categoryId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getBookUrl() + "/list";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
