/*
 * A read-only pair of counts under data, mapped by the serialized names totalCount and todayCount;
 * both read 0 when absent, and getData is null when the data object is.
 */
package com.lorlanex.android.tiku.ui.home.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * Server response of the user's question counts: all done questions and today's.
 */
public class UserQuestionCalculateRes extends BaseRes {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("totalCount")
        private int totalCount;
        @SerializedName("todayCount")
        private int todayCount;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTodayCount() {
            return todayCount;
        }
    }
}
