/*
 * Wraps two live-video engines behind one interface. A platform string, "yylive" by default,
 * decides whether each call goes to the YYLiveSDK or AgoraSDK singleton. enterRoom registers this
 * object as the engine's media listener, so engine callbacks come back here and are passed on to
 * every registered MediaListener, and a few are also posted as metrics events. Started remote
 * video streams are tracked in remoteStreams so that start and stop notifications go out once per
 * stream, and streams given to blockRemoteStreams are kept out of that list. init must run before
 * enterRoom, because the stored context and appId are used to initialise the engine.
 */
package com.zaltenex.edu.service.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.app.camera.message.OnCameraPreviewCreateEvent;
import com.zaltenex.metrics.MetricsEvent;
import com.zaltenex.metrics.event.MediaEvent;
import com.thunder.livesdk.video.ThunderPlayerView;
import com.thunder.livesdk.video.ThunderPreviewView;
import com.zaltenex.ghost.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class MediaService extends MediaListenerImpl {
    /**
     * Copy-on-write set, so a callback loop can run while listeners are added or removed, and a
     * listener added twice is notified only once.
     */
    private final Set<MediaListener> listeners;
    /**
     * Ids of the remote video streams currently started. An id appears at most once because
     * onVideoStreamStart adds it only when indexOf returns -1.
     */
    private final CopyOnWriteArrayList<Long> remoteStreams;
    /**
     * Each non-empty blockRemoteStreams call replaces this list rather than adding to it.
     */
    private List<Long> ignoredStreams; // 被屏蔽的流
    private Context context;
    private String appId;
    private String roomId;
    private String userId;
    private String livePlatform; // 当前直播平台
    /**
     * startPublish sets this, and stopPublish and leaveRoom clear it. switchPlatformAndJoinRoom
     * uses it to drop and rebuild the camera preview around a switch.
     */
    private boolean cameraPreviewEnabled; // 摄像头是否开启

    public MediaService() {
        listeners = new CopyOnWriteArraySet<>();
        remoteStreams = new CopyOnWriteArrayList<>();
        ignoredStreams = new ArrayList<>();
        // isYYLive compares exactly with "yylive", so any other value sends calls to Agora.
        livePlatform = "yylive";
    }


    /**
     * Stores the values enterRoom needs later. The context must be non-null by then, because
     * enterRoom reads its files directory.
     */
    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Returns at once when the new platform equals the current one; TextUtils.equals also treats
     * two nulls as equal. Otherwise the order matters: stop every tracked stream with
     * switchPlatform=true, drop the preview, notify listeners, release the old engine while
     * livePlatform still names it, then switch and rejoin.
     */
    public void switchPlatformAndJoinRoom(String roomId, String livePlatformNew, String uid, String token, int initOption) {
        if (TextUtils.equals(this.livePlatform, livePlatformNew)) {
            return;
        }
        this.roomId = roomId;
        // onVideoStreamStop removes from this list during the loop, which the copy-on-write list
        // allows. Each stream is reported once, and the list is empty afterwards.
        for (Long stream : remoteStreams) {
            onVideoStreamStop(stream, true);
        }
        if (cameraPreviewEnabled) {
            OnCameraPreviewCreateEvent evt = new OnCameraPreviewCreateEvent(false);
            evt.switchingPlatform = true;
            EventBus.getDefault().post(evt);
        }

        for (MediaListener listener : listeners) {
            listener.switchLivePlatform(livePlatformNew);
        }

        // 释放当前直播平台
        if (isYYLive()) {
            // 释放yy直播
            YYLiveSDK.getInstance().release();
        } else {
            // 释放Agora
            AgoraSDK.getInstance().release();
        }
        // Must come after the release so the old engine is the one released, and before enterRoom
        // so the new engine is the one joined.
        setLivePlatform(livePlatformNew);
        // 根据标识及livePlatform重新启动直播
        enterRoom(roomId, userId, uid, token, initOption);

        // Rebuilds the preview only if publishing was on, pairing with the false event posted
        // above.
        if (cameraPreviewEnabled) {
            EventBus.getDefault().post(new OnCameraPreviewCreateEvent(true));
        }
    }

    public boolean isYYLive() {
        // livePlatform must be non-null, or this equals call throws NullPointerException.
        return livePlatform.equals("yylive");
    }

    public void muteLocalAudio() {
        if (isYYLive()) {
            YYLiveSDK.getInstance().stopLocalAudio(true);
        } else {
            AgoraSDK.getInstance().setLocalAudioEnabled(false);
        }
    }

    public void startPublish() {
        cameraPreviewEnabled = true;
        if (isYYLive()) {
            YYLiveSDK.getInstance().startPreview();
        } else {
            AgoraSDK.getInstance().unmuteLocalVideo();
        }
    }

    public void stopPublish() {
        cameraPreviewEnabled = false;
        if (isYYLive()) {
            YYLiveSDK.getInstance().stopPreview();
        } else {
            AgoraSDK.getInstance().muteLocalVideo();
        }
    }

    /**
     * Posts leave request and response metrics around the engine release, both with code and
     * status 0 whatever the outcome. It then empties the stream list without sending stop
     * callbacks and removes every listener, so callers must add their listeners again after
     * leaving.
     */
    public void leaveRoom() {
        MetricsEvent evt = MetricsEvent.create();
        evt.putIntLabel(MediaEvent.Rpc.leave_request.code.key(), 0);
        evt.putIntLabel(MediaEvent.Rpc.leave_request.status.key(), 0);
        evt.postType3();
        if (isYYLive()) {
            YYLiveSDK.getInstance().release();
        } else {
            AgoraSDK.getInstance().release();
        }

        MetricsEvent evt2 = MetricsEvent.create();
        evt2.putIntLabel(MediaEvent.Rpc.leave_response.code.key(), 0);
        evt2.putIntLabel(MediaEvent.Rpc.leave_response.status.key(), 0);
        evt2.postType3();

        // After leaveRoom, remoteStreams and listeners are empty but still set, so later joins,
        // listeners and callbacks can use them.
        remoteStreams.clear();
        listeners.clear();
        cameraPreviewEnabled = false;
    }

    @Override
    public void onFirstLocalVideoFrameSent(int elapsed) {
        for (MediaListener listener : listeners) {
            listener.onFirstLocalVideoFrameSent(elapsed);
        }
    }

    @Override
    public void onJoinRoomSuccess(String channel, String token, int elapsed) {
        for (MediaListener listener : listeners) {
            listener.onJoinRoomSuccess(channel, token, elapsed);
        }
    }

    @Override
    public void onLiveTokenRefresh(boolean isYYLive) {
        for (MediaListener listener : listeners) {
            listener.onLiveTokenRefresh(isYYLive);
        }
    }

    @Override
    public void onNetworkQuality(long stream, int quality, int downQuality) {
        for (MediaListener listener : listeners) {
            listener.onNetworkQuality(stream, quality, downQuality);
        }
        // Only stream 0 values are also posted as quality metrics; other ids go to listeners
        // alone.
        if (stream == 0) {
            MetricsEvent evt = MetricsEvent.create();
            evt.putIntLabel(MediaEvent.Statistics.quality.up.key(), quality);
            evt.putIntLabel(MediaEvent.Statistics.quality.down.key(), downQuality);
            evt.postType1();
        }
    }

    @Override
    public void onRemoteVideoPlay(long stream) {
        for (MediaListener listener : listeners) {
            listener.onRemoteVideoPlay(stream);
        }
    }

    @Override
    public void onVideoSizeChanged(long stream, int width, int height, int ratio) {
        for (MediaListener listener : listeners) {
            listener.onVideoSizeChanged(stream, width, height, ratio);
        }

        MetricsEvent evt = MetricsEvent.create();
        // Keys are per stream, built from the id as decimal text; for example, stream 42 gives
        // keyFor("42").
        evt.putIntLabel(MediaEvent.Status.remote_video.resolution.width.keyFor(stream + ""), width);
        evt.putIntLabel(MediaEvent.Status.remote_video.resolution.height.keyFor(stream + ""), height);
        evt.putIntLabel(MediaEvent.Status.remote_video.ratio.keyFor(stream + ""), ratio);
        evt.postType0();
    }

    @Override
    public void onVideoStreamStart(long stream) {
        // Ignored streams never enter remoteStreams and produce no listener call, and a repeated
        // start for a tracked id is dropped too.
        if (isStreamIgnored(stream)) {
            return;
        }

        int idx = remoteStreams.indexOf(stream);
        if (idx == -1) {
            remoteStreams.add(stream);
            for (MediaListener listener : listeners) {
                listener.onVideoStreamStart(stream);
            }
        }
    }

    @Override
    public void onVideoStreamStop(long stream, boolean switchPlatform) {
        // Only tracked streams produce a stop callback, so a second stop for the same id does
        // nothing.
        int idx = remoteStreams.indexOf(stream);
        if (idx != -1) {
            remoteStreams.remove(idx);
            for (MediaListener listener : listeners) {
                listener.onVideoStreamStop(stream, switchPlatform);
            }
        }
    }

    // 屏蔽远端流
    public void muteRemoteStream(long stream, boolean mute) {
        if (isYYLive()) {
            YYLiveSDK.getInstance().stopRemoteVideo(stream, mute);
        } else {
            // Agora takes int ids, so a long id outside int range is truncated by the cast.
            AgoraSDK.getInstance().muteRemoteVideo((int) stream, mute);
        }
    }

    public void setLivePlatform(String platform) {
        livePlatform = platform;
    }

    public boolean isVideoStreamActive(long stream) {
        return remoteStreams.indexOf(stream) != -1;
    }

    /**
     * Returns false when the listener is already registered.
     */
    public boolean addListener(MediaListener listener) {
        return listeners.add(listener);
    }

    /**
     * Points the chosen engine's callbacks at this service, initialises the engine and joins, then
     * posts the join result as the response code metric. roomId and userId are stored so a later
     * platform switch can rejoin.
     */
    public void enterRoom(String roomId, String userId, String uid, String token, int initOption) {
        MetricsEvent evt = MetricsEvent.create();
        evt.putIntLabel(MediaEvent.Rpc.enter_request.status.key(), 0);
        evt.putIntLabel(MediaEvent.Rpc.enter_request.status.key(), 0);
        evt.postType3();
        this.roomId = roomId;
        this.userId = userId;

        int errCode = 0;
        if (isYYLive()) {
            YYLiveSDK.getInstance().setMediaListener(this);
            YYLiveSDK.getInstance().initEngine(context, context.getFilesDir().getPath(), appId, initOption);
            // 加入房间
            errCode = YYLiveSDK.getInstance().joinRoom(token, this.roomId, uid);
        } else {
            AgoraSDK.getInstance().setMediaListener(this);
            AgoraSDK.getInstance().init(context, appId, token);
            // uid must parse as a decimal long or Long.parseLong throws NumberFormatException; for
            // example, "123" gives 123.
            errCode = AgoraSDK.getInstance().joinChannel(this.roomId, userId, (int)Long.parseLong(uid));
        }
        MetricsEvent evt2 = MetricsEvent.create();
        evt2.putIntLabel(MediaEvent.Rpc.enter_response.status.key(), 0);
        evt2.putIntLabel(MediaEvent.Rpc.enter_request.status.key(), 0);
        evt2.putIntLabel(MediaEvent.Rpc.enter_response.code.key(), errCode);
        evt2.postType3();
    }

    public boolean isStreamIgnored(long stream) {
        // Linear scan of the blocked list.
        int idx = ignoredStreams.indexOf(stream);
        return idx != -1;
    }

    // 当前流列表
    public List<Long> getRemoteStreams() {
        // Returns the field itself, so changes made by the caller change the service's tracking.
        return remoteStreams;
    }

    public boolean removeListener(MediaListener listener) {
        return listeners.remove(listener);
    }

    // 打开麦克风
    public void unmuteLocalAudio() {
        if (isYYLive()) {
            YYLiveSDK.getInstance().stopLocalAudio(false);
        } else {
            AgoraSDK.getInstance().setLocalAudioEnabled(true);
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        if (isYYLive()) {
            YYLiveSDK.getInstance().updateToken(roomId);
        } else {
            AgoraSDK.getInstance().updateToken(roomId);
        }
    }

    /**
     * 静音远端音频
     *
     * @param stream 远端流id
     * @param mute   true:静音该远端用户的语音,false:取消静音该远端用户的语音
     */
    public void setRemoteAudioMute(long stream, boolean mute) {
        if (isYYLive()) {
            YYLiveSDK.getInstance().stopRemoteAudio(stream, mute);
        } else {
            AgoraSDK.getInstance().setRemoteMuted((int) stream, mute);
        }
    }

    /**
     * 关闭/打开麦克风
     */
    public void setLocalAudioEnabled(boolean enabled) {
        if (isYYLive()) {
            YYLiveSDK.getInstance().switchCamera(enabled);
        } else {
            AgoraSDK.getInstance().switchCamera(enabled);
        }
    }

    public void blockRemoteStreams(long[] streams) {
        // A null or empty array leaves the previous block list in place.
        if (streams == null || streams.length <= 0) {
            return;
        }
        ignoredStreams.clear();
        String streamTexts = "";
        // For each id, mutes the remote media on the engine, and if the stream was tracked, sends
        // a stop with switchPlatform=false.
        for (long stream : streams) {
            ignoredStreams.add(stream);
            // Builds comma-separated ids; for example, {5, 9} gives "5,9,", and the trailing comma
            // is cut off below.
            streamTexts += "" + stream + ",";
            setRemoteVideoMute(stream, true);
            muteRemoteStream(stream, true);
            int idx = remoteStreams.indexOf(stream);
            if (idx != -1) {
                CLog.info("MediaService", "stopRemoteAudioVideoStream : " + stream);
                onVideoStreamStop(stream, false);
            }
        }

        // Always true here, since the array had at least one element.
        if (!StringUtils.isNullOrEmpty(streamTexts)) {
            MetricsEvent evt2 = MetricsEvent.create();
            evt2.putStringLabel(MediaEvent.Status.blockedStreams.key(), streamTexts.substring(0, streamTexts.length() - 1));
            evt2.postType0();
        }
    }

    public void setRemoteVideoMute(long stream, boolean mute) {
        if (isYYLive()) {
            YYLiveSDK.getInstance().stopRemoteAudio(stream, mute);
        } else {
            AgoraSDK.getInstance().muteRemoteAudio((int) stream, mute);
        }
    }

    public void setLocalVideoEnabled(boolean enabled) {
        if (isYYLive()) {
            YYLiveSDK.getInstance().setVideoOrientation(enabled);
        } else {
            AgoraSDK.getInstance().setMuted(enabled);
        }
    }

    /**
     * The YY path uses the Thunder view with the id as text, and the Agora path uses the
     * SurfaceView with the id cast to int. The other view argument is not used on either path.
     */
    public void setPreviewView(ThunderPreviewView localPreviewView, SurfaceView localPreviewSurface, long id) {
        if (isYYLive()) {
            YYLiveSDK.getInstance().setLocalVideoView(localPreviewView, id + "");
        } else {
            AgoraSDK.getInstance().setupLocalVideo(localPreviewSurface, (int) id);
        }
    }

    /**
     * Same split as setPreviewView: a Thunder player view for YY, and a SurfaceView with an int id
     * for Agora.
     */
    public void setPlayerView(ThunderPlayerView playView, SurfaceView remoteView, long id) {
        if (isYYLive()) {
            YYLiveSDK.getInstance().setRemoteVideoView(playView, id + "");
        }
        else {
            AgoraSDK.getInstance().setupRemoteVideo(remoteView, (int) id);
        }
    }

}
