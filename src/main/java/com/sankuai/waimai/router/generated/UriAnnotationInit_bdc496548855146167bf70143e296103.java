/*
 * Registers order, delivery, receipt, address and coupon screens with the router's
 * UriAnnotationHandler, pairing each path with an activity class name string. Most routes carry a
 * LoginInterceptor. The receipt route has its own interceptor, and the coupon detail route has
 * none.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Generated class, don't modify!
 */
public class UriAnnotationInit_bdc496548855146167bf70143e296103 implements IUriAnnotationInit {
    
    @Override
    public void init(final UriAnnotationHandler handler) {
        
        // Class names are plain strings, so renaming or moving an activity needs a matching edit
        // here; the compiler will not flag it.
        handler.register("", "", "/orderDetail", "com.zaltenex.newclass.order.activity.OrderDetailActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/deliveryList", "com.zaltenex.newclass.order.delivery.DeliveryListActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        // Guarded by MakeReceiptInterceptor instead of LoginInterceptor.
        handler.register("", "", "/makeReceiptAct", "com.zaltenex.newclass.order.makereceipt.MakeReceiptActivity", false,
                new com.zaltenex.newclass.order.makereceipt.MakeReceiptInterceptor()
                );
        
        handler.register("", "", "/orderGroup", "com.zaltenex.newclass.order.list.OrderGroupListActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/addressMan", "com.zaltenex.newclass.address.UserAddressManListActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/couponList", "com.zaltenex.newclass.coupon.CouponTypeListActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        // Registered without any interceptor, unlike the order, address and coupon list routes
        // above.
        handler.register("", "", "/couponDetailAct", "com.zaltenex.newclass.coupon.detail.CouponDetailActivity", false);
    }
}
