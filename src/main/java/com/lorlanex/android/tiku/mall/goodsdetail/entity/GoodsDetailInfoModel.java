/*
 * Extends the shared goods detail payload with the group detail, the group-buy info and a share
 * URL, all as plain public fields.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.entity;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanInfo;

public class GoodsDetailInfoModel extends BaseGoodsDetailInfoModel {

    /**
     * 商品详情
     */
    public GoodsGroupDetailBean groupDetail;

    /**
     * 拼团信息
     */
    public GoodsPinTuanInfo pinTuanInfo;

    public String shareUrl;

}
