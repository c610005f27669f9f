/*
 * Requests a list of carousel banners by GET, sending limit, examId and position as text. Unlike
 * the WebUrl-based requests in this package, its URL is a fixed string.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取轮播图列表接口
 */
public class GetBannerRequest extends BaseEduRequest {

    private String limit;
    private String position;
    private String examId;

    /**
     * Mind the argument order: examId comes second and position third, whereas the fields are
     * declared the other way round.
     */
    public GetBannerRequest(String limit, String examId, String position) {
        this.limit = limit;
        this.position = position;
        this.examId = examId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // All three values are passed through as strings without checks, so a null argument yields
        // a pair with a null value.
        params.add(new BasicNameValuePair("limit", limit));
        params.add(new BasicNameValuePair("examId", examId));
        params.add(new BasicNameValuePair("position", position));

        return params;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getUrl() {
        return "http://kjapi.service.example/mobile/v2/goods/getTikuBanner";
    }
}
