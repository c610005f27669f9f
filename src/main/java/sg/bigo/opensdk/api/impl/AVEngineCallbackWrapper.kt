/*
 * Relays media engine events to a list of app listeners on one looper thread, and reports many of
 * them to statistics. Most engine overrides wrap their arguments in a small Runnable task and pass
 * it to runOnHandler. That call runs the task at once on the handler's thread, or posts it there
 * from any other thread; the task then calls a notify method that loops over callbacks. Many
 * overrides also send an EventStatsParams report straight away on the calling thread, while role
 * changes, kicks and RTMP state are reported inside their notify methods after listeners return.
 * Frame data skips the handler and a few events are only logged.
 */
package sg.bigo.opensdk.api.impl

import android.os.Handler
import android.os.Looper

import com.polly.mobile.mediasdk.AudioStats
import com.polly.mobile.mediasdk.KMediaRtmpStreamErrCode
import com.polly.mobile.mediasdk.KMediaRtmpStreamState
import com.polly.mobile.mediasdk.LocalAudioStats
import com.polly.mobile.videosdk.LocalVideoStats
import com.polly.mobile.videosdk.VideoStats

import java.util.concurrent.CopyOnWriteArrayList

import sg.bigo.opensdk.api.IAVEngineCallback
import sg.bigo.opensdk.api.IAVEngineCallbackEx
import sg.bigo.opensdk.api.struct.ChannelMicUser
import sg.bigo.opensdk.utils.Log

import sdk.stats.report.event.params.EventStatsParams

/**
 * Every listener notification except onFrameData runs on the thread of the looper passed in here,
 * so listeners that touch UI state need that looper to be the one that owns it.
 */
class AVEngineCallbackWrapper(@JvmField val avContext: AVContext, looper: Looper) : IAVEngineCallbackEx() {
    /**
     * Bound to the constructor's looper; runOnHandler compares the caller's looper with
     * handler.looper to choose between running a task inline and posting it.
     */
    @JvmField
    val handler: Handler = Handler(looper)
    /**
     * Each forEach runs over a snapshot of the list, so a listener added or removed during a
     * dispatch, on any thread, counts from the next event. Adding and removing go through the
     * handler so they serialize with the posted notifications.
     */
    @JvmField
    var callbacks: MutableList<IAVEngineCallback> = CopyOnWriteArrayList<IAVEngineCallback>()

    // Runs the block on the callback only when the callback is not null
    private val IAVEngineCallback.safeInvoke: (IAVEngineCallback.() -> Unit) -> Unit
        get() = { block ->
            if (this != null) {
                // The block runs with this listener as its receiver, which is why the notify
                // methods can call onX(...) without naming the listener.
                block(this)
            }
        }

    /**
     * The contains check uses equals, so adding the same listener twice still yields one call per
     * event.
     */
    private fun registerCallback(rtcCallback: IAVEngineCallback) {
        if (!callbacks.contains(rtcCallback)) {
            callbacks.add(rtcCallback)
        }
    }

    /**
     * Removing a listener that is not in the list leaves the list unchanged.
     */
    private fun unregisterCallback(rtcCallback: IAVEngineCallback) {
        callbacks.remove(rtcCallback)
    }

    /**
     * From a thread other than the handler's, the listener joins only when the posted task runs,
     * so notification tasks queued before it do not reach this listener.
     */
    fun addCallback(rtcCallback: IAVEngineCallback) {
        runOnHandler(Runnable { registerCallback(rtcCallback) })
    }

    /**
     * Off the handler thread the removal is deferred too, so notification tasks posted before this
     * call still reach the listener.
     */
    fun removeCallback(rtcCallback: IAVEngineCallback) {
        runOnHandler(Runnable { unregisterCallback(rtcCallback) })
    }

    /**
     * Looper.myLooper() is null on a thread without a looper, so such callers always post. Inline
     * execution on the handler's own thread delivers at once, ahead of tasks still waiting in the
     * queue; posted tasks run later in the order they were posted.
     */
    private fun runOnHandler(task: Runnable) {
        val looper = Looper.myLooper()
        if (looper != null && looper == handler.looper) {
            task.run()
        } else {
            handler.post(task)
        }
    }

