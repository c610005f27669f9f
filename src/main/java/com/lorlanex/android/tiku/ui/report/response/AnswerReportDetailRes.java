/*
 * Gson fills data from the body's "data" member, and getData returns it as parsed, which is null
 * when the body has no such member.
 */
package com.lorlanex.android.tiku.ui.report.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.model.AnswerReportDetail;

/**
 * Server response of last week's answer report.
 */
public class AnswerReportDetailRes extends BaseRes {
    @SerializedName("data")
    private AnswerReportDetail data;

    public AnswerReportDetail getData() {
        return data;
    }
}
