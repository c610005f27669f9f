/*
 * Gson maps the detail reply's JSON keys onto these fields through @SerializedName.
 * MaterialGroupDetailActivity reads the name, the group status, and the pack id whose documents it
 * loads next.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * Server response of one material group activity.
 */
public class ActivityDetailRes extends BaseRes {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("activity_name")
        private String activityName;
        @SerializedName("user_group_status")
        private int userGroupStatus;
        /**
         * A missing key leaves 0 here, and that 0 is then passed on as the pack id of the
         * documents request.
         */
        @SerializedName("pack_id")
        private long packId;

        public String getActivityName() {
            return activityName;
        }

        public int getUserGroupStatus() {
            return userGroupStatus;
        }

        public long getPackId() {
            return packId;
        }
    }
}
