/*
 * Response bundling goods-related extras (coupons, gifts, recommended groups and services) as four
 * lists inside one GoodsRelativeInfo under data.
 */
package com.velrono.data.server.goodsdetail.reponse;

import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupListBean;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class GoodsRelativeRes extends BaseRes {

    public GoodsRelativeInfo data;

    public class GoodsRelativeInfo {
        @SerializedName(value = "couponList")
        public List<UserCouponBean> couponList;

        @SerializedName(value = "giftList")
        public List<GoodsGiftInfo> giftList;

        /**
         * The JSON key recommend maps to recommendList and service maps to serviceList, so these
         * fields can be renamed without changing the wire names, but the annotation values must
         * stay as they are.
         */
        @SerializedName(value = "recommend")
        public List<GoodsGroupListBean> recommendList;

        @SerializedName(value = "service")
        public List<GoodsServiceInfo> serviceList;
    }
}
