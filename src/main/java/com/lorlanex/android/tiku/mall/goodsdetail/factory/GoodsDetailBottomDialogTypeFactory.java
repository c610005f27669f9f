/*
 * Resolves layout resources for the gift, coupon and service rows of a goods-detail bottom dialog,
 * plus the inherited divider row, through one shared instance. Each method ignores its model
 * argument and returns a fixed layout, so the parameter type alone selects the row.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.factory;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;

public class GoodsDetailBottomDialogTypeFactory extends CommonItemTypeFactory {

    private static GoodsDetailBottomDialogTypeFactory instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GoodsDetailBottomDialogTypeFactory getInstance() {
        if (instance == null) {
            instance = new GoodsDetailBottomDialogTypeFactory();
        }
        return instance;
    }

    public int getGiftInfoLayoutId(GoodsGiftInfoModel model) {
        return R.layout.goods_detail_gift_info_item;
    }

    public int getCouponInfoLayoutId(GoodsCouponInfoModel model) {
        return R.layout.goods_detail_coupon_info_item;
    }

    public int getServiceInfoLayoutId(GoodsServiceInfoModel model) {
        return R.layout.goods_detail_service_info_item;
    }
}
