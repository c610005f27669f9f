/*
 * Builds a GET to the practice service's error_questions path. It sends a subject, a category, a
 * box, an order and a start and end time, all numeric.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The user's wrong questions of a box in a time range, in an order.
 */
public class GetErrorQuestionRequest extends BaseEduRequest {

    /**
     * The ids and times are kept as numbers and only turned into decimal text in getParams.
     */
    private long subjectId;
    private long categoryId;
    private int boxId;
    private int order;
    private long startTime;
    private long endTime;

    public GetErrorQuestionRequest(long subjectId, long categoryId, int boxId, int order, long startTime, long endTime) {
        this.subjectId = subjectId;
        this.categoryId = categoryId;
        this.boxId = boxId;
        this.order = order;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // This request sends no user token, unlike the history requests. Any identification of the
        // user comes only from the base parameters.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("subject_id", String.valueOf(subjectId)));
        params.add(new BasicNameValuePair("category_id", String.valueOf(categoryId)));
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        params.add(new BasicNameValuePair("order", String.valueOf(order)));
        // The times are sent as given, in whatever unit the caller used. For example, 0 and 1000
        // become "0" and "1000".
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPracticeUrl() + "/error_questions";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
