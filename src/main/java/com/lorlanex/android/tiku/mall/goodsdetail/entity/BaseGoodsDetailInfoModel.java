/*
 * Shared goods detail payload holding gifts, service notes, evaluations, grouped course lists and
 * coupons, each as a public field set directly with no behavior.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.entity;

import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsEvaluateListBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;

import java.util.List;

public class BaseGoodsDetailInfoModel {
    /**
     * 赠品
     */
    public List<GoodsGiftInfo> gifts;
    /**
     * 服务说明
     */
    public List<GoodsServiceInfo> services;
    /**
     * 课程评价
     */

    public GoodsEvaluateListBean evaluateList;

    /**
     * 课程列表
     */
    public List<GoodsGroupProductList> groupProducts;

    /**
     * Coupon list for this goods, held as UserCouponBean entries.
     */
    public List<UserCouponBean> coupons;

}
