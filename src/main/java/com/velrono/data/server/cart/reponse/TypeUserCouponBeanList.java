/*
 * Page of user coupons: the coupons in this page plus the total count reported by the server.
 */
package com.velrono.data.server.cart.reponse;

import com.velrono.data.server.entity.UserCouponBean;

import java.util.List;

public class TypeUserCouponBeanList {
    public List<UserCouponBean> couponInsts;
    public int total;
}
