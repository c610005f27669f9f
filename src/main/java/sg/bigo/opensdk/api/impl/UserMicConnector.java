/*
 * Keeps the mic seat lists of the joined channel and of a PK channel in step with the server, and
 * negotiates the local user's client role (0 or 1) over two connections. Channel callbacks set
 * currentSid and pkSid and clear all state on leave, while connect listeners record msConnected
 * (app config) and vsConnected (channel config). Seat lists from onMicSeatsUpdate,
 * onMicStatusUpdate and onSendClientRoleResult all go through updateMicState, which drops stale
 * versions and then pushes users, audio flags and video flags to the channel, audio and video
 * managers. sendClientRoleToServer allows only one role request in flight in sendingClientRole and
 * keeps a newer request in pendingClientRole. A result or timeout then sends the pending role or
 * rebuilds the role from the seat list through checkClientRole.
 */
package sg.bigo.opensdk.api.impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import media.core.session.proto.mic.MicSeat;
import media.core.session.state.ConnectStateListener;
import media.core.session.state.CurrentChannel;
import media.core.session.state.RoomState;
import sg.lorlelia.common.annotation.Nullable;
import sg.bigo.opensdk.api.IAVContext;
import sg.bigo.opensdk.api.IChannelCallback;
import sg.bigo.opensdk.api.IUserMicConnector;
import sg.bigo.opensdk.api.struct.ChannelMicUser;
import sg.bigo.opensdk.utils.Log;

public class UserMicConnector implements IUserMicConnector {
    public static final String TAG = Constants.getTag(UserMicConnector.class);
    /**
     * Used as a 16-bit mask when unpacking seat info and passed as a fixed argument to every
     * sendMicRequest call.
     */
    public static final int MAX_USHORT = 0xFFFF;
    /**
     * Marks that no role is in flight in sendingClientRole, or that none is queued in
     * pendingClientRole.
     */
    public static final int NONE_VALUE = -1;

    public IAVContext avContext;

    /**
     * Set on channel join and zeroed on leave; role results for any other sid are dropped.
     */
    public long currentSid;

    /**
     * Highest version accepted for a sid other than pkSid; updates at or below it are ignored
     * until resetState zeroes it.
     */
    public long latestVersion;

    public long pkSid;

    /**
     * Highest version accepted for pkSid, counted apart from latestVersion so the two channels do
     * not reject each other's updates.
     */
    public long pkVersion;

    public boolean vsConnected;

    public boolean msConnected;

    /**
     * Set when a timeout triggers a retry and cleared by the next result or reset, so each
     * outstanding request is retried at most once.
     */
    public boolean retrying;

    /**
     * SOURCE_VIDEO requests go through the app config connection (msConnected), and SOURCE_AUDIO
     * requests go through the channel config connection (vsConnected).
     */
    public static final int SOURCE_AUDIO = 1;
    public static final int SOURCE_VIDEO = 2;

    public int sendingClientRole = -1;
    public int pendingClientRole = -1;

    public UserMicConnector(IAVContext avContext) {
        this.avContext = avContext;
        avContext.getChannelManager().addChannelCallback(new IChannelCallback.Simple() {
            @Override
            public void onChannelJoined(long sid, long extra) {
                currentSid = sid;
            }

            @Override
            public void onChannelLeft() {
                resetState();
            }

            @Override
            public void onPkStarted(long sid) {
                pkSid = sid;
            }

            @Override
            public void onPkStopped() {
                // Runs before pkSid is zeroed so the sid still matches pkSid; version pkVersion +
                // 1 (for example 8 when pkVersion is 7) passes the staleness check and clears PK
                // users, audio and video.
                updateMicState(pkSid, pkVersion + 1, 0, Collections.<Long, ChannelMicUser>emptyMap());

                pkSid = 0;
                pkVersion = 0;
            }
        });

        avContext.getChannelConfig().setConnectStateListener(
                (ConnectStateListener) connected -> onVsConnectStateChanged(connected));
        avContext.getAppConfig().setConnectStateListener(connected -> onMsConnectStateChanged(connected));
    }

