/*
 * Response whose data bundles four lists about goods: services, gifts, user coupons and
 * recommended goods groups. Neither the response nor GoodsRelativeInfo has getters, so callers
 * read the public fields directly and must handle any list that is null.
 */
package com.velrono.data.server.goodsdetail.response;

public class GoodsRelativeRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.goodsdetail.response.GoodsRelativeRes.GoodsRelativeInfo data;

    public static class GoodsRelativeInfo implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo> serviceList;
        public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo> giftList;
        public java.util.List<com.velrono.data.server.entity.UserCouponBean> couponList;
        public java.util.List<com.velrono.data.server.entity.GoodsGroupListBean> recommendList;
    }
}
