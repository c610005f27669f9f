/*
 * Holds the current ambassador bean in one shared mutable slot, and each property reads it again
 * on every access.
 */
package com.lorlanex.android.distribution.data.bean

object AmbassadorManager {

    var ambassadorBean: DistributionAmbassadorBean? = null

    val isAmbassador: Boolean
        get() = ambassadorBean != null

    val isAmbassadorFrozenStatus: Boolean
        get() = ambassadorBean?.isFrozenStatus ?: false


    /**
     * An id of 42 yields "ID:42", and no bean yields an empty string.
     */
    val IDString: String
        get() = ambassadorBean?.let { "ID:${it.id}" } ?: ""

    /**
     * Ambassador role name.
     */
    val role: String
        get() = ambassadorBean?.let {
            "推广大使"
        } ?: "普通用户"

    val uid: Long
        get() = ambassadorBean?.uid ?: 0L

    fun reset() { ambassadorBean = null }
}
