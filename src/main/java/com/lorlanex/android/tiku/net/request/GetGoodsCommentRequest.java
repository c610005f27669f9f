/*
 * Builds a GET for one page of a goods' comments of one type. The page is set by a start index and
 * a row count.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A page of a goods' comments of a type.
 */
public class GetGoodsCommentRequest extends BaseEduRequest {

    private int goodsId;
    private String type;
    private int fromIndex;
    private int rowCount;

    public GetGoodsCommentRequest(int goodsId, String type, int fromIndex, int rowCount) {
        this.goodsId = goodsId;
        this.type = type;
        this.fromIndex = fromIndex;
        this.rowCount = rowCount;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("goods_id", String.valueOf(goodsId)));
        params.add(new BasicNameValuePair("type", type));
        // fromIndex is sent as "from" and rowCount as "rows". For example, the third page of 10 is
        // from "20", rows "10".
        params.add(new BasicNameValuePair("from", String.valueOf(fromIndex)));
        params.add(new BasicNameValuePair("rows", String.valueOf(rowCount)));
        return params;
    }

    @Override
    public String getUrl() {
        // The comment list URL is used as is, with no path appended.
        return WebUrl.getInstance().getGoodsCommentListUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
