/*
 * Coordinates joining, leaving and role changes for a media channel. It holds one RoomState,
 * starts and stops the app and channel config modules, and passes room-session, user-query and LBS
 * work to helper objects. A join begins in joinChannelWithUid or joinChannelWithUserAccount, which
 * set joinState to 1 and take a fresh joinSeq. The LBS response is posted back to the caller's
 * Looper and checked against that joinSeq. On success it sets up the media channel, stores the
 * token and notifies the callback and channel observer. leaveChannel tears this down, clears
 * RoomState and ends with release; the joined flag pairs each module start with one stop, and
 * connectState with reconnectTimeoutTask runs a reconnect timeout on the main handler.
 */
package sg.bigo.opensdk.api.impl

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.polly.mobile.mediasdk.BigoImage
import com.polly.mobile.mediasdk.MediaCrossPlatformApi
import com.polly.mobile.mediasdk.TranscodingUser
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import sg.bigo.opensdk.api.IAVContext
import sg.bigo.opensdk.api.IChannelCallback
import sg.bigo.opensdk.api.IChannelLbsApi
import sg.bigo.opensdk.api.IChannelManagerEx
import sg.bigo.opensdk.api.IRoomSessionOperater
import sg.bigo.opensdk.api.callback.JoinChannelCallback
import sg.bigo.opensdk.api.callback.OnChannelUsersCallback
import sg.bigo.opensdk.api.callback.OnSetPriorityUidListCallback
import sg.bigo.opensdk.api.callback.OnUserInfoNotifyCallback
import sg.bigo.opensdk.api.callback.RoomOperateCallback
import sg.bigo.opensdk.api.impl.callback.CommonLbsCallback
import sg.bigo.opensdk.api.struct.ChannelMicUser
import sg.bigo.opensdk.api.struct.LiveTranscoding
import sg.bigo.opensdk.api.struct.UserInfo
import sg.bigo.opensdk.lbs.proto.room.SdkType
import sg.bigo.opensdk.rtm.IpInfo
import sg.bigo.opensdk.utils.Log
import sdk.core.base.channel.CurrentChannel
import sdk.core.base.channel.RoomState
import sdk.core.base.proto.client.ChannelSession
import sdk.core.base.proto.client.JoinChannelRequest
import sdk.core.base.proto.client.PcsRequestHolder
import sdk.core.base.proto.client.TokenCallback
import sdk.core.base.proto.message.CheckTokenRequest
import sdk.core.base.proto.message.CheckTokenResponse
import sdk.core.base.proto.message.JoinChannelResponse
import sdk.core.base.proto.message.LbsProxyResponse
import sdk.core.base.proto.message.PriorityUidResponse
import sdk.core.base.stats.CallStats
import sdk.core.base.stats.event.ConfigStatsParams
import sdk.core.base.stats.event.EventStatsParams
import sdk.core.base.stats.event.StatsParams
import sdk.core.base.util.MainHandler
import sdk.core.base.util.TimeUtil

/**
 * roomState is read once from avContext.getNetworkConfig() in the constructor and every method
 * works on that reference; joinState and currentChannel are read and written under
 * synchronized(roomState), while joined is read and written under this object's monitor.
 */
open class ChannelManager(avContext: IAVContext) : IChannelManagerEx {

    /**
     * joinState is set to 1 when a join starts, 2 when the main join response succeeds, and back
     * to 0 on leaveChannel or a failed account lookup. joinSeq identifies the current attempt so
     * late responses can be told apart.
     */
    var roomState: RoomState

    /** 媒体模块是否已初始化  */
    var joined: Boolean = false

    var avContext: IAVContext

    /**
     * Holds mic users and the registered channel callbacks; it is released in leaveChannel, reset
     * in resetRoomState and told about main and PK joins.
     */
    val userManager: ChannelUserManager

    /**
     * Sends the join, proxy-query, publish-URL and priority-uid requests; each answer comes back
     * through a CommonLbsCallback created in this class.
     */
    val lbsApi: IChannelLbsApi

    /**
     * Receives every room-user operation unchanged, learns the role, session and channel on a
     * successful main join, and is released in leaveChannel.
     */
    var roomSessionOperater: IRoomSessionOperater

    /**
     * Receives this manager as well as avContext; subscribeUsers, queryUsers and getChannelUsers
     * are forwarded to it.
     */
    val userQuery: ChannelUserQueryImpl

    /** 最近一次查询代理地址的时间，单位毫秒  */
    var lastProxyQueryTime: Long = 0

    /** 信令连接状态  */
    var connectState = 0

    /**
     * Only prepare() runs on the two config modules here; start() waits for initChannelModules,
     * which runs when a main join succeeds.
     */
    init {
        this.avContext = avContext
        this.roomState = avContext.getNetworkConfig()
        this.userManager = ChannelUserManager(avContext)
        this.lbsApi = ChannelLbsApi(avContext)
        this.roomSessionOperater = RoomSessionOperater(avContext)
        this.userQuery = ChannelUserQueryImpl(this, avContext)
        this.avContext.channelConfig.prepare()
        this.avContext.appConfig.prepare()
    }

    /**
     * Runs prepare and then start on both modules, app config first each time. It is called only
     * from initChannelModules while joined is false, so each start is matched by the stop in
     * release.
     */
    private fun resetModuleStates() {
        val cfg = avContext.appConfig
        val channelCfg = avContext.channelConfig
        cfg.prepare()
        channelCfg.prepare()
        cfg.start()
        channelCfg.start()
    }