    @Override
    public String getMicUserName(long sid) {
        // For the PK sid the name comes from currentChannel, read under the RoomState lock, with
        // "" when there is no current channel; any other sid gets the network config userName.
        String titleUserName = avContext.getNetworkConfig().userName;
        if (sid == pkSid) {
            //set the right titleUserName
            RoomState roomState = avContext.getNetworkConfig();
            CurrentChannel currentChannel;
            synchronized (roomState) {
                currentChannel = roomState.currentChannel;
            }
            String currentUserName = currentChannel == null ? "" : currentChannel.userName;
            titleUserName = currentUserName;
        }
        return titleUserName;
    }

    @Override
    public synchronized void onSendClientRoleTimeout(long[] sids, int sourceMs) {
        Log.error(TAG, "onSendClientRoleTimeout: " + Arrays.toString(sids));
        // A timeout whose first sid is 0 is ignored without touching any role state.
        if (sids.length > 0 && sids[0] == 0) {
            Log.warn(TAG, "sid 0, ignore timeout");
            return;
        }

        // retry through the other connection if it is up
        int source = sourceMs;
        // Retries on the other connection: a SOURCE_VIDEO timeout with vsConnected up retries as
        // SOURCE_AUDIO, and vice versa; if the other link is down, source stays -1 and no retry
        // happens.
        if (sourceMs == SOURCE_VIDEO && vsConnected) {
            source = SOURCE_AUDIO;
        } else if (sourceMs == SOURCE_AUDIO && msConnected) {
            source = SOURCE_VIDEO;
        } else {
            source = -1;
        }


        if (hasSendingClientRole() && source != -1 && !retrying) {
            retrying = true;
            // A queued role is newer than the one that timed out, so it is sent instead and
            // consumed; the log below therefore prints pendingClientRole as -1.
            if (pendingClientRole != NONE_VALUE) {
                sendClientRoleWithSource(pendingClientRole, source);
                pendingClientRole = NONE_VALUE;
            } else {
                sendClientRoleWithSource(sendingClientRole, source);
            }
            Log.warn(TAG, "retry to send clientRole to server  + source "+source +" mPendingClientRole "+ pendingClientRole +" mSendingClientRole "+sendingClientRole);
        } else if (!sendPendingClientRole()) {//send pending client role
            checkClientRole();
            avContext.getEventDispatcher().onError(-20);
        } else {
            Log.error(TAG, "sendClientRoleTimeout, do nothing");
        }

    }

    /**
     * Sends the pending client role once the MS connection is up.
     */
    private synchronized void onMsConnectStateChanged(boolean isMSConnected) {
        Log.info(TAG, "onMSConnectStateChanged: " + isMSConnected);
        msConnected = isMSConnected;
        // A role queued while MS was down is sent once MS comes up, but only if nothing is in
        // flight.
        if (isMSConnected && !hasSendingClientRole()) {
            sendPendingClientRole();
        }
    }

    private synchronized void onVsConnectStateChanged(boolean vsConnected) {
        Log.info(TAG, "onVSConnectStateChanged: " + vsConnected);
        this.vsConnected = vsConnected;
    }


    @Override
    public void onMicSeatsUpdate(String dightId, long unCompressedSid, long version, Map<Short, MicSeat> seats) {
        // Seat-map updates carry source 0 and use the same version check as status pushes.
        Map<Long, ChannelMicUser> userMap = convertMicUsers(dightId, unCompressedSid, seats);
        updateMicState(unCompressedSid, version, 0, userMap);
    }


