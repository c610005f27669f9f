/*
 * Builds a GET for one live course's details, adding the goods id, living id and type to the base
 * parameters and sending them to the course url plus "/online_detail".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A live course's details.
 */
public class GetOnlineCourseDetailRequest extends BaseEduRequest {

    private String goodsId;
    /**
     * livingId is kept as a long and type as an int; both become strings only when getParams
     * builds the list.
     */
    private long livingId;
    private int type;

    public GetOnlineCourseDetailRequest(String goodsId, long livingId, int type) {
        this.goodsId = goodsId;
        this.livingId = livingId;
        this.type = type;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("goods_id", goodsId));
        // String.valueOf gives the plain decimal form, so a livingId of 42 goes out as "42" and a
        // type of 1 as "1".
        params.add(new BasicNameValuePair("living_id", String.valueOf(livingId)));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getCourseUrl() + "/online_detail";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
