/*
 * Builds a GET request that updates a mock-exam application. It always sends the token, mock id,
 * the two category ids and the subject id. Score and apply status are added only when they are not
 * -1, so one request type serves both partial and full updates.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 模考申请
 */
public class GetApplyTanThousandExamRequest extends BaseEduRequest {
    // 模考id
    private long mockId;
    // 二级分类id
    private long secondCategory;
    // 一级分类id
    private long category;
    // 科目id
    private long mockCategoryId;
    // 得分，-1时不传
    private float score;
    // 申请状态，-1时不传
    private int applyStatus;
    /**
     * Sent as zaltenex_token with no empty check.
     */
    private String token;

    /**
     * Arguments are stored as given. The -1 sentinels are interpreted only later, in getParams.
     */
    public GetApplyTanThousandExamRequest(String token,long mockId,
            long secondCategory,long category,long mockCategoryId,float score,int applyStatus) {
        this.token = token;
        this.mockId=mockId;
        this.secondCategory=secondCategory;
        this.category=category;
        this.mockCategoryId=mockCategoryId;
        this.score=score;
        this.applyStatus=applyStatus;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token",token));
        params.add(new BasicNameValuePair("mock_id",String.valueOf(mockId)));
        params.add(new BasicNameValuePair("secondCategory",String.valueOf(secondCategory)));
        params.add(new BasicNameValuePair("category",String.valueOf(category)));
        params.add(new BasicNameValuePair("mock_category_id",String.valueOf(mockCategoryId)));
        // The float comparison with -1 is exact. A score of -1.0f is omitted, while any other
        // value, including 0, is sent; for example, 85.5f is sent as "85.5".
        if (score != -1){
            params.add(new BasicNameValuePair("score", String.valueOf(score)));
        }
        // Only -1 is left out, and 0 is sent as "0". A call with score 90 and applyStatus -1
        // therefore sends score but no apply_status.
        if (applyStatus != -1){
            params.add(new BasicNameValuePair("apply_status", String.valueOf(applyStatus)));
        }
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getUpdateMockApplyUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
