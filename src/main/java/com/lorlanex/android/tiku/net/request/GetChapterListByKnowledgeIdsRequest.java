/*
 * Requests the chapters that match a set of knowledge-point ids by GET. The ids travel as one
 * knowledge_ids string through WebUrl's note URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 根据知识点ids获取章节列表
 */
public class GetChapterListByKnowledgeIdsRequest extends BaseEduRequest {

    private String knowledgeIds;

    public GetChapterListByKnowledgeIdsRequest(String knowledgeIds) {
        this.knowledgeIds = knowledgeIds;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The ids string is passed through exactly as the caller built it; no joining or splitting
        // happens here.
        params.add(new BasicNameValuePair("knowledge_ids", knowledgeIds));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getNoteUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