    @Override
    public void onMicStatusUpdate(int sourceMs, long sid, long version,
                                  Map<Long, ChannelMicUser> nowMicSeats) {
        Log.info(TAG, "onMicStatusUpdate " +
                " sourceMs = [" + sourceMs +
                "] sid = [" + sid +
                "] version = [" + version +
                "] nowMicUsers = [" + nowMicSeats + "] ");
        // Only the joined channel or the PK channel is accepted.
        if (currentSid != sid && pkSid != sid) {
            Log.warn(TAG, "sid not invalid: " + sid + ", currentSid: " + currentSid + ", pkSid: " + pkSid);
            return;
        }

        // Whether the local uid holds a seat is sampled before and after the update. If that
        // changes for the joined channel with no request in flight, the server moved the user, and
        // checkClientRole resyncs the role.
        ChannelMicUser userBefore = (ChannelMicUser) avContext.getChannelManager().getMicUsers().get(avContext.getNetworkConfig().uid);
        boolean hadSeatBefore = userBefore != null;

        updateMicState(sid, version, sourceMs, nowMicSeats);

        ChannelMicUser userAfter = (ChannelMicUser) avContext.getChannelManager().getMicUsers().get(avContext.getNetworkConfig().uid);
        boolean hasSeatAfter = userAfter != null;

        if (hasSeatAfter != hadSeatBefore && !hasSendingClientRole() && sid == currentSid) {
            Log.warn(TAG, "my mic status changed after update,before: " + hadSeatBefore + ",after: " + hasSeatAfter);
            checkClientRole();
        }
    }

    @Override
    public synchronized void onSendClientRoleResult(int sourceMs, long sid, long sequenceId, long resCode,
                                       long orderVersion, Map<Long, ChannelMicUser> nowMicSeats) {
        Log.info(TAG, "onSendClientRoleResult " +
                " sourceMs = [" + sourceMs +
                "] sid = [" + sid +
                "] seqId = [" + sequenceId +
                "] resCode = [" + resCode +
                "] orderVersion = [" + orderVersion +
                "] nowMicSeats = [" + nowMicSeats + "] ");
        // Cleared before the sid and error checks, so a stale or failed result still ends the
        // retry.
        retrying = false;
        if (resCode != 0) {
            Log.error(TAG, "onSendClientRoleResult error: " + resCode);
        }

        if (sid != currentSid) {
            Log.warn(TAG, "sid not equal: " + sid + "," + currentSid);
            return;
        }

        updateMicState(sid, orderVersion, sourceMs, nowMicSeats);

        // The next queued role goes out; if none is queued, sendingClientRole is cleared and the
        // role is rebuilt from the seats just applied.
        if (!sendPendingClientRole()) {
            checkClientRole();
        }
    }

    @Nullable
    private Map<Long, ChannelMicUser> parseMicUsers(String dightId, long unCompressedSid, long[] compressedMicInfoList, String[] microNameList) {
        // Null or odd-length input returns null, which updateMicState rejects as invalid.
        if (compressedMicInfoList == null || compressedMicInfoList.length % 2 != 0) {
            Log.error(TAG, "mic info invalid: " + Arrays.toString(compressedMicInfoList));
            return null;
        }

        HashMap<Long, ChannelMicUser> userMap = new HashMap<>();
        // each seat takes two longs (uid, packed info) and one name
        int seatCount = compressedMicInfoList.length / 2;
        for (int i = 0; i < seatCount; i++) {
            long compressedUid = compressedMicInfoList[2 * i + 0];
            long compressedInfo = compressedMicInfoList[2 * i + 1];

            int userSeqNo = (int) (compressedInfo & MAX_USHORT);
            int reserved = (int) ((compressedInfo >>> 16) & MAX_USHORT);
            boolean videoStatus = (reserved & 0x2) != 0;
            boolean audioStatus = (reserved & 0x1) != 0;
            int identify = (int) (compressedInfo >>> 32);
            String mircoName = microNameList[i];
            ChannelMicUser user = new ChannelMicUser(dightId, unCompressedSid, compressedUid, userSeqNo, videoStatus, audioStatus, identify, mircoName);
            // If a uid repeats, its later entry wins.
            userMap.put(compressedUid, user);
        }
        return userMap;
    }

