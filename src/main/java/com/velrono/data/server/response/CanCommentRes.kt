/*
 * Gson-mapped response whose "data" holds a message and an integer status on whether commenting is
 * allowed.
 */
package com.velrono.data.server.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * @description:是否可以做评论
 */
@Keep
data class CanCommentRes(
    @SerializedName("data")
    val data: CanCommentInfo = CanCommentInfo()
) : BaseRes() {

    /**
     * Defaults give an empty message and a zero status when the keys are absent.
     */
    @Keep
    data class CanCommentInfo(
        @SerializedName("msg")
        val msg: String = "",

        @SerializedName("status")
        val status: Int = 0
    )
}
