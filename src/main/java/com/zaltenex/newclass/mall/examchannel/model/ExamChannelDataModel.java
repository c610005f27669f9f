/*
 * Plain holder of one exam channel load: six public, mutable fields, one for each source list or
 * bean, filled by the presenter and read by the fragment. Each field is null until it is assigned.
 */
package com.zaltenex.newclass.mall.examchannel.model;

import com.velrono.data.server.entity.CourseGroup;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.study.entity.NewBannerBean;
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes;

import java.util.List;

/**
 * Everything the exam channel page shows after one load: the presenter fills it from its six
 * requests, and the fragment turns each part into rows.
 */
public class ExamChannelDataModel {
    public List<NewBanner> headerBanners;
    public List<NewBannerBean> listBanners;
    public BindWechatSaleRes.BindWechatSaleBean bindWechatSale;
    public List<GoodsLiveDetailBean> liveList;
    public List<CourseGroup> courseGroups;
    public List<GoodsGroupListBean> moreGoodsList;
}