    @Override
    public synchronized void sendClientRoleToServer(int clientRole) {
        Log.info(TAG, String.format(Locale.getDefault(), "sendClientRoleToServer" +
                        ",clientRole(%d),mSendingClientRole(%d),mSendingClientRole(%d)",
                clientRole, sendingClientRole, pendingClientRole));
        // Only roles 0 and 1 are accepted.
        if (clientRole != 0 && clientRole != 1) {
            Log.error(TAG, "client role invalid: " + clientRole);
            return;
        }

        // While MS is down the request is only queued; onMsConnectStateChanged sends it later.
        if (!msConnected) {
            Log.info(TAG, " ms and vs both disconnected");
            pendingClientRole = clientRole;
            return;
        }

        // With a request in flight, asking for the same role drops any queued opposite role, and a
        // different role replaces the queue. For example, sending 1 then asking 0 queues 0, and
        // asking 1 again clears it.
        if (hasSendingClientRole()) {
            if (sendingClientRole == clientRole) {
                pendingClientRole = NONE_VALUE;
                return;
            }
            if (pendingClientRole == clientRole) {
                return;
            }
            pendingClientRole = clientRole;
            return;
        }
        sendClientRoleLocked(clientRole);
    }

    private void updateMicState(long sid, long version, int sourceMs, @Nullable Map<Long, ChannelMicUser> newMicUserMap) {
        Log.info(TAG, "updateMicState: " + sid + ",version: " + version + ",source: " + sourceMs + ",users: " + newMicUserMap);
        if (newMicUserMap == null) {
            Log.error(TAG, "users invalid, data format may wrong");
            return;
        }
        // Versions are checked against pkVersion for the PK sid and against latestVersion for any
        // other sid; an update must be strictly newer.
        if (sid == pkSid) {
            if (version <= pkVersion) {
                Log.warn(TAG, "ignore pk expire update event, newest: " + pkVersion + ",expired: " + version);
                return;
            }
            pkVersion = version;
        } else {
            if (version <= latestVersion) {
                Log.warn(TAG, "ignore expire update event, newest: " + latestVersion + ",expired: " + version);
                return;
            }
            latestVersion = version;
        }

        // Per-uid audio and video flags are built from the accepted users so each manager receives
        // only its own view.
        HashMap<Long, Boolean> audioStatus = new HashMap<>();
        HashMap<Long, Boolean> videoStatus = new HashMap<>();
        for (ChannelMicUser user : newMicUserMap.values()) {
            audioStatus.put(user.uid, user.audioOn);
            videoStatus.put(user.uid, user.videoOn);
        }

        //更新用户列表
        avContext.getChannelManager().updateMicUsers(sid, newMicUserMap);
        //更新音频流
        avContext.getAudioManager().updateAudioStatus(sid, audioStatus);
        //更新视频流
        avContext.getVideoManager().updateVideoStatus(sid, videoStatus);
    }

    /**
     * Always sends through the app config connection, records the role as in flight, and sends
     * mediaFlags from the current audio and video settings.
     */
    private void sendClientRoleLocked(int clientRole) {
        Log.info(TAG, "doSendClientRoleLocked: " + clientRole);
        sendingClientRole = clientRole;
        boolean realSendWithMic = clientRole == 1;
        //根据请求发麦或者下麦
        avContext.getAppConfig().sendMicRequest(currentSid, realSendWithMic, MAX_USHORT, true, getMediaFlags());
    }

    private void sendClientRoleWithSource(int clientRole, int source) {
        Log.info(TAG, "doSendClientRoleLocked: " + clientRole + ",source: " + source);
        sendingClientRole = clientRole;
        boolean realSendWithMic = clientRole == 1;
        // Any source other than SOURCE_VIDEO is sent on the channel config connection.
        if (source == SOURCE_VIDEO) {
            //根据请求发麦或者下麦
            avContext.getAppConfig().sendMicRequest(currentSid, realSendWithMic, MAX_USHORT, true, getMediaFlags());
        } else {
            avContext.getChannelConfig().sendMicRequest(currentSid, realSendWithMic, MAX_USHORT, true, getMediaFlags());
        }
    }

