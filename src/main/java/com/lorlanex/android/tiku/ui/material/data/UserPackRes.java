/*
 * Gson reads the user's packs reply: a JSON array under data, each entry holding a pack id, a pack
 * name and a category name.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

/**
 * Server response of the material packs the user owns.
 */
public class UserPackRes extends BaseRes {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A boxed Long, so a missing id stays null rather than 0, and unboxing it would then
         * throw.
         */
        @SerializedName("id")
        private Long id;
        @SerializedName("pack_name")
        private String packName;
        @SerializedName("category_name")
        private String categoryName;

        public Long getId() {
            return id;
        }

        public String getPackName() {
            return packName;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
