/*
 * Goods detail response whose data holds a single GoodsGroupDetailBean, extending the common
 * BaseRes fields.
 */
package com.velrono.data.server.goodsdetail.reponse;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupDetailBean;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * Description: 商品详情
 */
public class GoodsGroupDetailRes extends BaseRes {

    public GoodsGroupDetailBean data;
}
