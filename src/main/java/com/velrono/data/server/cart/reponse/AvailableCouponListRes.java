/*
 * Response envelope for the coupon query, splitting the user's coupons into an available list and
 * an unavailable list under data.
 */
package com.velrono.data.server.cart.reponse;

import com.velrono.data.server.entity.UserCouponBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class AvailableCouponListRes extends BaseRes {

    public AvailableCouponListData data;

    public static class AvailableCouponListData {

        public List<UserCouponBean> availableCouponList;
        public List<UserCouponBean> unavailableCouponList;

    }

}
