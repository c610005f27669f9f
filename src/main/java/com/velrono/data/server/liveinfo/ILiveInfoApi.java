/*
 * Declares the live-course calls, each returning an RxJava 1 Observable of one response type. In
 * LiveInfoApiImpl each call sends its request only when the returned Observable is subscribed.
 */
package com.velrono.data.server.liveinfo;

import com.velrono.data.server.liveinfo.response.AllLiveListItemRes;
import com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveDetailRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveSubscribeRes;
import com.velrono.data.server.liveinfo.response.LiveCategoryListRes;
import com.velrono.data.server.response.NewBannerRes;

import rx.Observable;

/**
 * Most calls take a token. getLiveCategoryList takes only openId, and getLiveBannerList takes
 * neither.
 */
public interface ILiveInfoApi {

    //直播首页新接口
    Observable<AllLiveListItemRes> getAllLive(String openId, int from, int rows, int pageSize, String ed24olToken);

    //获取直播间信息
    Observable<GoodsLiveDetailRes> getGoodsLiveDetailInfo(int id, String ed24olToken);

    //通过secondCategoryId(二级分类id)来获取直播页广告数据,pageSize 可以为0
    Observable<NewBannerRes> getLiveBannerList(int secondCategoryId, int pageSize);

    //直播首页二级分类接口
    Observable<CategoryLiveListItemRes> getLiveBySecondCategory(int secondCategoryId, int from, int rows, String ed24olToken);

    //直播首页一级分类接口
    Observable<LiveCategoryListRes> getLiveCategoryList(String openId);

    //直播预约接口
    Observable<GoodsLiveSubscribeRes> subscribeGoodsLive(int id, String ed24olToken);
}
