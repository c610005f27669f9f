/*
 * Starts the course-detail route with group, page and seat extras, plus a flag marking the
 * distribution mall as the source.
 */
package com.lorlanex.android.distribution

import android.content.Context
import com.sankuai.waimai.router.common.DefaultUriRequest

object DistributionRouterUtils {

    /**
     * 跳课程详情
     */
    fun openGoodsCourseDetail(context: Context?, groupId: Int, belongPage: String?, belongSeat: String?) {
        // The context must not be null, because the !! throws before any request is built.
        DefaultUriRequest(
            context!!, "/goodsCourseDetailAct"
        )
            .putExtra("extra_group_id", groupId)
            .putExtra("extra_belong_page", belongPage)
            .putExtra("extra_belong_seat", belongSeat)
            .putExtra("extra_from_distribution_mall", true)
            .start()
    }
}
