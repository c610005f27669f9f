/*
 * Builds a GET for a user's answer report of a box and teaching book. The report path is chosen by
 * the caller and appended to the report service URL.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The user's answer report of a box and book: its totals (path /answer_report) or its weekly trend (/answer_trend).
 */
public class GetAnswerReportRequest extends BaseEduRequest {

    /**
     * Appended as given, so it must start with a slash. For example, "/answer_trend" gives the
     * report URL plus /answer_trend.
     */
    private final String path;
    private final String token;
    private final String boxId;
    private final String bookId;

    public GetAnswerReportRequest(String path, String token, String boxId, String bookId) {
        this.path = path;
        this.token = token;
        this.boxId = boxId;
        this.bookId = bookId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The user's token is sent under "zaltenex_token".
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        // The book id goes out under "teach_book_id".
        params.add(new BasicNameValuePair("teach_book_id", bookId));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getReportUrl() + path;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
