/*
 * Builds a GET to the goods service's excellent_course_detail path. It sends the goods id with the
 * base parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * An excellent course's details, by its goods id.
 */
public class GetExcellentCourseDetailRequest extends BaseEduRequest {

    private String goodsId;

    public GetExcellentCourseDetailRequest(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The id string is sent unchanged under "goods_id".
        params.add(new BasicNameValuePair("goods_id", goodsId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getGoodsUrl() + "/excellent_course_detail";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
