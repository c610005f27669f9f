/*
 * Pairs a total count with the list of EvaluateBean entries it accompanies.
 */
package com.velrono.data.server.goodsdetail.entity;

import java.util.List;

public class GoodsEvaluateListBean {
    public int total;
    public List<EvaluateBean> commentList;
}
