/*
 * Response for creating a free goods order, carrying the resulting FreeGoodsOrderBean in data.
 */
package com.velrono.data.server.goodsdetail.reponse;

import com.velrono.data.server.entity.FreeGoodsOrderBean;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * 功能：创建免费商品订单返回
 */
public class FreeGoodsOrderBeanRes extends BaseRes {
    public FreeGoodsOrderBean data;
}
