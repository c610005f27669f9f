/*
 * Response wrapper exposing the parsed coupon list container through its public data field.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.cart.reponse.TypeUserCouponBeanList;
import com.lorlanex.android.platform.server.BaseRes;

public class UserCouponBeanListRes
        extends BaseRes {
    public TypeUserCouponBeanList data;
}
