/*
 * Opens detail screens by building a DefaultUriRequest for a route path, attaching extras and
 * calling start. The methods share no state. Each one forwards belongPage, belongSeat, seatNum and
 * strategyBean, but the goods-course route stores them under extra_-prefixed keys.
 */
package com.lorlanex.android.examchannel.utils

import android.content.Context
import android.content.Intent
import com.velrono.data.server.mall.bean.StrategyBean
import com.sankuai.waimai.router.common.DefaultUriRequest

object ECRouterUtils {

    /**
     * A null context throws NullPointerException through the !! assertion; no intent flags are
     * set.
     */
    fun openTopicDetail(context: Context?, packageId: Long, belongPage : String?, belongSeat: String?, seatNum: String?, strategyBean: StrategyBean?){
        DefaultUriRequest(context!!, "/topicDetail")
                .putExtra("intent_topic_id", packageId)
                .putExtra("belongPage",belongPage)
                .putExtra("belongSeat",belongSeat)
                .putExtra("seatNum",seatNum)
                .putExtra("strategyBean",strategyBean)
                .start()
    }

    /**
     * Same extras as the topic route under the article path, plus FLAG_ACTIVITY_CLEAR_TOP.
     */
    fun openArticleDetail(context: Context?, articleId: Long, belongPage : String?, belongSeat: String?, seatNum: String?, strategyBean: StrategyBean?) {
        DefaultUriRequest(context!!, "/articleDetailAct")
                .putExtra("articleId", articleId)
                .putExtra("belongPage",belongPage)
                .putExtra("belongSeat",belongSeat)
                .putExtra("seatNum",seatNum)
                .putExtra("strategyBean", strategyBean)
                .setIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start()
    }

    @JvmStatic
    @JvmOverloads
    fun openArticleDetail(context: Context,
                          articleId: Long,
                          scrollToCommentArea: Boolean = false,
                          secondCategoryId: Int = 0, // 文章二级分类id
                          videoStartPlayPosition: Long = 0,
                          scene: Int = 1,
                          pagingOffset: Int = -1,
                          belongPage: String? = null,
                          belongSeat: String? = null,
                          seatNum: String? = null,
                          strategyBean: StrategyBean? = null) {
        DefaultUriRequest(context, "/articleDetailAct")
                .putExtra("articleId", articleId)
                .putExtra("belongPage", belongPage)
                .putExtra("belongSeat", belongSeat)
                .putExtra("seatNum", seatNum)
                .putExtra("strategyBean", strategyBean)
                .putExtra("scrollToCommentArea", scrollToCommentArea)
                .putExtra("pagingOffset", pagingOffset)
                .putExtra("scene", scene)
                .putExtra("secondCategoryId", secondCategoryId)
                .putExtra("videoStartPlayPosition", videoStartPlayPosition)
                .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start()
    }

    /**
     * The group id is an Int here. The receiving screen must read extra_group_id,
     * extra_belong_page, extra_belong_seat, extra_seat_num and extra_strategy, not the keys the
     * article and topic routes use.
     */
    fun openGoodsCourseDetail(context: Context?,
                              groupId: Int,
                              belongPage: String?,
                              belongSeat: String?,
                              seatNum: String?,
                              strategyBean: StrategyBean?): kotlin.Unit = DefaultUriRequest(context!!, "/goodsCourseDetailAct")
            .putExtra("extra_group_id", groupId)
            .putExtra("extra_belong_page", belongPage)
            .putExtra("extra_belong_seat", belongSeat)
            .putExtra("extra_seat_num", seatNum)
            .putExtra("extra_strategy", strategyBean)
            .start()
}
