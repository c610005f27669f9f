package com.lorlanex.android.player

/**
 * Process-wide mutable state with no synchronization; callers share the same map and value.
 */
object PlayerConfig {
    /**
     * config 的 key 值
     */
    val configMap: MutableMap<String, String> = LinkedHashMap()

    /**
     * 播放器的 config
     */
    var configValue: String? = null
}
