/*
 * Wraps a single problem group, not a list, by reusing HotProblemListRes.DataBean for the order
 * problem endpoint.
 */
package com.velrono.data.server.helpcenter.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class OrderProblemListRes(@SerializedName("data") val data: HotProblemListRes.DataBean?) : BaseRes()
