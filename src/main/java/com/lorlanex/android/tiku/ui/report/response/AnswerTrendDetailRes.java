/*
 * The body's "data" object is parsed into an AnswerTrendDetail by Gson, and getData hands it back
 * unchanged, or null when the member is missing.
 */
package com.lorlanex.android.tiku.ui.report.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.model.AnswerTrendDetail;

/**
 * Server response of the answer trend shown as a chart.
 */
public class AnswerTrendDetailRes extends BaseRes {
    @SerializedName("data")
    private AnswerTrendDetail data;

    public AnswerTrendDetail getData() {
        return data;
    }
}
