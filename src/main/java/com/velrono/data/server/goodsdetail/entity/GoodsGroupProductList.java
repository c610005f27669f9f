/*
 * Groups a category's products as parsed by Gson. The outer class carries the category id, name
 * and sort, and holds the product beans read from the app_goods_products key.
 */
package com.velrono.data.server.goodsdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupProductList implements Serializable {
    public static class GoodsGroupProductBean implements Serializable {
        public int type; // 商品类型
        public @SerializedName(value = "category_id") int categoryId; // 分类 ID
        public @SerializedName(value = "product_name") String productName; // 商品名称
        public int sort;
        public @SerializedName(value = "obj_id") int objId;
        public @SerializedName(value = "group_id") int groupId;
        /**
         * An int flag rather than a boolean: only the value 1 makes isSupportPreListen return
         * true.
         */
        public @SerializedName(value = "has_prelisten") int isPrelisten;
        public @SerializedName(value = "root_obj_id") int rootObjId;
        public @SerializedName(value = "parent_obj_id") int parentObjId;
        public @SerializedName(value = "first_category") int firstCategory;
        public @SerializedName(value = "second_category") int secondCategory;

        public boolean isSupportPreListen() {
            return isPrelisten == 1;
        }
    }

    public @SerializedName(value = "category_id") int categoryId;
    public String categoryName;
    public int sort;
    /**
     * Null when the key is absent from the JSON, because Gson leaves unmatched fields at their
     * default value.
     */
    public @SerializedName(value = "app_goods_products") List<GoodsGroupProductBean> goodsProductBean;
}
