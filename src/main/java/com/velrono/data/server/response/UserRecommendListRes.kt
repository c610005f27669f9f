package com.velrono.data.server.response

import androidx.annotation.Keep
import com.velrono.data.server.discover.entity.ArticleAuthor
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * @des 用户推荐列表
 */
@Keep
data class UserRecommendListRes(
    @SerializedName("data")
    val data: List<ArticleAuthor> = emptyList()
) : BaseRes()