    /**
     * If the local uid holds a seat, a role of 0 is raised to 1 and a 0→1 event fires; otherwise a
     * broadcaster is dropped to 0 and a 1→0 event fires. The event fires even when the role was
     * already right.
     */
    private void checkClientRole() {
        ChannelMicUser myUserInfo = (ChannelMicUser) avContext.getChannelManager().getMicUsers().get(avContext.getNetworkConfig().uid);
        Log.info(TAG, "checkClientRole: " + myUserInfo);
        if (myUserInfo != null) {
            boolean shouldStopForce = avContext.getNetworkConfig().clientRole == 0;
            if (shouldStopForce) {
                avContext.getChannelManager().setClientRole(1);
            }
            avContext.getEventDispatcher().onClientRoleChanged(0, 1, myUserInfo);
        } else {
            if (avContext.getNetworkConfig().isBroadcaster()) {
                avContext.getChannelManager().setClientRole(0);
            }
            avContext.getEventDispatcher().onClientRoleChanged(1, 0, null);
        }
    }

    /**
     * Returns true when a queued role was sent. Otherwise it marks nothing in flight and returns
     * false, so callers then fall back to checkClientRole.
     */
    private boolean sendPendingClientRole() {
        if (pendingClientRole != NONE_VALUE) {
            sendClientRoleLocked(pendingClientRole);
            pendingClientRole = NONE_VALUE;
            return true;
        }
        sendingClientRole = NONE_VALUE;
        return false;
    }

    private boolean hasSendingClientRole() {
        return sendingClientRole != NONE_VALUE;
    }

    /**
     * A broadcaster in a channel first asks both connections to drop the mic, then every sid,
     * version, connection flag and role slot is cleared.
     */
    private synchronized void resetState() {
        if (avContext.getNetworkConfig().isBroadcaster()) {
            if (currentSid > 0) {
                //根据请求发麦或者下麦
                avContext.getChannelConfig().sendMicRequest(currentSid, false, MAX_USHORT, true, getMediaFlags());
                avContext.getAppConfig().sendMicRequest(currentSid, false, MAX_USHORT, true, getMediaFlags());
            } else {
                Log.warn(TAG, "no need disable mic sid " + currentSid);
            }
        }
        currentSid = 0;
        pkSid = 0;

        latestVersion = 0;
        pkVersion = 0;

        vsConnected = false;
        msConnected = false;
        sendingClientRole = NONE_VALUE;
        pendingClientRole = NONE_VALUE;
        retrying = false;
    }

    /**
     * Bit 0x1 means audio enabled and 0x2 video enabled, so both give 3 and neither gives 0.
     */
    private int getMediaFlags() {
        boolean audioStreamSent = avContext.getNetworkConfig().audioEnabled;
        boolean video = avContext.getNetworkConfig().videoEnabled;
        int mediaFlags = 0;
        if (video && audioStreamSent) {
            mediaFlags = 3;
        } else if (video) {
            mediaFlags = 2;
        } else if (audioStreamSent) {
            mediaFlags = 1;
        }
        return mediaFlags;
    }

    /**
     * The map key is the seat number and status uses the same 0x1 audio and 0x2 video bits as
     * parseMicUsers; the result is keyed by uid, so seats with the same uid keep only one entry.
     */
    private Map<Long, ChannelMicUser> convertMicUsers(String dightId, long unCompressedSid, Map<Short, MicSeat> microSeatMap) {
        Map<Long, ChannelMicUser> newMicUserMap = new HashMap<>();
        for (Map.Entry<Short, MicSeat> entry : microSeatMap.entrySet()) {
            ChannelMicUser user;
            short index=entry.getKey();
            MicSeat microSeat=entry.getValue();
            int seat = index;
            boolean videoStatus = (microSeat.status & 0x2) != 0;
            boolean audioStatus = (microSeat.status & 0x1) != 0;
            user = new ChannelMicUser(dightId, unCompressedSid, microSeat.uid, seat, videoStatus , audioStatus, microSeat.identity, microSeat.name);
            newMicUserMap.put(microSeat.uid,user);
        }
        return newMicUserMap;
    }
}