    /**
     * Called by the app and also by the join response handler when a join fails. It cancels the
     * reconnect timeout, releases helpers, reports call statistics, resets RoomState to defaults
     * and finally stops the config modules through release.
     */
    override fun leaveChannel() {
        Log.info(TAG, "leaveChannel")
        // Cancelling first keeps a pending timeout from reporting state 4 after the channel is
        // gone.
        MainHandler.get().removeCallbacks(reconnectTimeoutTask)

        userManager.release()
        roomSessionOperater.release()

        avContext.appConfig.leaveChannel()
        avContext.channelConfig.leaveChannel()

        avContext.statisticsManager.report(EventStatsParams(25))
        val callStats: CallStats = avContext.statisticsManager.getCallStats()
        // LinkedHashMap keeps insertion order, so the report lists the CallStats fields in the
        // order written below, each converted with toString.
        val map: HashMap<String, String> = LinkedHashMap()
        map["role"] = callStats.role.toString()
        map["error"] = callStats.error.toString()
        map["connectTs"] = callStats.connectTs.toString()
        map["firstAudioPkgTs"] = callStats.firstAudioPkgTs.toString()
        map["firstVideoPkgTs"] = callStats.firstVideoPkgTs.toString()
        map["firstAudioDecodeTs"] = callStats.firstAudioDecodeTs.toString()
        map["firstVideoDecodeTs"] = callStats.firstVideoDecodeTs.toString()
        map["firstAudioPlayTs"] = callStats.firstAudioPlayTs.toString()
        map["firstVideoPlayTs"] = callStats.firstVideoPlayTs.toString()
        avContext.eventHandler.onReport(2, map)

        avContext.tokenManager.reset()
        // Zeroing lastProxyQueryTime lets the next queryProxyIps call go out at once instead of
        // waiting out the 5000 ms throttle.
        lastProxyQueryTime = 0L
        val state = roomState
        // Join, account-lookup, PK-join and proxy responses compare the joinSeq they captured with
        // this field. Setting it to 0 makes responses from an earlier attempt stop matching, so
        // they are dropped.
        state.joinSeq = 0L
        // joinChannelWithUid and joinChannelWithUserAccount start a new attempt only while
        // joinState is 0; any other value makes them fail with -10.
        state.joinState = 0
        state.channelName = ""
        state.channelId = 0L
        state.sessionId = 0L
        state.channelType = 0
        // channelMode goes back to 1, not 0; checkStreamUrlState rejects mode 0 with -17.
        state.channelMode = 1
        state.clientRole = 0
        state.active = true
        state.userInfo = UserInfo(0L, "")
        state.token = ""
        state.currentChannel = null
        state.audioMuted = false
        state.videoMuted = false
        // channelNameMap lives in the companion object, so clearing it drops entries for every
        // ChannelManager instance, not only this one.
        channelNameMap.clear()
        // release runs after the modules have received leaveChannel, and it does nothing if joined
        // is already false.
        release()
    }

    /**
     * Uses the private overload with force false, so nothing is sent to the session or modules
     * when role equals the stored role.
     */
    override fun setClientRole(role: Int) {
        markClientRole(role, false)
        Log.info(TAG, "setClientRole $role")
    }

    /**
     * Reads the role from appConfig rather than roomState.clientRole. The two can differ out of
     * channel, because markClientRole sends the role to appConfig only while in channel and
     * joined.
     */
    override fun getClientRole(): Int {
        return avContext.appConfig.getClientRole()
    }

    /**
     * Shares the monitor with initChannelModules and the joined read in setChannelMode, so stop
     * runs once for each start.
     */
    @Synchronized
    override fun release() {
        if (joined) {
            avContext.appConfig.stop()
            avContext.channelConfig.stop()
            joined = false
        }
    }

    /**
     * Resets the modules and user manager and clears currentChannel. Unlike leaveChannel, it
     * leaves joinState, joinSeq, the ids, the token and joined untouched.
     */
    override fun resetRoomState() {
        avContext.appConfig.reset()
        avContext.channelConfig.reset()
        userManager.reset()
        synchronized(roomState) { roomState.currentChannel = null }
        avContext.statisticsManager.report(EventStatsParams(47))
    }

    /**
     * 检查推流地址操作的前置条件
     */
    private fun checkStreamUrlState(url: String?): Int {
        // The checks run in this order: mode 0 returns -17 even with an empty URL; mode 1 with url
        // "" returns -18; mode 1 with a valid URL while not in channel returns -4.
        if (roomState.channelMode == 0) {
            return -17
        }
        // url 为空
        if (TextUtils.isEmpty(url)) {
            return -18
        }
        // 不在频道中
        if (!roomState.isInChannel()) {
            return -4
        }
        return 0
    }

    override fun getChannelMicUsers(): Map<Long, ChannelMicUser> {
        return userManager.getMicUsers()
    }

    /**
     * A change of mode stops running modules through release, so the next initChannelModules
     * restarts them; setting the same mode keeps them running. In both cases the role is then set
     * to 1.
     */
    override fun setChannelMode(mode: Int) {
        if (mode != roomState.channelMode) {
            // joined is read under this object's lock to match release and initChannelModules;
            // release takes the same lock again for itself.
            val wasJoined = synchronized(this) { joined }
            if (wasJoined) {
                release()
            }
        }
        roomState.channelMode = mode
        // With force false nothing is sent if the role was already 1. After the release above,
        // joined is false, so the new role is only stored.
        markClientRole(1, false)

        val statisticsManager = avContext.statisticsManager
        val staticsParam: StatsParams = EventStatsParams(29)
        staticsParam.add("mode", mode)
        statisticsManager.report(staticsParam)
        Log.info(TAG, "setChannelMode $mode")
    }

    override fun subscribeUsers(uids: LongArray) {
        userQuery.subscribeUsers(uids)
    }

