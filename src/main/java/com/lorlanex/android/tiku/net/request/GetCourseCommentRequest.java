/*
 * Requests one page of a course group's comments by GET. It sends the platform, the goods group
 * id, a fixed status and paging values to WebUrl's evaluation-list URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 课程评论列表
 */
public class GetCourseCommentRequest extends BaseEduRequest {
    private int goodsGroupId;
    private int fromIndex;
    private int rowCount;

    public GetCourseCommentRequest(int goodsGroupId, int fromIndex, int rowCount) {
        this.goodsGroupId = goodsGroupId;
        this.fromIndex = fromIndex;
        this.rowCount = rowCount;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("goods_group_id", String.valueOf(goodsGroupId)));
        // status is the same constant "3" for every instance; only the group id and the paging
        // values vary.
        params.add(new BasicNameValuePair("status", "3"));
        // Paging example: fromIndex 0 and rowCount 20 send from=0 and rows=20. Both values are
        // sent as decimal text without range checks.
        params.add(new BasicNameValuePair("from", String.valueOf(fromIndex)));
        params.add(new BasicNameValuePair("rows", String.valueOf(rowCount)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getEvaluationListUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
