/*
 * Registers five paths, /couponList, /addressMan, /orderGroup, /orderDetail and /deliveryList,
 * each mapped to an activity class named as a string. Every one gets its own LoginInterceptor,
 * unlike the route files here that mix entries with and without one.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Annotation Init Class
 */
public class UriAnnotationInit_f47b441b7830a6fd0dd0c93add32f99d implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // The class names are plain strings, so a renamed activity is not caught at compile time
        // for these entries.
        handler.register("", "", "/couponList", "com.zaltenex.newclass.coupon.CouponTypeListActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/addressMan", "com.zaltenex.newclass.address.UserAddressManListActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/orderGroup", "com.zaltenex.newclass.order.list.OrderGroupListActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/orderDetail", "com.zaltenex.newclass.order.activity.OrderDetailActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/deliveryList", "com.zaltenex.newclass.order.delivery.DeliveryListActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
    }
}
