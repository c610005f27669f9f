/*
 * Serializable recommendation data: a list of banners and a list of recommended goods groups.
 */
package com.lorlanex.android.tiku.model;

public class RecommendActivityInfo implements java.io.Serializable {
    public java.util.List<com.lorlanex.android.tiku.model.Banner> banner;
    public java.util.List<com.velrono.data.server.home.entity.GoodsGroupRecommendBean> classList;
}
