/*
 * Maps each bottom dialog list model (service info, gift info, coupon) to the layout resource id
 * that serves as its view type, and inherits the divider mapping. No method reads its model
 * argument; the method a model calls decides the layout. One shared instance is created lazily by
 * getInstance.
 */
package com.zaltenex.newclass.mall.goodsdetail.factory;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;

/**
 * 商品详情页底部弹窗中列表项的view type
 */
public class GoodsDetailBottomDialogTypeFactory extends CommonItemTypeFactory {
    public static final  int serviceInfoLayout = R.layout.mall_goods_detail_service_info_item;
    public static final  int giftInfoLayout = R.layout.mall_goods_detail_gift_info_item;

    public static final int couponLayout = R.layout.order_item_coupon_list_layout;
    private static GoodsDetailBottomDialogTypeFactory instance;



    public int serviceInfoType(GoodsServiceInfoModel infoModel) {
        return serviceInfoLayout;
    }
    public int giftInfoType(GoodsGiftInfoModel goodsGiftInfoModel) {
        return giftInfoLayout;
    }

    public int couponType(GoodsCouponInfoModel goodsCouponInfoModel) {
        return couponLayout;
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static GoodsDetailBottomDialogTypeFactory getInstance() {
        if (instance == null) {
            instance = new GoodsDetailBottomDialogTypeFactory();
        }
        return instance;
    }
}
