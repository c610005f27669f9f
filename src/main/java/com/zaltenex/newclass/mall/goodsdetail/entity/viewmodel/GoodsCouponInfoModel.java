package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import android.view.View;

import com.velrono.data.server.entity.UserCouponBean;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A coupon that the goods offers, and what a tap on its collect button does.
 */
public class GoodsCouponInfoModel implements Visitable {
    public UserCouponBean coupon;
    public View.OnClickListener couponClickListener;

    @Override
    public int type() {
        return GoodsDetailBottomDialogTypeFactory.getInstance().couponType(this);
    }
}
