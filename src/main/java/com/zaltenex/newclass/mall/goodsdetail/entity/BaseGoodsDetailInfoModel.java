/*
 * Holds the evaluation list and grouped product list shared by goods detail data, and reports
 * whether each one has any entries.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity;

import com.velrono.data.server.goodsdetail.entity.GoodsEvaluateListBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;

import java.util.List;

public class BaseGoodsDetailInfoModel {
    public GoodsEvaluateListBean evaluateList;
    public List<GoodsGroupProductList> groupProducts;

    /**
     * True only when evaluateList exists and its commentList holds at least one entry.
     */
    public boolean hasComments() {
        return evaluateList != null && evaluateList.commentList.size() > 0;
    }

    public boolean hasGroupProducts() {
        return groupProducts != null && groupProducts.size() > 0;
    }
}
