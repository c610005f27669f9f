package com.velrono.data.server.home.reponse;

import rx.Observable;

/**
 * 功能：首页相关信息
 */
public interface IHomeApi {

    /**
     * 获取首页推荐的课程
     */
    Observable<GoodsGroupRecommendRes> getHomeRecommendGoods(int secondCategory);
}
