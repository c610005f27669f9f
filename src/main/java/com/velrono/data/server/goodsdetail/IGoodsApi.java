/*
 * Declares the goods-detail API: product groups, their lessons and schedules, comments, group-buy
 * goods, multi-specification prices, free orders and surprise coupons. Most methods return an
 * Observable that performs the request only when subscribed. Four return the parsed response
 * directly and so block the calling thread. In GoodsApiImpl, three of those blocking methods
 * return null on failure, while getGoodsPinTuanGroupGoods throws.
 */
package com.velrono.data.server.goodsdetail;

import com.velrono.data.models.LessonDetailModel;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsEvaluateListRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupDetailRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupProductListRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsRelativeRes;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Observable;

/**
 * Implemented by GoodsApiImpl, where each method maps to one GET request whose arguments become
 * query parameters. Parameter names declared here can differ from the keys actually sent; for
 * example, getHomeHotGoods sends its first argument as secondCategory.
 */
public interface IGoodsApi {

    /**
     * Creates an order for free goods. In GoodsApiImpl the first argument is sent as goodsId, the
     * second as terminalType, and the last as groupId. Null strings are left out of the query, and
     * the result arrives through the returned Observable.
     */
    Observable<FreeGoodsOrderBeanRes> createFreeGoodsOrder(String id, String isCrowdfunding, String token,
                                                           int groupBuyID);

    /**
     * 根据组合商品ID获取所有的课节信息
     *
     * @param id 组合商品ID
     */
    Observable<GoodsAllScheduleRes> getAllScheduleSortByGoods(int id);

    /**
     * 根据课程ID获取课程的上课时间等信息
     *
     * @param cid 课程ID
     */
    Observable<TabScheduleLiveDetailListRes> getTabScheduleCourseLiveDetail(int cid, String token);

    /**
     * 根据课程ID,获取课程的所有单节课信息
     */
    Observable<NewLessonListRes> getLessonListByCourseId(int cid);

    /**
     * 获取课程评论
     */
    Observable<GoodsEvaluateListRes> getGoodsEvaluateList(int id, int from, int rows);

    /**
     * 惊喜优惠券，领取
     */
    Observable<BaseRes> pullSurpriseCoupon(int couponId, String token);

    /**
     * 单节课信息
     */
    Observable<LessonDetailModel> getLessonDetailModel(final String token, final long lid, final int taskId);

    /**
     * 获取热门组合商品
     */
    Observable<GoodsGroupRes> getHomeHotGoods(int first_category, int from, int rows, String terminal_type);

    /**
     * 获取组合商品数据(报考分段科目ID)
     *
     * @param second_category 二级科目ID
     */
    Observable<GoodsGroupRes> getGoodsGroupData(String token, int second_category, Integer lesson_type, int from,
                                                int rows);

    /**
     * 获取组合详细数据
     */
    Observable<GoodsGroupDetailRes> getGoodsGroupDetail(int gpid, String token);
    /**
     * 查询组合商品课节数据
     */
    GoodsGroupProductListRes getGoodsSchedule(int gpid, String token);

    /**
     * 获取组合商品评论
     */
    GoodsEvaluateListRes getGoodsCommentList(int gid, int from, int rows);

    /**
     * 组合商品相关数据
     */
    GoodsRelativeRes getGoodsRelative(String token, int gid);

    /**
     * 获取拼团课程
     */
    GoodsPintuanChildGoodsRes getGoodsPinTuanGroupGoods(String token, int cid) throws Exception;

    /**
     * 获取组合商品多规格属性(价格)
     */
    Observable<GoodsGroupMultiSpecificationBeanRes> getGoodsMultiSpecificationInfo(final int groupId,
                                                                                    final String token);
}