    /**
     * Calls the media library directly with no in-channel check, unlike setLiveTranscoding3.
     */
    override fun stopLiveTranscoding3() {
        MediaCrossPlatformApi.instance().stopLiveTranscoding()
    }

    /**
     * Any value other than 1, including 0, is logged as audience.
     */
    private fun roleName(role: Int): String {
        return if (role == 1) "broadcast" else "audience"
    }

    /**
     * 通过用户账号查询 uid 后加入频道
     */
    private fun joinChannelWithAccount(token: String?,
                                       channelName: String?,
                                       userAccount: String?,
                                       optionalInfo: String?,
                                       callback: JoinChannelCallback?) {
        // The only caller is joinChannelWithUserAccount, whose callback parameter is non-null, and
        // which has already set joinState to 1 and advanced joinSeq.
        if (callback == null) {
            throw IllegalArgumentException("registerUserAccountThenJoinChannel JoinChannelCallback is null")
        }
        Log.info(TAG, "queryUserInfoByAccount userAccount $userAccount")
        // stamp holds the joinSeq the caller just set; the success path compares it again, so a
        // leave or a newer join in between discards this lookup.
        val stamp = roomState.joinSeq
        val looper = Looper.myLooper()
        // Looper.myLooper() returns null on a thread without a Looper, so the !! throws there; the
        // caller must run on a Looper thread, and the success result is posted back to it.
        val handler = Handler(looper!!)
        avContext.userAccountManager
            .queryUserInfoByAccount(userAccount, object : OnUserInfoNotifyCallback {
                override fun onUserInfoNotify(info: UserInfo) {
                    // Posting moves joinWithUserInfo onto the calling Looper thread, whatever
                    // thread delivered the lookup result.
                    MainHandler.post(handler,
                        Runnable { joinWithUserInfo(stamp, token, info, channelName, optionalInfo, callback) })
                }

                // onFailed is called directly on whatever thread delivers the failure; it is not
                // posted. joinState is reset to 0 here if this attempt is still current, so a
                // following join attempt can proceed.
                override fun onFailed(code: Int) {
                    Log.error(TAG, "queryUserInfoByAccount userAccount onFailed:$code")
                    synchronized(roomState) {
                        if (stamp == roomState.joinSeq) {
                            roomState.joinState = 0
                        }
                    }
                    // onFailed reaches the callback even when the stamp no longer matches, while
                    // the success path stays silent for a stale attempt.
                    callback.onFailed(code)
                }

                // A stale stamp returns without calling the callback. A current one goes on to
                // joinChannelInternal with the uid resolved from the account, with joinState still
                // 1 as the response handler requires.
                private fun joinWithUserInfo(
                    stamp: Long,
                    token: String?,
                    info: UserInfo,
                    name: String?,
                    extInfo: String?,
                    callback: JoinChannelCallback) {
                    if (stamp != roomState.joinSeq) {
                        Log.warn(TAG, "ignore last register user account response")
                        return
                    }
                    joinChannelInternal(token,
                        info.uid,
                        name,
                        extInfo,
                        callback)
                }
            })
    }

    override fun addChannelCallback(callback: IChannelCallback) {
        userManager.addCallback(callback)
    }

    /**
     * Called from setupMediaChannel on each successful main join; the joined check makes repeated
     * calls do nothing until release clears the flag.
     */
    @Synchronized
    override fun initChannelModules() {
        if (!joined) {
            resetModuleStates()
            joined = true
        }
        //初始化完成才标记为true
    }

    /**
     * Returns 0 as soon as the request is sent, before the server answers. The answer goes to the
     * media library through setRtmpUrlRes, with true marking an add.
     */
    override fun addPublishStreamUrl(url: String?): Int {
        val ret = checkStreamUrlState(url)
        if (ret != 0) {
            Log.info(TAG, "addPublishStreamUrl  url = [$url] sth wrong $ret")
            return ret
        }
        lbsApi.addPublishStreamUrl(url) { callbackParam, _ ->
            MediaCrossPlatformApi.instance()
                .setRtmpUrlRes(true, url, callbackParam.resCode, callbackParam.extra)
        }
        return 0
    }

    /**
     * Unlike the private overload, this sends the role to the session and both modules whenever in
     * channel. It does not compare with the old role, check joined or notify channelObserver.
     */
    override fun markClientRole(role: Int) {
        Log.info(TAG, "correctClientRole -> clientRole:" + roleName(role))

        val statisticsManager = avContext.statisticsManager
        val inChannel = roomState.isInChannel()
        val staticsParam: StatsParams = EventStatsParams(20)
        staticsParam.add("role", role)
        staticsParam.add("isInChannel", (if (inChannel) 1 else 0).toByte())
        statisticsManager.report(staticsParam)
        roomState.clientRole = role
        if (roomState.isInChannel()) {
            roomSessionOperater.setClientRole(role)
            avContext.appConfig.setClientRole(role)
            avContext.channelConfig.setClientRole(role)
        } else {
            Log.info(TAG, "correctClientRole but not in channel")
        }
    }

    override fun removeChannelCallback(callback: IChannelCallback) {
        userManager.removeCallback(callback)
    }

    /**
     * Uses the same checks and return codes as addPublishStreamUrl; the server answer is passed on
     * with false to mark a removal.
     */
    override fun removePublishStreamUrl(url: String?): Int {
        val ret = checkStreamUrlState(url)
        if (ret != 0) {
            Log.info(TAG, "removePublishStreamUrl  url = [$url] sth wrong $ret")
            return ret
        }
        lbsApi.removePublishStreamUrl(url) { paramCallback, _ ->
            MediaCrossPlatformApi.instance()
                .setRtmpUrlRes(false, url, paramCallback.resCode, paramCallback.extra)
        }
        return 0
    }

