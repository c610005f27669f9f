/*
 * Fetches one page of a box's question-practice records by GET. It sends the box id, a start
 * offset, a page size and the token, and it uses WebUrl's pay URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取刷题记录列表
 */
public class GetBrushQuestionRecordListRequest extends BaseEduRequest {

    /**
     * These fields are public, so callers can change them after construction. getParams reads
     * whatever values they hold at that moment.
     */
    public long boxId;
    public int fromIndex;
    public int rowCount;
    public String token;

    public GetBrushQuestionRecordListRequest(long boxId, int fromIndex, int rowCount, String token) {
        this.boxId = boxId;
        this.fromIndex= fromIndex;
        this.rowCount = rowCount;
        this.token = token;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        // from and rows select the page. For example, fromIndex 20 and rowCount 10 send from=20
        // and rows=10; neither value is range-checked.
        params.add(new BasicNameValuePair("from", String.valueOf(fromIndex)));
        params.add(new BasicNameValuePair("rows", String.valueOf(rowCount)));
        params.add(new BasicNameValuePair("zaltenex_token", token));
        return  params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPayUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
