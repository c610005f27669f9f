/*
 * Response envelope for the personal coupon list, holding one page of coupons.
 */
package com.velrono.data.server.cart.reponse;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * Describe: 个人优惠券列表接口
 */
public class UserCouponBeanListRes extends BaseRes {

    public TypeUserCouponBeanList data;

}
