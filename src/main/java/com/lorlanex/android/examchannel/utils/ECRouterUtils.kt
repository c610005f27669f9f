package com.lorlanex.android.examchannel.utils

import android.content.Context
import android.content.Intent
import com.velrono.data.server.mall.bean.StrategyBean
import com.sankuai.waimai.router.common.DefaultUriRequest

object ECRouterUtils {

    fun openTopicDetail(context: Context?, packageId: Long, belongPage : String?, belongSeat: String?, seatNum: String?, strategyBean: StrategyBean?){
        // context must be non-null here; a null context throws before any routing happens.
        DefaultUriRequest(context!!, "/topicDetail")
                .b("intent_topic_id", packageId)
                .b("belongPage",belongPage)
                .b("belongSeat",belongSeat)
                .b("seatNum",seatNum)
                .a("strategyBean",strategyBean)
                .k()
    }

    /**
     * Unlike the overload below, this opens with FLAG_ACTIVITY_CLEAR_TOP, reusing an existing
     * article screen in the task if there is one.
     */
    fun openArticleDetail(context: Context?, articleId: Long, belongPage : String?, belongSeat: String?, seatNum: String?, strategyBean: StrategyBean?) {
        DefaultUriRequest(context!!, "/articleDetailAct")
                .b("articleId", articleId)
                .b("belongPage",belongPage)
                .b("belongSeat",belongSeat)
                .b("seatNum",seatNum)
                .a("strategyBean", strategyBean)
                .d(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .k()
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
                .b("articleId", articleId)
                .b("belongPage", belongPage)
                .b("belongSeat", belongSeat)
                .b("seatNum", seatNum)
                .a("strategyBean", strategyBean)
                .b("scrollToCommentArea", scrollToCommentArea)
                .b("pagingOffset", pagingOffset)
                .b("scene", scene)
                .b("secondCategoryId", secondCategoryId)
                .b("videoStartPlayPosition", videoStartPlayPosition)
                .d(Intent.FLAG_ACTIVITY_NEW_TASK)
                .k()
    }

    /**
     * The extra keys here use the "extra_" prefix, unlike the topic and article routes, so they
     * must match what the goods course screen reads.
     */
    fun openGoodsCourseDetail(context: Context?,
                              groupId: Int,
                              belongPage: String?,
                              belongSeat: String?,
                              seatNum: String?,
                              strategyBean: StrategyBean?): kotlin.Unit = DefaultUriRequest(context!!, "/goodsCourseDetailAct")
            .b("extra_group_id", groupId)
            .b("extra_belong_page", belongPage)
            .b("extra_belong_seat", belongSeat)
            .b("extra_seat_num", seatNum)
            .a("extra_strategy", strategyBean)
            .k()
}
