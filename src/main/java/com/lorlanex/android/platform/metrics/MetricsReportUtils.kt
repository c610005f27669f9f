/*
 * Turns app failures and counters into metrics events built with MetricsReport.create(), each
 * tagged with an event name and sent by postEventType1 or postEventType2. The login, buy, download
 * and common reporters each post two events. The first is a detailed trace with every argument,
 * via postEventType2. The second is a count of 1 via postEventType1, under a respCodeSum key built
 * from one argument. Media player errors post only the trace, and media player statistics post
 * only the count.
 */
package com.lorlanex.android.platform.metrics

object MetricsReportUtils {

    /**
     * Posts no counter, so player errors appear only as separate trace events.
     */
    @JvmStatic
    fun reportMediaPlayerError(code: Int, message: String, url: String) {
        MetricsReport.create().setEventName("MediaPlayer")
            .addIntParam(MediaPlayerEvent.Trace.media_player_error.code.key, code)
            .addStringParam(MediaPlayerEvent.Trace.media_player_error.message.key, message)
            .addStringParam(MediaPlayerEvent.Trace.media_player_error.url.key, url)
            .postEventType2()
    }

    /**
     * Each call adds one under the caller's key, so identical keys add up into one count.
     */
    @JvmStatic
    fun reportMediaPlayerStatistics(key: String) {
        MetricsReport.create().setEventName("MediaPlayer")
            .addIntParam(MediaPlayerEvent.Statistics.rpc.response.respCodeSum.key(key), 1)
            .postEventType1()
    }

    @JvmStatic
    fun reportLoginFailure(code: Int, message: String, loginType: Int) {
        MetricsReport.create().setEventName("Login")
            .addIntParam(LoginEvent.Trace.login_fail.code.key, code)
            .addStringParam(LoginEvent.Trace.login_fail.message.key, message)
            .addIntParam(LoginEvent.Trace.login_fail.login_type.key, loginType)
            .postEventType2()
        // The counter is keyed by loginType rather than code, so loginType 2 adds 1 under key("2")
        // whatever the error code.
        MetricsReport.create().setEventName("Login")
            .addIntParam(LoginEvent.Statistics.rpc.response.respCodeSum.key(loginType.toString()), 1)
            .postEventType1()
    }

    @JvmStatic
    fun reportBuyFailure(step: Int, message: String) {
        MetricsReport.create().setEventName("Buy")
            .addIntParam(BuyEvent.Trace.buy_fail.step.key, step)
            .addStringParam(BuyEvent.Trace.buy_fail.message.key, message)
            .postEventType2()
        // Counts are grouped by failure step, e.g. step 3 counts under key("3").
        MetricsReport.create().setEventName("Buy")
            .addIntParam(BuyEvent.Statistics.rpc.response.respCodeSum.key(step.toString()), 1)
            .postEventType1()
    }

    @JvmStatic
    fun reportDownloadFailure(code: Int, message: String, url: String, cip: String, sip: String) {
        MetricsReport.create().setEventName("Download")
            .addIntParam(DownloadEvent.Trace.download_fail.code.key, code)
            .addStringParam(DownloadEvent.Trace.download_fail.message.key, message)
            .addStringParam(DownloadEvent.Trace.download_fail.url.key, url)
            .addStringParam(DownloadEvent.Trace.download_fail.cip.key, cip)
            .addStringParam(DownloadEvent.Trace.download_fail.sip.key, sip)
            .postEventType2()
        // Unlike login and buy, download counts are grouped by the error code itself.
        MetricsReport.create().setEventName("Download")
            .addIntParam(DownloadEvent.Statistics.rpc.response.respCodeSum.key(code.toString()), 1)
            .postEventType1()
    }

    @JvmStatic
    fun reportCommonMessage(module: String, code: Int = 0, message: String) {
        MetricsReport.create().setEventName("Common")
            .addStringParam(CommonEvent.Trace.common_message.module.key, module)
            .addIntParam(CommonEvent.Trace.common_message.code.key, code)
            .addStringParam(CommonEvent.Trace.common_message.message.key, message)
            .postEventType2()
        // Counts are grouped by the module string.
        MetricsReport.create().setEventName("Common")
            .addIntParam(CommonEvent.Statistics.rpc.response.respCodeSum.key(module), 1)
            .postEventType1()
    }
}
