package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import android.view.View;

import com.velrono.data.server.entity.UserCouponBean;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;

/**
 * @Description: 优惠券
 */
public class GoodsCouponInfoModel implements Visitable {

    public UserCouponBean coupon;
    /**
     * Runs when the coupon row is tapped.
     */
    public View.OnClickListener clickListener;

    @Override
    public int getViewType() {
        // The bottom-dialog factory picks the layout, so this row belongs in the dialog list and
        // not the main page.
        return GoodsDetailBottomDialogTypeFactory.getInstance().getCouponInfoLayoutId(this);
    }
}
