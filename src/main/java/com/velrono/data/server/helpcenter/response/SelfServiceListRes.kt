/*
 * Maps the self-service icon list. Each entry carries an id, a picture, a title, a type code and a
 * url, all nullable, and the list itself may be null.
 */
package com.velrono.data.server.helpcenter.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class SelfServiceListRes(@SerializedName("data") val data: List<Data>?) : BaseRes() {

    @Keep
    data class Data(
        @SerializedName("id") val id: Int?,
        @SerializedName("pic") val pic: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("type") val type: Int?,
        @SerializedName("url") val url: String?
    )
}
