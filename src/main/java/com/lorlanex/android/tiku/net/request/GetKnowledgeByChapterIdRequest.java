/*
 * Builds a GET to the book service's knowledge_by_chapter path. It sends the user's token, a box,
 * a teaching book and a chapter, plus a mode only when setMode has supplied one.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The knowledge points of a chapter of a box and teaching book.
 */
public class GetKnowledgeByChapterIdRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    private String techId;
    private String chapterId;
    /**
     * Null until setMode is called.
     */
    private String mode;

    public GetKnowledgeByChapterIdRequest(String token, String boxId, String techId, String chapterId) {
        this.token = token;
        this.boxId = boxId;
        this.techId = techId;
        this.chapterId = chapterId;
    }

    /** The exercise mode; sent only when set. */
    public void setMode(String mode) {
        // Takes effect only if called before getParams builds the list; passing null removes the
        // parameter again.
        this.mode = mode;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        // The teaching book id goes under "tech_id".
        params.add(new BasicNameValuePair("tech_id", techId));
        params.add(new BasicNameValuePair("chapter_id", chapterId));
        // With mode unset, the key is left out of the request entirely rather than sent empty.
        if (mode != null) {
            params.add(new BasicNameValuePair("mode", mode));
        }
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getBookUrl() + "/knowledge_by_chapter";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
