/*
 * Pairs one GoodsLiveDetailBean with a list of recommended goods groups, held in public fields
 * that have no getters.
 */
package com.velrono.data.server.liveinfo.entity;

public class GoodsLiveDetailModel implements java.io.Serializable {
    public com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean mGoodsLiveDetailBean;
    public java.util.List<com.velrono.data.server.entity.GoodsGroupListBean> mRecommendGoodsList;
}