    /**
     * Shared pattern: log, hand listeners a task through runOnHandler, then report with a
     * per-event integer id. For example, onError(5) from an engine thread posts TaskNotifyError(5)
     * and reports id 0 before any listener runs; called on the handler's thread, listeners get
     * onError(5) first and the report follows.
     */
    override fun onError(errorCode: Int) {
        Log.i(TAG, "onError: $errorCode")
        runOnHandler(TaskNotifyError(errorCode))
        avContext.statisticsManager.report(EventStatsParams(0).apply {
            put("errCode", errorCode)
        })
    }

    override fun onConnectionStateChanged(connectionState: Int, reason: Int) {
        Log.i(TAG, "onConnectionStateChanged: state $connectionState reason $reason")
        runOnHandler(TaskNotifyConnectionStateChanged(connectionState, reason))
        avContext.statisticsManager.report(EventStatsParams(3).apply {
            put("state", connectionState)
            put("reason", reason)
        })
    }

    override fun onFirstLocalAudioPkgSend(elapsed: Int) {
        Log.i(TAG, "onFirstLocalAudioPkgSend: elapsed $elapsed")
        runOnHandler(TaskNotifyFirstLocalAudioPkgSend(elapsed))
        avContext.statisticsManager.report(EventStatsParams(6).apply {
            // The uid is read from avContext.networkConfig when the report is built; the engine
            // event itself carries no uid.
            put("uid", avContext.networkConfig.uid)
            put("elapsed", elapsed)
        })
    }

    override fun onFirstLocalVideoPkgSend(elapsed: Int) {
        Log.i(TAG, "onFirstLocalVideoPkgSend: elapsed $elapsed")
        runOnHandler(TaskNotifyFirstLocalVideoPkgSend(elapsed))
        avContext.statisticsManager.report(EventStatsParams(7).apply {
            put("uid", avContext.networkConfig.uid)
            put("elapsed", elapsed)
        })
    }

    /**
     * There is no listener task here, so listeners never receive this event; it is only logged and
     * reported.
     */
    override fun onFirstLocalAudioFrame(elapsed: Int) {
        Log.i(TAG, "onFirstLocalAudioFrame: elapsed $elapsed")
        avContext.statisticsManager.report(EventStatsParams(10).apply {
            put("elapsed", elapsed)
        })
    }

    override fun onLocalVideoStateChanged(state: Int) {
        Log.i(TAG, "onLocalVideoStateChanged: localVideoState $state")
        runOnHandler(TaskNotifyLocalVideo(state))
    }

    override fun onNetworkTypeChanged(type: Int) {
        Log.i(TAG, "onNetworkTypeChanged: type $type")
        runOnHandler(TaskNotifyNETWORKType(type))
        avContext.statisticsManager.report(EventStatsParams(17).apply {
            put("type", type)
        })
    }

    /**
     * Nothing is logged or reported here; notifyFaceNumGot logs the count once it runs on the
     * handler thread.
     */
    override fun onFaceNumGot(num: Int) {
        runOnHandler(TaskNotifyFaceNumGot(num))
    }

    override fun onTokenPrivilegeWillExpire(channelKey: String) {
        Log.e(TAG, "onTokenPrivilegeWillExpire")
        // Only listeners receive channelKey; it is left out of both the log line and the report.
        runOnHandler(TaskNotifyTokenExpire(channelKey))
        avContext.statisticsManager.report(EventStatsParams(4))
    }

    override fun onUserJoined(micUser: ChannelMicUser, elapsed: Int) {
        Log.i(TAG, "markOnUserJoined: uid ${micUser.uid} elapsed $elapsed")
        // The task keeps a reference to micUser, so listeners read its fields when the task runs,
        // while the report below reads them now.
        runOnHandler(TaskMarkUserOnline(micUser, elapsed))
        avContext.statisticsManager.report(EventStatsParams(1).apply {
            put("sid", micUser.sid)
            put("uid", micUser.uid)
            put("timestamp", micUser.timestamp)
            put("elapsed", elapsed)
        })
    }

    override fun onUserOffline(micUser: ChannelMicUser, reason: Int) {
        Log.i(TAG, "markOnUserOffline: uid ${micUser.uid} reason $reason")
        runOnHandler(TaskUserOffline(micUser, reason))
        avContext.statisticsManager.report(EventStatsParams(2).apply {
            put("sid", micUser.sid)
            put("uid", micUser.uid)
            put("timestamp", micUser.timestamp)
            put("reason", reason)
        })
    }

