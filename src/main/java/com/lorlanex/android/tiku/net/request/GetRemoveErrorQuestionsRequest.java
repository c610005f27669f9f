/*
 * Builds a POST to the history url plus "/remove_error_questions". The arrays are flattened into
 * strings and the flag into a digit, and all seven values are then added after the base
 * parameters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Takes questions off the user's wrong-question list: the given ones, or all of the box's when
 * delAll is set. The filters are the category ids and whether the list is the smart one.
 */
public class GetRemoveErrorQuestionsRequest extends BaseEduRequest {

    private String token;
    private String[] questionIds;
    private String source;
    private String[] filters;
    private String boxId;
    private boolean delAll;

    public GetRemoveErrorQuestionsRequest(String token, String[] questionIds, String source, String[] filters,
                                          String boxId, boolean delAll) {
        this.token = token;
        this.questionIds = questionIds;
        this.source = source;
        this.filters = filters;
        this.boxId = boxId;
        this.delAll = delAll;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // A null array becomes an empty string; otherwise the ids are joined with commas, so {"3",
        // "7"} is sent as "3,7" and an empty array as "".
        params.add(new BasicNameValuePair("question_ids", questionIds == null ? "" : String.join(",", questionIds)));
        params.add(new BasicNameValuePair("source", source));
        // filters is read by position: index 0 gives category_ids and index 1 gives is_smart, and
        // a missing slot sends "". So {"12"} yields category_ids "12" and is_smart "", and any
        // entries past index 1 are not sent.
        params.add(new BasicNameValuePair("category_ids", filters != null && filters.length > 0 ? filters[0] : ""));
        params.add(new BasicNameValuePair("is_smart", filters != null && filters.length > 1 ? filters[1] : ""));
        params.add(new BasicNameValuePair("box_id", boxId));
        // The boolean goes out as "1" or "0"; even with delAll set, question_ids and the filters
        // are still sent.
        params.add(new BasicNameValuePair("del_all", delAll ? "1" : "0"));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getHistoryUrl() + "/remove_error_questions";
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
