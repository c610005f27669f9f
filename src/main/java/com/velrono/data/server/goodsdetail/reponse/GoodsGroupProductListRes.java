/*
 * Goods service list response whose data holds GoodsGroupProductList entries as a list, extending
 * BaseRes.
 */
package com.velrono.data.server.goodsdetail.reponse;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * Description: 商品服务列表
 */
public class GoodsGroupProductListRes extends BaseRes {

    public List<GoodsGroupProductList> data;
}
