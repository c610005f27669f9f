/*
 * Gson reads the body's "data" array into a list with one WeakKnowledgeDataBean per element, and
 * getData returns that list, which is null when the member is absent.
 */
package com.lorlanex.android.tiku.ui.report.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

/**
 * Server response of the user's weakest knowledge points.
 */
public class WeakKnowledgeListRes extends BaseRes {
    @SerializedName("data")
    private List<WeakKnowledgeDataBean> data;

    public List<WeakKnowledgeDataBean> getData() {
        return data;
    }

    public static class WeakKnowledgeDataBean {
    }
}
