/*
 * Gson-mapped response carrying, under a nullable "data", a callAuthState integer, a uid and an
 * optional callAuthValidity Long.
 */
package com.velrono.data.server.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class CallAuthStateRes(
    @SerializedName("data")
    val data: CallAuthStateData?
) : BaseRes() {

    /**
     * No field has a default, so callers must null-check data, and only callAuthValidity may
     * itself be null.
     */
    @Keep
    data class CallAuthStateData(
        @SerializedName("callAuthState")
        val callAuthState: Int,

        @SerializedName("uid")
        val uid: Int,

        @SerializedName("callAuthValidity")
        val callAuthValidity: Long?
    )
}