    override fun replaceRoomUsers(
        role: Int, extra: String?, broadcaster: Set<Long>?,
        audience: Set<Long>?, callback: RoomOperateCallback?) {
        roomSessionOperater.replaceRoomUsers(role, extra, broadcaster, audience, callback)
    }

    /**
     * 建立频道媒体连接
     */
    private fun setupMediaChannel(
        resp: JoinChannelResponse,
        token: String?,
        optionalInfo: String?,
        ts: Int) {
        // Starts the config modules if they are not running yet, so both modules are active before
        // they receive the JoinChannelRequest.
        initChannelModules()
        val cfg = avContext.appConfig
        val channelCfg = avContext.channelConfig
        // token is encoded with the platform default charset. A null token is sent as an empty
        // byte array.
        val request = JoinChannelRequest(resp.channelId, resp, (token ?: "").toByteArray(Charset.defaultCharset()), ts, resp.mediaInfo)
        // appConfig joins before channelConfig, the same order used for stop, reset and role
        // updates.
        cfg.joinChannel(request)
        channelCfg.joinChannel(request)
        Log.debug(TAG, "channelInfo $request")
        userManager.onJoinChannel(resp.channelId, resp.sessionId)
        // force true sends the stored role again even though it has not changed, so the
        // just-joined session and modules receive it. joined is true here, so the send depends
        // only on roomState.isInChannel().
        markClientRole(roomState.clientRole, true)
    }

    /**
     * Used only for PK joins. It sets currentChannel to the PK channel under the roomState lock,
     * gives both modules a ChannelSession and notifies the user manager and observer. It leaves
     * joinState, channelId and sessionId unchanged.
     */
    private fun applyChannelInfo(resp: JoinChannelResponse) {
        val channel = CurrentChannel(resp.channelName)
        channel.channelId = resp.channelId
        synchronized(roomState) { roomState.currentChannel = channel }
        val session = ChannelSession(resp.channelId, resp.sessionId, resp, null)
        avContext.appConfig.joinPkChannel(session)
        avContext.channelConfig.joinPkChannel(session)

        val micSize = resp.micUids.size
        // More than one mic uid is only logged; the join goes on and all of them are passed to the
        // observer.
        if (micSize > 1) {
            Log.error(TAG, "PK channel can only has one mic user")
        }
        userManager.onJoinPkChannel(resp.channelId)
        avContext.channelObserver.onChannelJoined(resp.channelName, resp.channelId, resp.micUsers, resp.micUids)
    }

    /**
     * 使用用户Uid加入频道
     */
    override fun joinChannelWithUid(token: String?,
                                    channelName: String?,
                                    uid: Long,
                                    optionalInfo: String?,
                                    callback: JoinChannelCallback) {
        var state: Int
        synchronized(roomState) { state = roomState.joinState }
        // A join is refused with -10 from the start of an attempt until leaveChannel or a failed
        // account lookup resets joinState; a successful join leaves it at 2, so a second join also
        // gets -10.
        if (state != 0) {
            callback.onFailed(-10)
            return
        }
        synchronized(roomState) {
            roomState.joinState = 1
            // Each attempt takes a new number from the shared generator. For example, join A takes
            // 5, then leaveChannel sets joinSeq to 0, so A's late response with stamp 5 is
            // ignored.
            roomState.joinSeq = RoomState.seqGenerator.incrementAndGet()
            roomState.channelName = channelName
        }

        val statisticsManager = avContext.statisticsManager
        val staticsParam: StatsParams = EventStatsParams(52)
        staticsParam.add("uid", uid)
        staticsParam.extras.put("channelName", channelName)
        staticsParam.extras.put("extraInfo", optionalInfo)
        statisticsManager.report(staticsParam)
        Log.info(TAG, "joinChannelWithUserAccount: has uid $uid we can markJoinChannel directly")
        joinChannelInternal(token, uid, channelName, optionalInfo, callback)
    }