    override fun onFirstRemoteVideoFrame(uid: Long, width: Int, height: Int, elapsed: Int) {
        Log.i(TAG, "onFirstRemoteVideoFrame: uid $uid width $width height $height elapsed $elapsed")
        runOnHandler(TaskFirstRemoteVideo(uid, width, height, elapsed))
        avContext.statisticsManager.report(EventStatsParams(13).apply {
            put("uid", uid)
            put("width", width)
            put("height", height)
            put("elapsed", elapsed)
        })
    }

    override fun onUserMuteAudio(uid: Long, muted: Boolean) {
        Log.i(TAG, "markOnUserMuteAudio: uid $uid muted $muted")
        runOnHandler(TaskUserMuteAudio(uid, muted))
        avContext.statisticsManager.report(EventStatsParams(14).apply {
            put("uid", uid)
            put("muted", muted)
        })
    }

    override fun onUserMuteVideo(uid: Long, muted: Boolean) {
        Log.i(TAG, "markOnUserMuteVideo: uid $uid muted $muted")
        runOnHandler(TaskUserMuteVideo(uid, muted))
        avContext.statisticsManager.report(EventStatsParams(15).apply {
            put("uid", uid)
            put("muted", muted)
        })
    }

    /**
     * None of the four stats overrides report to statistics; of their notify methods, only room
     * audio and room video log.
     */
    override fun onAudioRoomStats(stats: AudioStats) {
        runOnHandler(TaskAudioRoomStats(stats))
    }

    override fun onVideoRoomStats(stats: VideoStats) {
        runOnHandler(TaskVideoRoomStats(stats))
    }

    override fun onLocalAudioStats(stats: LocalAudioStats) {
        runOnHandler(TaskLocalAudioStats(stats))
    }

    override fun onLocalVideoStats(stats: LocalVideoStats) {
        runOnHandler(TaskLocalVideoStats(stats))
    }

    /**
     * Only logged at verbose level; listeners never receive network quality.
     */
    override fun onNetworkQuality(uid: Long, txQuality: Int, rxQuality: Int) {
        Log.v(TAG, "onNetworkQuality: uid $uid txQuality $txQuality rxQuality $rxQuality")
    }

    /**
     * A null eventDetails is logged as null and passed on to listeners as it is.
     */
    override fun onReport(eventType: Int, eventDetails: Map<String?, String?>?) {
        Log.i(TAG, "onReport: type $eventDetails")
        runOnHandler(TaskNotifyReport(eventType, eventDetails))
    }

    override fun onTwoIntEvent(eventType: Int, eventValue: Int) {
        runOnHandler(TaskNotifyTwoIntEvent(eventType, eventValue))
    }

    override fun onIntBooleanEvent(eventType: Int, eventValue: Boolean) {
        runOnHandler(TaskNotifyIntBooleanEvent(eventType, eventValue))
    }

    override fun onMicrophoneEnabled(enabled: Boolean) {
        Log.i(TAG, "onMicrophoneEnabled: enabled $enabled")
        runOnHandler(TaskNotifyMicrophoneEnabled(enabled))
    }

    /**
     * The arrays are handed over by reference and read by listeners later on the handler thread.
     */
    override fun onNetworkStatsArray(audioUids: LongArray?, volumeSdu: IntArray?, volumeAvg: IntArray?, users: Array<String?>?, recordingVolume: Int) {
        runOnHandler(TaskNotifyNetworkStatsArray(audioUids, volumeSdu, volumeAvg, users, recordingVolume))
    }

    override fun onEngineEvent() {
        runOnHandler(TaskNotifyEngineEvent())
    }

    override fun onRemoteUids(audioUids: LongArray?) {
        runOnHandler(TaskNotifyRemoteUids(audioUids))
    }

    override fun onKicked() {
        Log.i(TAG, "onKicked ")
        runOnHandler(TaskNotifyKicked())
    }

    /**
     * Only logged; listeners never receive size changes.
     */
    override fun onVideoSizeChanged(uid: Long, width: Int, height: Int, rotation: Int) {
        Log.v(TAG, "onVideoSizeChanged: uid $uid width $width height $height rotation $rotation")
    }

