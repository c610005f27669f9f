package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/** Generated Init Class !!! DO NOT EDIT !!!*/
public class UriAnnotationInit_d4aa837a649ff4d5b1f9e7274480a9ba implements IUriAnnotationInit {

    @Override
    public void a(UriAnnotationHandler handler) {
        handler.a("", "", "/addressMan", "com.lorlanex.android.tiku.mall.address.activity.UserAddressManListActivity", false);
        handler.a("", "", "/couponList", "com.lorlanex.android.tiku.mall.order.activity.CouponTypeListActivity", false);
        handler.a("", "", "/orderDetail", "com.lorlanex.android.tiku.mall.order.activity.OrderDetailActivity", false);
        handler.a("", "", "/goodsCourseDetailAct", "com.lorlanex.android.tiku.mall.goodsdetail.GoodsDetailActivity", false);
        handler.a("", "", "/phoneLogin", "com.lorlanex.android.tiku.sso.SmsLoginActivity", false);
        handler.a("", "", "/messageCenter", "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
    }
}