    /**
     * 加入频道内部函数
     */
    private fun joinChannelInternal(
        token: String?,
        uid: Long,
        channelName: String?,
        optionalInfo: String?,
        callback: JoinChannelCallback) {
        // start uses elapsedRealtime, so the ts given to the callback is the round trip in
        // milliseconds, unaffected by wall-clock changes, narrowed to Int.
        val start = SystemClock.elapsedRealtime()
        val stamp = roomState.joinSeq
        Log.info(TAG,
            "joinChannel with role " + if (roomState
                    .isBroadcaster()
            ) " broadcaster " else " audience "
        )
        // The response is handled on this thread's Looper; on the account path that is the Looper
        // joinChannelWithAccount posted to.
        val handler = Handler(
            Looper.myLooper()!!)
        val statisticsManager = avContext.statisticsManager
        val staticsParam: StatsParams = EventStatsParams(23)
        staticsParam.add("uid", uid)
        staticsParam.extras.put("channelName", channelName)
        staticsParam.add("isPk", false)
        statisticsManager.report(staticsParam)
        // false marks a non-PK join; joinPkChannel sends true to the same call.
        lbsApi.joinChannel(token,
            uid,
            channelName,
            false,
            object : CommonLbsCallback<JoinChannelResponse>() {
                // Runs on the captured Looper. A stale stamp returns silently, and a current stamp
                // with joinState other than 1 fails with -11. Otherwise the response picks
                // success, token expiry or plain failure, and both failure paths end in
                // leaveChannel, which resets joinState to 0.
                private fun handleJoinResponse(
                    stamp: Long,
                    callback: JoinChannelCallback,
                    start: Long, response: JoinChannelResponse,
                    optionalInfo: String?,
                    token: String?) {
                    android.util.Log.e(TAG, "onRes: looper" + Looper.myLooper())
                    if (stamp != roomState.joinSeq) {
                        Log.warn(TAG, "ignore last join channel response")
                        return
                    }
                    var curState: Int
                    synchronized(roomState) { curState = roomState.joinState }
                    if (curState != 1) {
                        var state: Int
                        synchronized(roomState) { state = roomState.joinState }
                        Log.warn(TAG, "state invalid: $state")
                        callback.onFailed(-11)
                        return
                    }
                    // For example, start at 1000 ms and handling at 1350 ms gives ts 350, used
                    // both in the stats report and in ChannelInfo.
                    val ts = (SystemClock.elapsedRealtime() - start).toInt()
                    avContext.statisticsManager.report(
                        EventStatsParams.Companion.fromJoinRes(response, ts.toLong(), false))
                    // Success here comes from response.isSuccess(); the PK path compares resCode
                    // with 200 instead.
                    if (response.isSuccess()) {
                        // A null optionalInfo is stored as an empty string.
                        channelNameMap[response.channelId] = optionalInfo ?: ""
                        // joinState becomes 2 before any setup, so a new join call fails with -10
                        // from this point.
                        synchronized(roomState) { roomState.joinState = 2 }

                        // isSvctoken true skips the CheckToken round trip and stores the token
                        // with the server's tokenLeftTs directly.
                        fetchToken(token, true, response.tokenLeftTs)

                        // channelId and sessionId are filled before setupMediaChannel, whose
                        // markClientRole call checks roomState.isInChannel().
                        roomState.channelId = response.channelId
                        roomState.sessionId = response.sessionId
                        setupMediaChannel(response, token, optionalInfo, ts)
                        val serverConfig = response.serverConfig
                        // Server config and channel type reach the modules after they have already
                        // received joinChannel in setupMediaChannel.
                        avContext.channelConfig.setServerConfig(serverConfig)
                        avContext.appConfig.setServerConfig(serverConfig)
                        val channelType = response.channelType
                        roomState.channelType = channelType
                        avContext.channelConfig.setChannelType(channelType)
                        avContext.appConfig.setChannelType(channelType)
                        roomSessionOperater.onJoinChannel(roomState.clientRole, response.sessionId, response.channelId, response.channelName)
                        avContext.developerInfo.setServerConfig(response.serverConfig)
                        // The callback hears of the join before channelObserver, and both run on
                        // the captured Looper.
                        callback.onSuccess(
                            ChannelInfo(response.channelName,
                                response.sessionId,
                                response.channelId,
                                ts,
                                response.getExtraInfo()))
                        avContext.channelObserver.onChannelJoined(response.channelName, response.channelId, response.micUsers, response.micUids)
                    } else if (response.resCode.toInt() == 10 || response.tokenLeftTs == 0) {
                        Log.error(TAG, "PCS_SDKJoinChannelRes:Failed ${response.resCode}")
                        avContext.tokenManager.onTokenExpired(token)
                        callback.onTokenExpired(token)
                        leaveChannel()
                    } else {
                        Log.error(TAG, "PCS_SDKJoinChannelRes:Failed ${response.resCode}")
                        callback.onFailed(response.getErrorCode())
                        leaveChannel()
                    }
                }

                // Whatever thread delivers onResponse, the handling is posted to handler, so all
                // roomState updates for this join happen on the caller's Looper.
                override fun onResponse(response: JoinChannelResponse, latency: Long) {
                    MainHandler.post(handler,
                        Runnable {
                            handleJoinResponse(stamp,
                                callback,
                                start,
                                response,
                                optionalInfo,
                                token)
                        })
                }
            })
    }

    /**
     * 使用用户账号加入频道
     */
    override fun joinChannelWithUserAccount(token: String?,
                                            channelName: String?,
                                            account: String?,
                                            optionalInfo: String?,
                                            callback: JoinChannelCallback) {
        var state: Int
        synchronized(roomState) { state = roomState.joinState }
        // Same gate as joinChannelWithUid: -10 while any attempt is in progress or a channel is
        // joined.
        if (state != 0) {
            callback.onFailed(-10)
            return
        }
        synchronized(roomState) {
            roomState.joinState = 1
            roomState.joinSeq = RoomState.seqGenerator.incrementAndGet()
            roomState.channelName = channelName
        }
        // The account is stored on the current userInfo before the uid is known; leaveChannel
        // later replaces userInfo with UserInfo(0L, "").
        roomState.userInfo.userAccount = account
        val statisticsManager = avContext.statisticsManager
        val staticsParam: StatsParams = EventStatsParams(53)
        staticsParam.extras.put("userAccount", account)
        staticsParam.extras.put("channelName", channelName)
        staticsParam.extras.put("extraInfo", optionalInfo)
        statisticsManager.report(staticsParam)
        Log.info(TAG, "joinChannelWithUserAccount: no uid we should get uid first before markJoinChannel")
        joinChannelWithAccount(token, channelName, account, optionalInfo, callback)
    }

