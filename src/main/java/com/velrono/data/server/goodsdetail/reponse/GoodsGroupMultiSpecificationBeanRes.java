/*
 * Response whose data is a list of GoodsGroupMultiSpecificationBean entries, alongside the fields
 * inherited from BaseRes.
 */
package com.velrono.data.server.goodsdetail.reponse;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupMultiSpecificationBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * 功能：通用响应数据
 */

public class GoodsGroupMultiSpecificationBeanRes extends BaseRes {

    public List<GoodsGroupMultiSpecificationBean> data;
}
