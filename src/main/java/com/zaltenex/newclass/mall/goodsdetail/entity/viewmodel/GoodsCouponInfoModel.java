/*
 * Coupon row holding one user coupon and a click listener; unlike the main detail rows, its type
 * comes from the bottom dialog type factory.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import android.view.View;

import com.velrono.data.server.entity.UserCouponBean;
import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;

/**
 * @Description: 优惠券
 */
public class GoodsCouponInfoModel implements Visitable {

    public UserCouponBean coupon;
    public View.OnClickListener couponClickListener;

    @Override
    public int type() {
        return GoodsDetailBottomDialogTypeFactory.getInstance().couponType(this);
    }
}
