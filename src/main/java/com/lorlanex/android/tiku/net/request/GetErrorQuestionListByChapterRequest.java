/*
 * Builds a GET to the history service for the ids of wrong questions under a chapter or knowledge
 * point. All seven constructor values become parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The ids of the user's wrong questions under a chapter or a knowledge point.
 */
public class GetErrorQuestionListByChapterRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    /**
     * Sent under the key "tech_id".
     */
    private String techId;
    private String mode;
    private String chapterId;
    private String knowledgeId;
    private String type;

    public GetErrorQuestionListByChapterRequest(String token, String boxId, String techId, String mode, String chapterId, String knowledgeId, String type) {
        this.token = token;
        this.boxId = boxId;
        this.techId = techId;
        this.mode = mode;
        this.chapterId = chapterId;
        this.knowledgeId = knowledgeId;
        this.type = type;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // All seven pairs are added every time, even for values the caller left null.
        // GetKnowledgeByChapterIdRequest, by contrast, skips its mode when unset.
        List<BasicNameValuePair> params = super.getParams();
        // The user's token goes under "zaltenex_token".
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("tech_id", techId));
        params.add(new BasicNameValuePair("mode", mode));
        params.add(new BasicNameValuePair("chapter_id", chapterId));
        params.add(new BasicNameValuePair("knowledge_id", knowledgeId));
        params.add(new BasicNameValuePair("type", type));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getHistoryUrl() + "/error_question_list_by_chapter";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
