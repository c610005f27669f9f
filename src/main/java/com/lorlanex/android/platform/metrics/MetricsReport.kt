/*
 * Built through create and filled with chained calls that each return the same report, then posted
 * to AppMetrics as type 1 or type 2.
 */
package com.lorlanex.android.platform.metrics

/**
 * One metrics event being built: a name and its parameters, posted as a statistics (type 1) or
 * trace (type 2) event.
 */
class MetricsReport private constructor() {

    private var eventName = ""
    /**
     * Insertion-ordered, so parameters log in the order they were added. A repeated key keeps its
     * first position and takes the newer value.
     */
    private val params = LinkedHashMap<String, Any>()

    fun setEventName(name: String) = apply { eventName = name }

    fun addIntParam(key: String, value: Int) = apply { params[key] = value }

    fun addStringParam(key: String, value: String) = apply { params[key] = value }

    fun postEventType1() = AppMetrics.getInstance().post(1, eventName, params)

    fun postEventType2() = AppMetrics.getInstance().post(2, eventName, params)

    companion object {
        @JvmStatic
        fun create() = MetricsReport()
    }
}