    /**
     * Only logged; listeners never receive this event, unlike onFirstLocalAudioFrame, which is
     * also reported.
     */
    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        Log.v(TAG, "onFirstLocalVideoFrame: width $width height $height elapsed $elapsed")
    }

    override fun onLongEvent(uid: Long) {
        runOnHandler(TaskNotifyLongEvent(uid))
    }

    override fun onLiveTranscodingInfoUpdated() {
        runOnHandler(TaskNotifyLiveTranscodingInfoUpdated())
        // This report has id 25 and carries no parameters.
        avContext.statisticsManager.report(EventStatsParams(25))
    }

    override fun onRequestToken() {
        Log.i(TAG, "onRequestToken: ")
        runOnHandler(TaskNotifyRequestToken())
        avContext.statisticsManager.report(EventStatsParams(5))
    }

    // Delivered directly on the calling thread
    override fun onFrameData(data: ByteArray?, length: Int, width: Int, height: Int, format: Int, rotation: Int, timestamp: Long) {
        // Iterating the copy-on-write snapshot lets this run on the engine thread while add or
        // remove runs on the handler thread, without a ConcurrentModificationException. Listeners
        // get frames on the engine's thread and must not assume the looper thread.
        callbacks.forEach {
            it.onFrameData(data, length, width, height, format, rotation, timestamp)
        }
    }

    override fun onRtmpStreamingStateChanged(url: String?, state: KMediaRtmpStreamState?, errCode: KMediaRtmpStreamErrCode?) {
        runOnHandler(TaskNotifyRtmpStreamStateChanged(url, state, errCode))
    }

    override fun onAudioEffectStateChange(state: Int, stateMachineIndex: Int, errorCode: Int) {
        // State 715 still reaches listeners; only its log line is skipped.
        if (715 != state) {
            Log.v(TAG, "onAudioEffectStateChange() called with: state = [$state], soundID = [$stateMachineIndex], value = [$errorCode]")
        }
        runOnHandler(TaskAudioEffectStateChanged(state, stateMachineIndex, errorCode))
    }

    override fun onFirstRemoteVideoDecoded(uid: Long, elapsed: Int) {
        Log.i(TAG, "onFirstRemoteVideoDecoded: uid $uid elapsed $elapsed")
        runOnHandler(TaskNotifyFirstRemoteVideoDecoded(uid, elapsed))
        avContext.statisticsManager.report(EventStatsParams(12).apply {
            put("uid", uid)
            put("elapsed", elapsed)
        })
    }

    override fun onFirstRemoteAudioFrame(uid: Long, elapsed: Int) {
        Log.i(TAG, "onFirstRemoteAudioFrame: uid $uid elapsed $elapsed")
        runOnHandler(TaskNotifyFirstRemoteAudioFrame(uid, elapsed))
        avContext.statisticsManager.report(EventStatsParams(11).apply {
            put("uid", uid)
            put("elapsed", elapsed)
        })
    }

    override fun onFirstRemoteVideoPkgReceived(uid: Long) {
        Log.i(TAG, "onFirstRemoteVideoPkgReceived: uid $uid")
        runOnHandler(TaskNotifyFirstRemoteVideoPkgReceived(uid))
        avContext.statisticsManager.report(EventStatsParams(9).apply {
            put("uid", uid)
        })
    }

    override fun onFirstRemoteAudioDecoded(uid: Long, elapsed: Int) {
        Log.i(TAG, "onFirstRemoteAudioDecoded: uid $uid elapsed $elapsed")
        runOnHandler(TaskNotifyFirstRemoteAudioDecoded(uid, elapsed))
        avContext.statisticsManager.report(EventStatsParams(16).apply {
            put("uid", uid)
            put("elapsed", elapsed)
        })
    }

    override fun onFirstRemoteAudioPkgReceived(uid: Long) {
        Log.i(TAG, "onFirstRemoteAudioPkgReceived: uid $uid")
        runOnHandler(TaskNotifyFirstRemoteAudioPkgReceived(uid))
        avContext.statisticsManager.report(EventStatsParams(8).apply {
            put("uid", uid)
        })
    }

    override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
        // As with audio effects, state 715 is passed to listeners but not logged.
        if (715 != state) {
            Log.i(TAG, "onAudioMixingStateChanged state: $state errorCode :$errorCode")
        }
        runOnHandler(TaskAudioMixingStateChanged(state, errorCode))
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int, newRoomInfo: ChannelMicUser?) {
        Log.i(TAG, "onClientRoleChanged: oldRole $oldRole newRole $newRole")
        // Nothing is reported here; notifyClientRoleChanged reports after listeners have been
        // called.
        runOnHandler(TaskNotifyClientRoleChanged(oldRole, newRole, newRoomInfo))
    }

    private fun notifyLongEvent(uid: Long) {
        // Each notify method calls listeners in list order on the handler thread. If a listener
        // throws, forEach stops, the rest of the listeners for that event are skipped, and the
        // exception leaves the task's run().
        callbacks.forEach {
            it.safeInvoke {
                onLongEvent(uid)
            }
        }
    }

    private fun notifyRemoteUids(audioUids: LongArray?) {
        callbacks.forEach {
            it.safeInvoke {
                onRemoteUids(audioUids)
            }
        }
    }

    private fun notifyNetworkStatsArray(audioUids: LongArray?, volumeSdu: IntArray?, volumeAvg: IntArray?, users: Array<String?>?, recordingVolume: Int ) {
        callbacks.forEach {
            it.safeInvoke {
                onNetworkStatsArray(audioUids, volumeSdu, volumeAvg, users, recordingVolume)
            }
        }
    }

    private fun notifyAudioRoomStats(stats: AudioStats) {
        // Every room-stats event is logged at info level here, on the handler thread.
        Log.i(TAG, "onAudioRoomStats  stats = [$stats] ")
        callbacks.forEach {
            it.onAudioRoomStats(stats)
        }
    }

    private fun notifyVideoRoomStats(stats: VideoStats) {
        Log.i(TAG, "onVideoRoomStats $stats")
        callbacks.forEach {
            it.onVideoRoomStats(stats)
        }
    }

    private fun notifyLocalAudioStats(stats: LocalAudioStats) {
        callbacks.forEach {
            it.onLocalAudioStats(stats)
        }
    }

    private fun notifyLocalVideoStats(stats: LocalVideoStats) {
        callbacks.forEach {
            it.onLocalVideoStats(stats)
        }
    }

    private fun notifyClientRoleChanged(oldRole: Int, newRole: Int, newRoomInfo: ChannelMicUser?) {
        callbacks.forEach {
            it.safeInvoke {
                onClientRoleChanged(oldRole, newRole, newRoomInfo)
            }
        }
        // This report is made only after every listener returns, and on the handler thread, unlike
        // most events, which are reported from the engine callback.
        avContext.statisticsManager.report(EventStatsParams(22).apply {
            put("oldRole", oldRole)
            put("newRole", newRole)
        })
    }

    private fun notifyError(errorCode: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onError(errorCode)
            }
        }
    }

    private fun notifyFirstRemoteVideoDecoded(uid: Long, elapsedTime: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onFirstRemoteVideoDecoded(uid, elapsedTime)
            }
        }
    }

    private fun notifyFirstRemoteAudioFrame(uid: Long, elapsedTime: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onFirstRemoteAudioFrame(uid, elapsedTime)
            }
        }
    }

    private fun notifyFirstRemoteVideoPkgReceived(uid: Long) {
        callbacks.forEach {
            it.onFirstRemoteVideoPkgReceived(uid)
        }
    }

    private fun notifyFirstRemoteAudioPkgReceived(uid: Long) {
        callbacks.forEach {
            it.onFirstRemoteAudioPkgReceived(uid)
        }
    }

    private fun notifyLiveTranscodingInfoUpdated() {
        Log.i(TAG, "onLiveTranscodingInfoUpdated")
        callbacks.forEach {
            it.onLiveTranscodingInfoUpdated()
        }
    }

    private fun notifyReport(type: Int, message: Map<String?, String?>?) {
        callbacks.forEach {
            it.safeInvoke {
                onReport(type, message)
            }
        }
    }

    private fun notifyConnectionStateChanged(state: Int, reason: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onConnectionStateChanged(state, reason)
            }
        }
    }

    private fun notifyMicrophoneEnabled(enabled: Boolean) {
        callbacks.forEach {
            it.safeInvoke {
                onMicrophoneEnabled(enabled)
            }
        }
    }

    private fun notifyIntBooleanEvent(eventType: Int, eventValue: Boolean) {
        callbacks.forEach {
            it.safeInvoke {
                onIntBooleanEvent(eventType, eventValue)
            }
        }
    }

    private fun notifyTwoIntEvent(eventType: Int, eventValue: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onTwoIntEvent(eventType, eventValue)
            }
        }
    }

    private fun notifyKicked() {
        callbacks.forEach {
            it.safeInvoke {
                onKicked()
            }
        }
        // The kick report, id 23, follows listener delivery, so a listener that throws prevents
        // it.
        avContext.statisticsManager.report(EventStatsParams(23))
    }

    private fun notifyEngineEvent() {
        callbacks.forEach {
            it.safeInvoke {
                onEngineEvent()
            }
        }
    }

    private fun notifyUserMuteAudio(uid: Long, muted: Boolean) {
        callbacks.forEach {
            it.safeInvoke {
                onUserMuteAudio(uid, muted)
            }
        }
    }

    private fun notifyFirstRemoteAudioDecoded(uid: Long, elapsedTime: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onFirstRemoteAudioDecoded(uid, elapsedTime)
            }
        }
    }

    private fun notifyFirstLocalVideoPkgSend(elapsedTime: Int) {
        callbacks.forEach {
            it.onFirstLocalVideoPkgSend(elapsedTime)
        }
    }

    private fun notifyLocalVideoState(state: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onLocalVideoStateChanged(state)
            }
        }
    }

    private fun notifyNetworkType(type: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onNetworkTypeChanged(type)
            }
        }
    }

    private fun notifyFirstLocalAudioPkgSend(elapsedTime: Int) {
        callbacks.forEach {
            it.onFirstLocalAudioPkgSend(elapsedTime)
        }
    }

    private fun notifyUserOffline(user: ChannelMicUser, reason: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onUserOffline(user, reason)
            }
        }
    }

    private fun notifyUserJoined(user: ChannelMicUser, elapsed: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onUserJoined(user, elapsed)
            }
        }
    }

    private fun notifyAudioEffectState(state: Int, soundID: Int, value: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onAudioEffectStateChange(state, soundID, value)
            }
        }
    }

    private fun notifyAudioMixingStateChanged(state: Int, errorCode: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onAudioMixingStateChanged(state, errorCode)
            }
        }
    }

    private fun notifyFaceNumGot(num: Int) {
        Log.i(TAG, "onFaceNumGot $num")
        callbacks.forEach {
            it.onFaceNumGot(num)
        }
    }

    private fun notifyTokenPrivilegeWillExpire(channelKey: String) {
        callbacks.forEach {
            it.safeInvoke {
                onTokenPrivilegeWillExpire(channelKey)
            }
        }
    }

    private fun notifyRequestToken() {
        callbacks.forEach {
            it.safeInvoke {
                onRequestToken()
            }
        }
    }

    /**
     * Listeners are called first; a null url, state or errCode is then reported to statistics as
     * null.
     */
    private fun notifyRtmpStreamingStateChanged(
        url: String?,
        state: KMediaRtmpStreamState?,
        errCode: KMediaRtmpStreamErrCode?
    ) {
        Log.i(TAG, "onRtmpStreamingStateChanged  url = [$url] state = [$state] errCode = [$errCode] ")
        callbacks.forEach {
            it.onRtmpStreamingStateChanged(url, state, errCode)
        }
        // An enum is reported as its ordinal, so reordering the constants of KMediaRtmpStreamState
        // or KMediaRtmpStreamErrCode changes the numbers reported. The url is written through
        // values directly, while state and errCode go through put.
        avContext.statisticsManager.report(EventStatsParams(24).apply {
            values.put("url", url)
            put("state", state?.ordinal)
            put("errCode", errCode?.ordinal)
        })
    }

    /**
     * Each task class captures the event arguments when the engine callback fires, so a posted
     * notification carries those values; for arrays, maps and objects only the reference is
     * captured.
     */
    private inner class TaskNotifyLongEvent(private val uid: Long) : Runnable {
        override fun run() {
            notifyLongEvent(uid)
        }
    }

    private inner class TaskAudioRoomStats(private val stats: AudioStats) : Runnable {
        override fun run() {
            notifyAudioRoomStats(stats)
        }
    }

    private inner class TaskVideoRoomStats internal constructor(private val stats: VideoStats) : Runnable {
        override fun run() {
            notifyVideoRoomStats(stats)
        }
    }

    private inner class TaskLocalVideoStats(private val stats: LocalVideoStats) : Runnable {
        override fun run() {
            notifyLocalVideoStats(stats)
        }
    }

    private inner class TaskLocalAudioStats(private val stats: LocalAudioStats) : Runnable {
        override fun run() {
            notifyLocalAudioStats(stats)
        }
    }

    private inner class TaskNotifyRemoteUids(private val uids: LongArray?) : Runnable {
        override fun run() {
            notifyRemoteUids(uids)
        }
    }

    private inner class TaskNotifyNetworkStatsArray(
        private val audioUids: LongArray?,
        private val volumeSdu: IntArray?,
        private val volumeAvg: IntArray?,
        private val users: Array<String?>?,
        private val recordingVolume: Int
    ) : Runnable {
        override fun run() {
            notifyNetworkStatsArray(audioUids, volumeSdu, volumeAvg, users, recordingVolume)
        }
    }

    /**
     * The map may be null; notifyReport passes it on to listeners as it is.
     */
    private inner class TaskNotifyReport(private val eventType: Int, private val message: Map<String?, String?>?) : Runnable {
        override fun run() {
            notifyReport(eventType, message)
        }
    }

    private inner class TaskNotifyConnectionStateChanged(private val state: Int, private val reason: Int) : Runnable {
        override fun run() {
            notifyConnectionStateChanged(state, reason)
        }
    }

    private inner class TaskNotifyTwoIntEvent(private val eventType: Int, private val eventValue: Int) : Runnable {
        override fun run() {
            notifyTwoIntEvent(eventType, eventValue)
        }
    }

    private inner class TaskNotifyIntBooleanEvent(private val eventType: Int, private val eventValue: Boolean) : Runnable {
        override fun run() {
            notifyIntBooleanEvent(eventType, eventValue)
        }
    }

    private inner class TaskNotifyMicrophoneEnabled(private val enabled: Boolean) : Runnable {
        override fun run() {
            notifyMicrophoneEnabled(enabled)
        }
    }

    private inner class TaskNotifyEngineEvent : Runnable {
        override fun run() {
            notifyEngineEvent()
        }
    }

    private inner class TaskNotifyClientRoleChanged
    internal constructor(private val oldRole: Int, private val newRole: Int, private val newRoomInfo: ChannelMicUser?) : Runnable {
        override fun run() {
            notifyClientRoleChanged(oldRole, newRole, newRoomInfo)
        }
    }

    private inner class TaskNotifyLocalVideo(private val state: Int) : Runnable {
        override fun run() {
            notifyLocalVideoState(state)
        }
    }

    private inner class TaskNotifyFirstLocalAudioPkgSend(private val elapsedTime: Int) : Runnable {
        override fun run() {
            notifyFirstLocalAudioPkgSend(elapsedTime)
        }
    }

    private inner class TaskNotifyFirstLocalVideoPkgSend(private val elapsedTime: Int) : Runnable {
        override fun run() {
            notifyFirstLocalVideoPkgSend(elapsedTime)
        }
    }

    private inner class TaskNotifyNETWORKType(private val type: Int) : Runnable {
        override fun run() {
            notifyNetworkType(type)
        }
    }

    private inner class TaskNotifyKicked : Runnable {
        override fun run() {
            notifyKicked()
        }
    }

    private inner class TaskUserOffline internal constructor(private val user: ChannelMicUser, private val reason: Int) : Runnable {
        override fun run() {
            notifyUserOffline(user, reason)
        }
    }

    /**
     * Drives notifyUserJoined, the listener side of onUserJoined.
     */
    private inner class TaskMarkUserOnline internal constructor(private val user: ChannelMicUser, private val elapsed: Int) : Runnable {
        override fun run() {
            notifyUserJoined(user, elapsed)
        }
    }

    private inner class TaskAudioEffectStateChanged internal constructor(private val state: Int, private val soundID: Int, private val value: Int) : Runnable {
        override fun run() {
            notifyAudioEffectState(state, soundID, value)
        }
    }

    private inner class TaskAudioMixingStateChanged internal constructor(private val state: Int, private val errorCode: Int) : Runnable {
        override fun run() {
            notifyAudioMixingStateChanged(state, errorCode)
        }
    }

    private inner class TaskNotifyFaceNumGot(private val num: Int) : Runnable {
        override fun run() {
            notifyFaceNumGot(num)
        }
    }

    private inner class TaskNotifyError(private val errorCode: Int) : Runnable {
        override fun run() {
            notifyError(errorCode)
        }
    }

    private inner class TaskNotifyFirstRemoteVideoDecoded(private val uid: Long, private val elapsedTime: Int) : Runnable {
        override fun run() {
            notifyFirstRemoteVideoDecoded(uid, elapsedTime)
        }
    }

    private inner class TaskNotifyFirstRemoteAudioFrame(private val uid: Long, private val elapsedTime: Int) : Runnable {
        override fun run() {
            notifyFirstRemoteAudioFrame(uid, elapsedTime)
        }
    }

    private inner class TaskNotifyFirstRemoteVideoPkgReceived(private val uid: Long) : Runnable {
        override fun run() {
            notifyFirstRemoteVideoPkgReceived(uid)
        }
    }

    private inner class TaskNotifyFirstRemoteAudioPkgReceived(private val uid: Long) : Runnable {
        override fun run() {
            notifyFirstRemoteAudioPkgReceived(uid)
        }
    }

    private inner class TaskNotifyFirstRemoteAudioDecoded(private val uid: Long, private val elapsedTime: Int) : Runnable {
        override fun run() {
            notifyFirstRemoteAudioDecoded(uid, elapsedTime)
        }
    }

    /**
     * Holds the channelKey from onTokenPrivilegeWillExpire and passes it to listeners unchanged.
     */
    private inner class TaskNotifyTokenExpire internal constructor(private val cipherTokenKey: String) : Runnable {
        override fun run() {
            notifyTokenPrivilegeWillExpire(cipherTokenKey)
        }
    }

    private inner class TaskNotifyRequestToken : Runnable {
        override fun run() {
            notifyRequestToken()
        }
    }

    private inner class TaskUserMuteAudio(private val uid: Long, private val muted: Boolean) : Runnable {
        override fun run() {
            notifyUserMuteAudio(uid, muted)
        }
    }

    private inner class TaskUserMuteVideo(private val uid: Long, private val muted: Boolean) : Runnable {
        override fun run() {
            notifyUserMuteVideo(uid, muted)
        }
    }

    private inner class TaskNotifyRtmpStreamStateChanged(
        private val url: String?,
        private val state: KMediaRtmpStreamState?,
        private val errCode: KMediaRtmpStreamErrCode?
    ) : Runnable {
        override fun run() {
            notifyRtmpStreamingStateChanged(url, state, errCode)
        }
    }

    /**
     * Carries the width, height and elapsed time from onFirstRemoteVideoFrame to
     * notifyFirstRemoteVideoFrame, defined below.
     */
    private inner class TaskFirstRemoteVideo constructor(
        private val uid: Long,
        private val width: Int,
        private val height: Int,
        private val elapsedTime: Int
    ) : Runnable {
        override fun run() {
            notifyFirstRemoteVideoFrame(uid, width, height, elapsedTime)
        }
    }

    private inner class TaskNotifyLiveTranscodingInfoUpdated : Runnable {
        override fun run() {
            notifyLiveTranscodingInfoUpdated()
        }
    }

    private fun notifyFirstRemoteVideoFrame(uid: Long, width: Int, height: Int, elapsed: Int) {
        callbacks.forEach {
            it.safeInvoke {
                onFirstRemoteVideoFrame(uid, width, height, elapsed)
            }
        }
    }

    private fun notifyUserMuteVideo(uid: Long, muted: Boolean) {
        callbacks.forEach {
            it.safeInvoke {
                onUserMuteVideo(uid, muted)
            }
        }
    }

    companion object {
        /**
         * Used as the tag by every Log call in this class.
         */
        @JvmField
        val TAG: String = Constants.tag(AVEngineCallbackWrapper::class.java)
    }
}
