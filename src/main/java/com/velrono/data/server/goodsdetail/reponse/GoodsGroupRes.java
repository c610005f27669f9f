/*
 * Course-package goods detail response whose data is a list of GoodsGroupListBean; it also
 * declares Serializable for Java serialization.
 */
package com.velrono.data.server.goodsdetail.reponse;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupListBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 课包加商品信息（商品详情）
 */
public class GoodsGroupRes extends BaseRes implements Serializable {

    public List<GoodsGroupListBean> data;

}
