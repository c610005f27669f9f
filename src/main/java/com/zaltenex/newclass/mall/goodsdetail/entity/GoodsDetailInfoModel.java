/*
 * Plain data holder for one goods detail result. It adds group detail, pinTuanInfo,
 * pintuanGroupInfo, a label, areas and multiSpecifications to the inherited evaluation and group
 * product fields, and has no logic of its own.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity;

import com.velrono.data.server.discover.entity.GoodsArea;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanGroupInfo;

import java.util.List;

public class GoodsDetailInfoModel extends BaseGoodsDetailInfoModel {
    public GoodsGroupDetailBean groupDetail;
    public GoodsPinTuanInfo pinTuanInfo;
    public String label;
    public List<GoodsArea> areas;

    public GoodsPintuanGroupInfo pintuanGroupInfo;

    public List<GoodsGroupMultiSpecificationBean> multiSpecifications;

}
