/*
 * Gson mapping of one hot problem's detail. The data wrapper and each field are nullable, so
 * absent keys become null instead of failing.
 */
package com.velrono.data.server.helpcenter.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class HotProblemDetailRes(@SerializedName("data") val data: Data?) : BaseRes() {
    @Keep
    data class Data(
        @SerializedName("content") val content: String?,
        @SerializedName("id") val id: Int?,
        @SerializedName("title") val title: String?
    )
}
