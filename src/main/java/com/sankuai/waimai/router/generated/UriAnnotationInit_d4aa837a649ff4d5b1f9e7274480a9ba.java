package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/** Generated Init Class !!! DO NOT EDIT !!!*/
public class UriAnnotationInit_d4aa837a649ff4d5b1f9e7274480a9ba implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/addressMan", "com.lorlanex.android.tiku.mall.address.activity.UserAddressManListActivity", false);
        handler.register("", "", "/couponList", "com.lorlanex.android.tiku.mall.order.activity.CouponTypeListActivity", false);
        handler.register("", "", "/orderDetail", "com.lorlanex.android.tiku.mall.order.activity.OrderDetailActivity", false);
        handler.register("", "", "/goodsCourseDetailAct", "com.lorlanex.android.tiku.mall.goodsdetail.GoodsDetailActivity", false);
        handler.register("", "", "/phoneLogin", "com.lorlanex.android.tiku.sso.SmsLoginActivity", false);
        handler.register("", "", "/messageCenter", "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
    }
}
