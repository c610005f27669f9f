/*
 * Builds a GET for the knowledge points of one chapter. The four constructor values are added as
 * query pairs after the base class's parameters, and the address is the book url from the WebUrl
 * singleton plus "/knowledge_point".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The knowledge points of a chapter of a teaching book, in an exam category.
 */
public class GetKnowledgePointRequest extends BaseEduRequest {

    /**
     * All four fields are final and set once, so an instance always asks for the same chapter;
     * make a new request to ask for another one.
     */
    private final String token;
    private final String categoryId;
    private final String bookId;
    private final String chapterId;

    public GetKnowledgePointRequest(String token, String categoryId, String bookId, String chapterId) {
        this.token = token;
        this.categoryId = categoryId;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Starts from the base parameters, then adds token, category, book and chapter in that
        // order, with each value passed as given and not checked.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("category_id", categoryId));
        params.add(new BasicNameValuePair("book_id", bookId));
        params.add(new BasicNameValuePair("chapter_id", chapterId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getBookUrl() + "/knowledge_point";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
