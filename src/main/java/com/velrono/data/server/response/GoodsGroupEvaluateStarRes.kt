/*
 * Gson-mapped response for a goods group's ratings: a "myCommentList" of EvaluateBean reviews, a
 * star value kept as a string, and star rates as doubles.
 */
package com.velrono.data.server.response

import androidx.annotation.Keep
import com.velrono.data.server.goodsdetail.entity.EvaluateBean
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class GoodsGroupEvaluateStarRes(
    @SerializedName("data")
    val data: GoodsGroupEvaluateStarInfo = GoodsGroupEvaluateStarInfo()
) : BaseRes() {

    /**
     * Only myCommentList is nullable, while star and starRateList default to empty values instead
     * of null.
     */
    @Keep
    data class GoodsGroupEvaluateStarInfo(
        @SerializedName("myCommentList")
        val myCommentList: List<EvaluateBean>? = null,

        @SerializedName("star")
        val star: String = "",

        @SerializedName("starRateList")
        val starRateList: List<Double> = emptyList()
    )
}
