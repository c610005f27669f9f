/*
 * Declares the client-side calls for the credit points feature: task lists, exchange goods and
 * their categories, goods details, the user's balance and usage history, exchanging an item,
 * finishing a task, grouped goods and the credit ratio. Every method returns an rx Observable
 * typed to its response class, so a caller composes and subscribes to it instead of receiving a
 * value directly. All methods take a token string except the category list, the grouped goods list
 * and the credit ratio, which take no user credential.
 */
package com.velrono.data.server.integration;

import com.velrono.data.server.integration.response.CreditRatioRes;
import com.velrono.data.server.integration.response.ExchangeCouponRes;
import com.velrono.data.server.integration.response.IntegrationCategoryListRes;
import com.velrono.data.server.integration.response.IntegrationCoastListRes;
import com.velrono.data.server.integration.response.IntegrationCourseDetailBeanRes;
import com.velrono.data.server.integration.response.IntegrationGoodsDetailRes;
import com.velrono.data.server.integration.response.IntegrationGoodsListRes;
import com.velrono.data.server.integration.response.IntegrationGoodsMultiSpecRes;
import com.velrono.data.server.integration.response.IntegrationTaskListRes;
import com.velrono.data.server.integration.response.IntegrationUserCreditRes;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Observable;

/**
 * Paging in the usage history is controlled by the caller through from and rows, and goods listing
 * narrows by type plus a second-level category id, which the implementation may omit when it is
 * not positive.
 */
public interface IntegrationApi {

    /**
     * 获取积分商品列表
     */
    Observable<IntegrationGoodsListRes> getIntegrationGoodsList(String token, int type, int secondCategory);

    /**
     * 获取积分任务列表
     */
    Observable<IntegrationTaskListRes> getIntegrationTaskList(String token, int type);

    /**
     * 获取积分使用历史
     */
    Observable<IntegrationCoastListRes> getIntegrationCoastInfoList(String token, int from, int rows);

    /**
     * 获取商品详情
     */
    Observable<IntegrationCourseDetailBeanRes> getIntegrationCourseDetail(String token, long id);

    /**
     * 获取积分商品详情
     */
    Observable<IntegrationGoodsDetailRes> getIntegrationGoodsDetail(String token, long id);

    /**
     * 获取积分/用户积分
     */
    Observable<IntegrationUserCreditRes> getUserIntegration(String token);

    /**
     * 积分兑换
     */
    Observable<ExchangeCouponRes> exchangeIntegrationGoods(String token, long id);

    /**
     * 积分一级分类
     */
    Observable<IntegrationCategoryListRes> getIntegrationCategoryList();

    /**
     * 提交积分任务
     */
    Observable<BaseRes> submitIntegrationTask(String token, int id);

    /**
     * 积分商品组合列表
     */
    Observable<IntegrationGoodsMultiSpecRes> getIntegrationMultiSpecList(long id);

    /**
     * 积分比例
     */
    Observable<CreditRatioRes> getCreditRatio();
}