    /**
     * 使用用户Uid加入 PK 房间
     */
    override fun joinPkChannel(token: String?,
                               channelName: String?,
                               optionalInfo: String?,
                               uid: Long,
                               callback: JoinChannelCallback?) {
        // No joinState check or update happens here. The PK join runs beside the main join and
        // reuses its joinSeq as the stamp.
        if (callback == null) {
            throw IllegalArgumentException("JoinChannelCallback callback is null")
        }
        // If leaveChannel or a new main join changes joinSeq before the reply, the reply is
        // dropped without calling the callback.
        val stamp = roomState.joinSeq

        SystemClock.elapsedRealtime()
        val statisticsManager = avContext.statisticsManager
        val staticsParam: StatsParams = EventStatsParams(54)
        staticsParam.add("uid", uid)
        staticsParam.extras.put("channelName", channelName)
        staticsParam.extras.put("optionalInfo", optionalInfo)
        statisticsManager.report(staticsParam)
        // Reports the same event 23 as joinChannelInternal, but with isPk true.
        val joinParam: StatsParams = EventStatsParams(23)
        joinParam.add("uid", uid)
        joinParam.extras.put("channelName", channelName)
        joinParam.add("isPk", true)
        avContext.statisticsManager.report(joinParam)
        lbsApi.joinChannel(token,
            uid,
            channelName,
            true,
            object : CommonLbsCallback<JoinChannelResponse>() {
                // This handler is not posted to a Looper, so it runs on whichever thread delivers
                // the response. ts is the callback's second argument, narrowed to Int for
                // ChannelInfo.
                override fun onResponse(resp: JoinChannelResponse, ts: Long) {
                    if (stamp != roomState.joinSeq) {
                        Log.warn(TAG, "ignore last join pk channel response")
                        return
                    }
                    avContext.statisticsManager.report(
                        EventStatsParams.Companion.fromJoinRes(resp, ts, true))
                    val resCode = resp.resCode.toInt()
                    // Success means resCode exactly 200. Failures only notify the callback, with
                    // no leaveChannel and no token manager call, so the main channel stays joined.
                    if (resCode == 200) {
                        applyChannelInfo(resp)
                        callback.onSuccess(
                            ChannelInfo(resp.channelName,
                                resp.sessionId,
                                resp.channelId,
                                ts.toInt(),
                                resp.getExtraInfo()))
                    } else if (resCode == 10 || resp.tokenLeftTs == 0) {
                        callback.onTokenExpired(token)
                    } else {
                        callback.onFailed(resp.getErrorCode())
                    }
                }
            })
    }

    /**
     * Does not depend on join state. When isSuccess is false, resCode is passed to onFailed as an
     * Int.
     */
    override fun setPriorityUids(appToken: String?, sessionId: String?, priorityUid: Long, others: List<Long?>?, callback: OnSetPriorityUidListCallback) {
        lbsApi.setPriorityUids(appToken,
            sessionId,
            priorityUid,
            others,
            object : CommonLbsCallback<PriorityUidResponse>() {
                override fun onResponse(response: PriorityUidResponse, ackId: Long) {
                    if (response.isSuccess()) {
                        callback.onSuccess()
                    } else {
                        callback.onFailed(response.resCode.toInt())
                    }
                }
            })
    }

    /**
     * Copies the SDK LiveTranscoding field by field into the media library's types and returns
     * that library's result. It returns -19 without calling the library when not in channel.
     */
    override fun setLiveTranscoding3(transcoding: LiveTranscoding): Int {
        if (!roomState.isInChannel()) {
            //不在频道中
            return -19
        }
        val width = transcoding.width
        val height = transcoding.height
        val videoBitrate = transcoding.videoBitrate
        val videoFramerate = transcoding.videoFramerate
        val lowLatency = transcoding.lowLatency
        val videoGop = transcoding.videoGop
        val backgroundImage = BigoImage(transcoding.backgroundImage
            .url,
            transcoding.backgroundImage
                .x,
            transcoding.backgroundImage
                .y,
            transcoding.backgroundImage
                .width,
            transcoding.backgroundImage
                .height)
        val watermarkImage = BigoImage(transcoding.watermarkImage
            .url,
            transcoding.watermarkImage
                .x,
            transcoding.watermarkImage
                .y,
            transcoding.watermarkImage
                .width,
            transcoding.watermarkImage
                .height)
        val audioSampleRateType = transcoding.audioSampleRateType
        val audioBitrate = transcoding.audioBitrate
        val audioChannels = transcoding.audioChannels
        val audioCodecProfile = transcoding.audioCodecProfile
        val videoCodecProfile = transcoding.videoCodecProfile
        val videoCodecType = transcoding.videoCodecType
        // Keys are copied from transcodingUsers unchanged, so each key is kept separate from the
        // uid stored inside its TranscodingUser.
        val userConfigs = HashMap<Long, TranscodingUser>()
        for ((key, value) in transcoding.transcodingUsers) {
            val uid = value.getUid()
            val x = value.getX()
            val y = value.getY()
            val width2 = value.getWidth()
            val height2 = value.getHeight()
            val audioOnly = value.getAudioOnly()
            val rotate = value.getRotate()
            val mediaType = value.getMediaType()
            val user = TranscodingUser(
                uid, x, y, width2,
                height2, audioOnly, rotate, mediaType
            )
            userConfigs[key] = user
        }
        val cppLiveTranscoding = com.polly.mobile.mediasdk.LiveTranscoding(width,
            height,
            videoBitrate,
            videoFramerate,
            lowLatency,
            videoGop,
            backgroundImage,
            watermarkImage,
            audioSampleRateType,
            audioBitrate,
            audioChannels,
            audioCodecProfile,
            videoCodecProfile,
            videoCodecType,
            "",
            userConfigs)
        // Despite its name, this holds currentChannel.channelId. In this class only
        // applyChannelInfo sets currentChannel, so after a plain main join it stays 0L.
        var channelName = 0L
        synchronized(roomState) {
            val curChannel = roomState.currentChannel
            if (curChannel != null) {
                channelName = curChannel.channelId
            }
        }
        // roomState.channelType is the value stored from the last successful main join response.
        val ret = MediaCrossPlatformApi.instance()
            .setLiveTranscoding(roomState.channelType,
                channelName,
                cppLiveTranscoding)
        Log.info(TAG, "setLiveTranscoding result is $ret")
        return ret
    }

