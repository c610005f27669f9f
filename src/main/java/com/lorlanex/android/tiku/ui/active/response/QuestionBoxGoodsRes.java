/*
 * Response model that Gson fills from a JSON reply: a "data" list of goods entries, each mapped
 * field by field through its SerializedName key. Prices stay as strings, as received. A field
 * whose key is missing keeps its Java default: null for objects and 0 for ints.
 */
package com.lorlanex.android.tiku.ui.active.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class QuestionBoxGoodsRes extends BaseRes {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }


    /**
     * Has no setters; Gson writes the fields by reflection.
     */
    public static class DataBean {

        @SerializedName("name")
        private String name;
        @SerializedName("disprice")
        private String disprice;
        @SerializedName("price")
        private String price;
        @SerializedName("isBuy")
        private int isBuy;
        @SerializedName("isPackage")
        private int isPackage;

        @SerializedName("activityDesc")
        private String activityDesc;

        public String getActivityDesc() {
            return activityDesc;
        }

        public String getDisprice() {
            return disprice;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getIsPackage() {
            return isPackage;
        }

        public String getName() {
            return name;
        }

        /**
         * Only isPackage == 1 gives the whole-subject label; 0 or any other value gives the
         * single-subject label.
         */
        public String getPackageTypeLabel() {
            return isPackage == 1 ? "全科套餐" : "单科套餐";
        }

        public String getPrice() {
            return price;
        }
    }
}
