/*
 * Maps the hot problem list as groups, each with a name, a type code and its problems, and the
 * order problem response reuses the same group shape.
 */
package com.velrono.data.server.helpcenter.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes
import kotlinx.parcelize.Parcelize

@Keep
data class HotProblemListRes(@SerializedName("data") val data: List<DataBean>?) : BaseRes() {



    @Keep
    data class DataBean(
        @SerializedName("groupName") val groupName: String?,
        @SerializedName("hotProblemVoList") val hotProblemVoList: List<HotProblemVo>?,
        @SerializedName("type") val type: Int?
    ) {
        @Keep
        @Parcelize
        data class HotProblemVo(
            @SerializedName("content") val content: String?,
            @SerializedName("id") val id: Int = 0,
            @SerializedName("title") val title: String?
        ) : Parcelable
    }
}
