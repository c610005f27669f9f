/*
 * Exposes the count through data.daysCount; a missing data object leaves getData null, and a
 * missing count reads as 0.
 */
package com.lorlanex.android.tiku.ui.home.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * Server response of the user's count of days with exercises.
 */
public class UserDaysCalculateRes extends BaseRes {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("daysCount")
        private int daysCount;

        public int getDaysCount() {
            return daysCount;
        }
    }
}
