/*
 * Queries the history service for wrong question ids with a GET to its "/error_question_ids"
 * address. The constructor only stores the values, and getParams turns them into query parameters
 * after the common ones. The fields are final, so one request always sends the same filters.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The ids of the user's wrong questions of a chapter (type 1) or knowledge point (type 2) in a box and book.
 */
public class GetWrongQuestionIdsRequest extends BaseEduRequest {

    private final String token;
    private final String boxId;
    private final String typeId;
    private final String pointId;
    private final String materialId;
    private final String status;
    private final String total;

    /** status and total are left out when null. */
    public GetWrongQuestionIdsRequest(String token, String boxId, String typeId, String pointId, String materialId,
                                      String status, String total) {
        this.token = token;
        this.boxId = boxId;
        this.typeId = typeId;
        this.pointId = pointId;
        this.materialId = materialId;
        this.status = status;
        this.total = total;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("box_id", boxId));
        params.add(new BasicNameValuePair("type_id", typeId));
        params.add(new BasicNameValuePair("point_id", pointId));
        // These five ids are added whatever their value; only status and total below are checked
        // for null.
        params.add(new BasicNameValuePair("material_id", materialId));
        // A null status or total leaves its name out of the query entirely rather than sending an
        // empty value, so a call with both null asks with the ids alone.
        if (status != null) {
            params.add(new BasicNameValuePair("status", status));
        }
        if (total != null) {
            params.add(new BasicNameValuePair("total", total));
        }
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getHistoryUrl() + "/error_question_ids";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
