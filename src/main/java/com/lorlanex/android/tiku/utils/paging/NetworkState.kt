/*
 * Describes paging load state; the private constructor limits values to the shared LOADED and
 * LOADING instances and failures built by error.
 */
package com.lorlanex.android.tiku.utils.paging

/**
 * 加载状态，刷新后的加载状态，需要主动抛
 */
data class NetworkState private constructor(
    val status: Status,
    val msg: String? = null
)
{
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)
        fun error(msg:String?) =
                NetworkState(Status.FAILED, msg)
    }
}
