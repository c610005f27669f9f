/*
 * Gson fills this list reply from JSON by the @SerializedName keys. data holds list, and each
 * ListBean is one activity with its id, category, name, open group count and the user's group
 * status.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

/**
 * Server response of the material group activities of a category.
 */
public class ActivityListRes extends BaseRes {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent, because Gson leaves unmatched fields unset.
         */
        @SerializedName("list")
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            @SerializedName("id")
            private int id;
            @SerializedName("category_id")
            private int categoryId;
            @SerializedName("activity_name")
            private String activityName;
            @SerializedName("open_group_num")
            private int openGroupNum;
            /**
             * These are the same 0 to 3 codes that MaterialGroupDetailActivity turns into status
             * text. Like the other primitive ints, it reads 0 when its key is absent.
             */
            @SerializedName("user_group_status")
            private int userGroupStatus;

            public int getId() {
                return id;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getActivityName() {
                return activityName;
            }

            public int getOpenGroupNum() {
                return openGroupNum;
            }

            public int getUserGroupStatus() {
                return userGroupStatus;
            }
        }
    }
}
