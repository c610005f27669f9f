/*
 * Typed holders for metric names. Each event object nests a Trace object whose MetricsKey values
 * spell "event.parameter", plus a Statistics counter tree. Callers then write
 * LoginEvent.Trace.login_fail.code.key instead of a raw string.
 */
package com.lorlanex.android.platform.metrics

/** The parameter keys of each event that MetricsReportUtils reports. */
class MetricsKey(val key: String)

/** A counter keyed by the caller's value, e.g. respCodeSum.key("404"). */
class MetricsCounter(private val name: String) {
    /**
     * For example, respCodeSum.key("404") yields "rpc.response.respCodeSum.404".
     */
    fun key(sub: String) = "$name.$sub"
}

/**
 * Each event object builds its own instance, all with the same counter name.
 */
class MetricsStatistics {
    val rpc = Rpc()

    class Rpc {
        val response = Response()
    }

    class Response {
        val respCodeSum = MetricsCounter("rpc.response.respCodeSum")
    }
}

object MediaPlayerEvent {
    object Trace {
        /**
         * The object's name is repeated as the prefix of each key string it holds.
         */
        object media_player_error {
            val code = MetricsKey("media_player_error.code")
            val message = MetricsKey("media_player_error.message")
            val url = MetricsKey("media_player_error.url")
        }
    }
    /**
     * Reached as MediaPlayerEvent.Statistics.rpc.response.respCodeSum.
     */
    val Statistics = MetricsStatistics()
}

object LoginEvent {
    object Trace {
        object login_fail {
            val code = MetricsKey("login_fail.code")
            val message = MetricsKey("login_fail.message")
            val login_type = MetricsKey("login_fail.login_type")
        }
    }
    val Statistics = MetricsStatistics()
}

object BuyEvent {
    object Trace {
        object buy_fail {
            val step = MetricsKey("buy_fail.step")
            val message = MetricsKey("buy_fail.message")
        }
    }
    val Statistics = MetricsStatistics()
}

object DownloadEvent {
    object Trace {
        object download_fail {
            val code = MetricsKey("download_fail.code")
            val message = MetricsKey("download_fail.message")
            val url = MetricsKey("download_fail.url")
            val cip = MetricsKey("download_fail.cip")
            val sip = MetricsKey("download_fail.sip")
        }
    }
    val Statistics = MetricsStatistics()
}

object CommonEvent {
    object Trace {
        object common_message {
            val module = MetricsKey("common_message.module")
            val code = MetricsKey("common_message.code")
            val message = MetricsKey("common_message.message")
        }
    }
    val Statistics = MetricsStatistics()
}
