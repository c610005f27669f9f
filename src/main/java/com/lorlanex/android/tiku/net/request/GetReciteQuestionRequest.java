/*
 * Builds a GET for a range of a box's questions to recite. Six numbers are added to the base
 * parameters as decimal strings and sent to the practice url plus "/recite_questions".
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A range of a box's questions to recite, in an order.
 */
public class GetReciteQuestionRequest extends BaseEduRequest {

    private long subjectId;
    private long categoryId;
    /**
     * boxId is an int here, while the paper and course requests take the box id as a string; it
     * becomes a string only when getParams runs.
     */
    private int boxId;
    private int order;
    private int start;
    private int end;

    public GetReciteQuestionRequest(long subjectId, long categoryId, int boxId, int order, int start, int end) {
        this.subjectId = subjectId;
        this.categoryId = categoryId;
        this.boxId = boxId;
        this.order = order;
        this.start = start;
        this.end = end;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // Pairs follow the field order: subject, category, box, order, start, end.
        params.add(new BasicNameValuePair("subject_id", String.valueOf(subjectId)));
        params.add(new BasicNameValuePair("category_id", String.valueOf(categoryId)));
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        params.add(new BasicNameValuePair("order", String.valueOf(order)));
        // start and end are sent as given, with no check that start is not above end, so a start
        // of 0 and an end of 49 go out as "0" and "49".
        params.add(new BasicNameValuePair("start", String.valueOf(start)));
        params.add(new BasicNameValuePair("end", String.valueOf(end)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPracticeUrl() + "/recite_questions";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