    override fun operateRoomUsers(
        role: Int, extra: String?, targets: Set<Long>?, callback: RoomOperateCallback?) {
        roomSessionOperater.operateRoomUsers(role, extra, targets, callback)
    }

    override fun operateRoomSets(
        broadcasters: Set<Long>?,
        roomMode: Int,
        audiences: Set<Long>?,
        callback: RoomOperateCallback?) {
        roomSessionOperater.operateRoomSets(broadcasters, roomMode, audiences, callback)
    }

    /**
     * Keeps roomState.token and the token manager in step; both branches of fetchToken call it.
     */
    private fun setTokenAndTs(token: String?, ts: Int) {
        roomState.token = token
        avContext.tokenManager
            .setToken(token, ts)
    }

    override fun updateRoomUsers(role: Int, extra: String?,
                                 addUids: Set<Long>?,
                                 delUids: Set<Long>?,
                                 callback: RoomOperateCallback?) {
        roomSessionOperater.updateRoomUsers(role, extra, addUids, delUids, callback)
    }

    override fun operateRoomUsersWithType(role: Int, extra: String?, uids: Set<Long>?, type: Int, callback: RoomOperateCallback?) {
        roomSessionOperater.operateRoomUsersWithType(role, extra, uids, type, callback)
    }

    override fun operateRoomWithType(roomMode: Int, extra: String?, type: Int, callback: RoomOperateCallback?) {
        roomSessionOperater.operateRoomWithType(roomMode, extra, type, callback)
    }

    /**
     * The event handler always receives the state first. After that, connectState is tracked only
     * while in channel; out of channel it is reset to 0 and any pending timeout is cancelled.
     */
    override fun setConnectState(state: Int, netLevelScore: Int) {
        avContext.eventHandler.onConnectStateChanged(state, netLevelScore)
        if (!roomState.isInChannel()) {
            connectState = 0
            MainHandler.get().removeCallbacks(reconnectTimeoutTask)
            return
        }

        // 更新重连定时器状态
        when (state) {
            // Only the change into 3 starts the 30000 ms timer, and repeated 3 reports do not
            // repost it. For example, 3 at t=0 and again at t=10 s still fires at t=30 s.
            3 -> {
                // 首次进入重连状态时开启重连超时任务
                if (connectState != 3) {
                    Log.info(TAG, "start reconnect timeout task")
                    MainHandler.get().removeCallbacks(reconnectTimeoutTask)
                    MainHandler.get().postDelayed(reconnectTimeoutTask, RECONNECT_TIMEOUT_MS.toLong())
                }
            }

            // States 2 and 4 cancel a pending timeout. Other states leave it queued, and the task
            // then ignores itself because connectState is no longer 3.
            2 -> MainHandler.get()
                .removeCallbacks(
                    reconnectTimeoutTask)

            4 -> MainHandler.get().removeCallbacks(
                reconnectTimeoutTask)
            else -> {}
        }
        // Stored after the switch so the branch for 3 compares against the previous state.
        connectState = state
    }

    override fun updateMicUsers(updatedMicUserChannel: Long, updatedMicUsers: Map<Long, ChannelMicUser>?) {
        userManager.updateMicUsers(updatedMicUserChannel, updatedMicUsers)
    }

    override fun queryUsers(uids: LongArray) {
        userQuery.queryUsers(uids)
    }

    override fun resetLbs() {
        lbsApi.reset()
    }

    override fun getChannelUsers(type: Int, callback: OnChannelUsersCallback) {
        userQuery.getChannelUsers(type, callback)
    }

    /**
     * 获取用户加入当前频道的代理地址
     */
    override fun queryProxyIps(channelId: Long, channelSid: Long) {
        // Calls within 5000 ms of the last sent query are dropped. For example, with the last
        // query at 10000 ms, a call at 14000 ms is skipped and one at 15000 ms is sent. 0 means no
        // query yet, which leaveChannel restores.
        val now = SystemClock.elapsedRealtime()
        if (lastProxyQueryTime != 0L && Math.abs(now - lastProxyQueryTime) < 5000L) {
            return
        }

        lastProxyQueryTime = now
        val stamp = roomState.joinSeq

        val requestSendTimeInMs = TimeUtil.now()
        lbsApi.queryProxyIps(channelId, channelSid,
            object : CommonLbsCallback<LbsProxyResponse>() {
                // Reports onError(-15) only when the response belongs to the current join, the
                // manager is still in channel, resCode is 408 and the channel id matches; any
                // other combination is ignored.
                private fun checkProxyResult(stamp: Long, currentStamp: Long, result: LbsProxyResponse) {
                    // 不是当前的请求结果（频道重建或者频道切换了）则忽略
                    val cdnSwitchTo = stamp == currentStamp && roomState.isInChannel() &&
                            result.mResCode.toInt() == 408 &&
                            roomState.channelId == result.mChannelId
                    if (cdnSwitchTo) {
                        avContext.eventHandler.onError(-15)
                    }
                }

                override fun onResponse(result: LbsProxyResponse,
                                        latency: Long) {
                    val currentStamp = roomState.joinSeq
                    val responseTimeInMs = TimeUtil.now()
                    checkProxyResult(stamp,
                        currentStamp,
                        result)
                    val curChannelId = roomState.channelId
                    val resChannelId = result.mChannelId
                    // Updates apply only when the response names the current nonzero channelId.
                    // Media proxy IPs go to appConfig and video proxy IPs to channelConfig. This
                    // check does not compare joinSeq, unlike checkProxyResult.
                    if (curChannelId == resChannelId && resChannelId != 0L) {
                        val statisticsManager = avContext.statisticsManager
                        val staticsParam: StatsParams = ConfigStatsParams(29)
                        staticsParam.add("resCode", result.mResCode)
                        // useTime is measured with TimeUtil.now on both ends, not elapsedRealtime.
                        staticsParam.add("useTime", responseTimeInMs - requestSendTimeInMs)
                        val mediaProxyInfo: List<IpInfo> = result.mMediaProxyInfo
                        staticsParam.add("msIp", mediaProxyInfo)
                        val videoProxyInfo: List<IpInfo> = result.mVideoProxyInfo
                        staticsParam.add("vsIp", videoProxyInfo)
                        statisticsManager.report(staticsParam)
                        avContext.appConfig.updateProxyIps(result.mChannelId, result.mMediaProxyInfo)
                        avContext.channelConfig.updateProxyIps(result.mChannelId, result.mVideoProxyInfo)
                    }
                }
            })
    }

    /**
     * 检查 Token 是否合法
     */
    override fun fetchToken(token: String?, isSvctoken: Boolean, expire: Int) {
        // The join path calls this with isSvctoken true, which stores the token at once with
        // expire. With false, a CheckTokenRequest is sent, and the token is stored only if the
        // server accepts it, using the server's tokenLeftTs instead of expire.
        val statisticsManager = avContext.statisticsManager
        val staticsParam: StatsParams = EventStatsParams(26)
        staticsParam.extras.put("token", token)
        // tokenType is 1 for a non-svc token and 0 otherwise, sent as a Short.
        staticsParam.add("tokenType", (if (!isSvctoken) 1 else 0).toShort())
        staticsParam.add("tokenLeftTs", expire)
        statisticsManager.report(staticsParam)
        if (!isSvctoken) {
            val req = CheckTokenRequest()
            // channelId is narrowed to Int for the request; sessionId and channelName are read
            // from getNetworkConfig when the request is built.
            req.channelId = avContext.getNetworkConfig().channelId.toInt()
            req.sessionId = avContext.getNetworkConfig().sessionId
            req.appId = avContext.developerInfo.getAppId()
            req.channelName = avContext.getNetworkConfig().channelName
            req.token = token
            req.sdkType = SdkType.AV_SDK.`val`()
            Log.info(TAG,
                "getTokenInner PCS_CheckToken $req")
            (avContext.getMediaConfig() as PcsRequestHolder).send(req,
                object : TokenCallback<CheckTokenResponse>() {
                    override fun onResponse(resp: CheckTokenResponse) {
                        if (resp.isSuccess()) {
                            Log.info(TAG,
                                "getTokenInner PCS_CheckTokenRes $resp")
                            setTokenAndTs(token, resp.tokenLeftTs)
                        } else {
                            // A rejected token leaves the stored token unchanged and only raises
                            // onError(-16).
                            Log.error(TAG,
                                "getTokenInner failed: " + resp.resCode)
                            avContext.eventHandler
                                .onError(-16)
                        }
                    }
                })
        } else {
            setTokenAndTs(token, expire)
        }
    }

    /**
     * 空方法
     */
    override fun noOp(extra1: String?, extra2: String?, extra3: String?) {}

    /**
     * Always stores role. It sends the role to the session, both modules and channelObserver only
     * if the role changed or force is true, and only while in channel with joined true. For
     * example, with role 1 stored, setClientRole(1) just logs "not changed", while
     * setupMediaChannel with force true sends 1 again.
     */
    private fun markClientRole(role: Int, force: Boolean) {
        val oldRole = roomState.clientRole
        Log.info(TAG,
            "markClientRole -> role:" + roleName(role) + ", oldRole:" + roleName(oldRole) + ", force:" + force)
        val statisticsManager = avContext.statisticsManager
        val inChannel = roomState.isInChannel()
        val staticsParam: StatsParams = EventStatsParams(20)
        staticsParam.add("role", role)
        staticsParam.add("isInChannel", (if (inChannel) 1 else 0).toByte())
        statisticsManager.report(staticsParam)
        roomState.clientRole = role

        if (oldRole != role || force) {
            if (roomState.isInChannel() && joined) {
                roomSessionOperater.setClientRole(role)
                avContext.appConfig.setClientRole(role)
                avContext.channelConfig.setClientRole(role)
                avContext.channelObserver.onClientRoleChanged(role)
            } else {
                Log.info(TAG, "setClientRole but no in channel")
            }
        } else {
            Log.info(TAG, "setClientRole role not changed role is $oldRole")
        }
    }

    /**
     * channelNameMap maps channelId to the optionalInfo of a successful main join (empty string
     * for null) and is shared by all instances; leaveChannel clears it.
     */
    companion object {
        val TAG: String = Constants.tagOf(
            ChannelManager::class.java)

        val channelNameMap: MutableMap<Long, String> = ConcurrentHashMap()

        /**
         * Milliseconds the connection may stay in state 3 before reconnectTimeoutTask runs.
         */
        const val RECONNECT_TIMEOUT_MS = 30000
    }

    /**
     * Posted on MainHandler by setConnectState. It reports state 4 with score 1 only if
     * connectState is still 3, and otherwise just logs. It does not change connectState, so the
     * next setConnectState call sets the following value.
     */
    val reconnectTimeoutTask = Runnable {
        if (connectState == 3) {
            Log.info(TAG, "mMsReconnectTimeoutRunable executed")
            avContext.eventHandler.onConnectStateChanged(4,
                1)
        } else {
            Log.info(TAG,
                "mMsReconnectTimeoutRunable executed, ignore state $connectState")
        }
    }
}
