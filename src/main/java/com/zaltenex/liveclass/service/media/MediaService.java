/*
 * Receives media-engine notifications as an Android Handler and as an IVideoLiveCallback, then
 * forwards them to registered MediaListener objects, posts them as RxBus events, or only logs
 * them. handleMessage dispatches on msg.what and casts msg.obj to the matching MediaVideoMsg
 * payload. Video stream messages of type notify, start and stop maintain streamInfos, a list keyed
 * by the pair (userGroupId, streamId). findStream searches that list by an app id and a uid taken
 * from the bytes of those ids. attachMediaVideo registers this handler and must come before
 * detachMediaVideo, which unregisters it and drops all listeners.
 */
package com.zaltenex.liveclass.service.media;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.mobile.mediaproxy.CameraStatusListener;
import com.duowan.mobile.mediaproxy.VideoPreview;
import com.zaltenex.ghost.utils.NumberUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.app.camera.message.OnVideoDecoderEvent;
import com.zaltenex.liveclass.app.camera.message.OnVideoStopEvent;
import com.zaltenex.liveclass.app.camera.message.ShowVideoEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoDownlinkPlrInfoEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoPublisherStatEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoUplinkPlrInfoEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoViewerStatEvent;
import com.norletix.video.IVideoLiveCallback;
import com.norletix.video.MediaVideoMsg;
import com.bratevik.outlet.IMediaVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MediaService extends Handler implements IVideoLiveCallback {

    /**
     * Null until attachMediaVideo runs, and detachMediaVideo dereferences it, so detaching first
     * throws NullPointerException.
     */
    private IMediaVideo mediaVideo;

    /**
     * CopyOnWriteArraySet rejects a listener that is already present, and addListener then returns
     * false. The notify loops iterate a snapshot, so a listener may add or remove listeners during
     * a callback without ConcurrentModificationException.
     */
    private Set<MediaListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Known streams in arrival order. addStream and removeStream change the list while holding
     * this object's lock, and findStream reads it.
     */
    private List<MediaVideoMsg.VideoStreamInfo> streamInfos = new ArrayList<>();

    private boolean decoderReady = false;
    private boolean previewing = false;

    /**
     * Registers this Handler with the media module through addMsgHandler. Messages then reach
     * handleMessage below.
     */
    public void attachMediaVideo(IMediaVideo mediaVideo) {
        this.mediaVideo = mediaVideo;
        this.mediaVideo.addMsgHandler(this);
    }

    /**
     * Listeners are cleared as well, so after a later attachMediaVideo they must be added again.
     * streamInfos is left untouched.
     */
    public void detachMediaVideo() {
        mediaVideo.removeMsgHandler(this);
        listeners.clear();
    }

    public boolean addListener(MediaListener listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(MediaListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Streams are identified by the pair (user group, stream id). A repeated notify for a pair already held is
     * ignored and fires no listener.
     */
    private synchronized void addStream(MediaVideoMsg.VideoStreamInfo videoStreamInfo) {
        for (MediaVideoMsg.VideoStreamInfo info : streamInfos) {
            if (info.userGroupId == videoStreamInfo.userGroupId && info.streamId == videoStreamInfo.streamId) {
                return;
            }
        }

        // Only the first notify for a (group, stream) pair reaches this point.
        streamInfos.add(videoStreamInfo);

        // Notify new stream
        long userGroup = videoStreamInfo.userGroupId;
        long streamId = videoStreamInfo.streamId;
        // The group id is split by byte position: the first four bytes from longToBytes become
        // subSid and the last four become appId. Only the first four bytes of the stream id are
        // kept, and they become the uid handed to listeners.
        byte[] userGroupBA = NumberUtils.longToBytes(userGroup);
        byte[] subSidBA = Arrays.copyOfRange(userGroupBA, 0, 4);
        byte[] appIdBA = Arrays.copyOfRange(userGroupBA, 4, 8);
        long subSid = NumberUtils.intToLong(NumberUtils.bytesToInt(subSidBA));
        int appId = NumberUtils.bytesToInt(appIdBA);
        userGroupBA = NumberUtils.longToBytes(streamId);
        userGroupBA = Arrays.copyOfRange(userGroupBA, 0, 4);
        long teacherUid = NumberUtils.intToLong(NumberUtils.bytesToInt(userGroupBA));
        CLog.info("LC:MediaService", "onVideoStreamArrive groupId = " + userGroup + ", subSid = " + subSid + ", appid = " + appId);
        // Listeners run while this object's lock is held, so a slow listener delays any concurrent
        // addStream or removeStream.
        for (MediaListener listener : listeners) {
            listener.onPlaybackProgress(userGroup, streamId, subSid, appId, (int) teacherUid);
        }
    }

    /**
     * Listeners are told first, with the payload's type field as the third argument. The same
     * group, stream and type are then posted on RxBus as an OnVideoDecoderEvent.
     */
    private void notifyDecoderInfo(MediaVideoMsg.VideoDecoderInfo videoDecoderInfo) {
        long groupId = videoDecoderInfo.userGroupId;
        long streamId = videoDecoderInfo.streamId;
        int packetSize = videoDecoderInfo.type;
        for (MediaListener listener : listeners) {
            listener.onPacketStats(groupId, streamId, packetSize);
        }
        MediaVideoMsg.VideoDecoderInfo decoderInfo = videoDecoderInfo;
        RxBus.getDefault().post(new OnVideoDecoderEvent(decoderInfo.userGroupId, decoderInfo.streamId, decoderInfo.type));
    }

    /**
     * streamInfos is not consulted here, so a start for a stream that was never announced by a
     * notify still reaches every listener.
     */
    private synchronized void notifyStreamStart(MediaVideoMsg.VideoStreamInfo videoStreamInfo) {
        long userGroup = videoStreamInfo.userGroupId;
        long streamId = videoStreamInfo.streamId;
        for (MediaListener listener : listeners) {
            listener.onDelayUpdated(userGroup, streamId);
        }
    }

    /**
     * Removes at most the first entry matching (group, stream). Listeners and the OnVideoStopEvent
     * fire even when nothing matched, for example on a repeated stop.
     */
    public synchronized void removeStream(MediaVideoMsg.VideoStreamInfo videoStreamInfo) {
        for (MediaVideoMsg.VideoStreamInfo info : streamInfos) {
            if (info.userGroupId == videoStreamInfo.userGroupId && info.streamId == videoStreamInfo.streamId) {
                streamInfos.remove(info);
                // Leaving the loop right after the removal is needed, because advancing the
                // for-each iterator over the changed ArrayList can throw
                // ConcurrentModificationException.
                break;
            }
        }

        long groupId = videoStreamInfo.userGroupId;
        long streamId = videoStreamInfo.streamId;
        for (MediaListener listener : listeners) {
            listener.onTrafficUpdated(groupId, streamId);
        }
        RxBus.getDefault().post(new OnVideoStopEvent(videoStreamInfo.userGroupId, videoStreamInfo.streamId));
    }

    /**
     * Applies the same byte split as addStream to each entry. It returns the first stream whose
     * appId equals biz and whose uid equals userId, or null when the list is empty or nothing
     * matches.
     */
    public MediaVideoMsg.VideoStreamInfo findStream(int biz, long userId) {
        for (MediaVideoMsg.VideoStreamInfo info : streamInfos) {
            long userGroup = info.userGroupId;
            long streamId = info.streamId;

            byte[] userGroupBA = NumberUtils.longToBytes(userGroup);
            byte[] subSidBA = Arrays.copyOfRange(userGroupBA, 0, 4);
            byte[] appIdBA = Arrays.copyOfRange(userGroupBA, 4, 8);
            long subSid = NumberUtils.intToLong(NumberUtils.bytesToInt(subSidBA));
            int appId = NumberUtils.bytesToInt(appIdBA);

            userGroupBA = NumberUtils.longToBytes(streamId);
            userGroupBA = Arrays.copyOfRange(userGroupBA, 0, 4);
            long teacherUid = NumberUtils.intToLong(NumberUtils.bytesToInt(userGroupBA));
            // The decoded uid is narrowed to int before the comparison, which matches the (int)
            // teacherUid that addStream passes to listeners.
            if (biz == appId && userId == (int) teacherUid) {
                return info;
            }
        }
        return null;
    }

    /**
     * Runs on the Looper of the thread that built this object, because the implicit constructor
     * calls Handler(). Each msg.what fixes the payload type cast from msg.obj, and a payload of a
     * different type throws ClassCastException.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // This case and the other stat and loss-rate cases below only wrap the payload in an
            // event posted on RxBus. No listener is called for them.
            case 124:
                MediaVideoMsg.VideoPublisherStatInfo videoPublisherStatInfo = (MediaVideoMsg.VideoPublisherStatInfo) msg.obj;
                RxBus.getDefault().post(new OnVideoPublisherStatEvent(videoPublisherStatInfo));
                break;
            case 123:
                MediaVideoMsg.VideoViewerStatInfo videoViewerStatInfo = (MediaVideoMsg.VideoViewerStatInfo) msg.obj;
                RxBus.getDefault().post(new OnVideoViewerStatEvent(videoViewerStatInfo));
                break;
            case 118:
                // 解码信息
                handleDecoderInfo((MediaVideoMsg.VideoDecoderInfo) msg.obj);
                break;
            case 204:
                // 音量槽
                handleVolumeInfo((MediaVideoMsg.AudioVolumeInfo) msg.obj);
                break;
            case 114:
                MediaVideoMsg.VideoUplinkLossRateInfo videoUplinkLossRateInfo = (MediaVideoMsg.VideoUplinkLossRateInfo) msg.obj;
                RxBus.getDefault().post(new OnVideoUplinkPlrInfoEvent(videoUplinkLossRateInfo));
                break;
            case 104:
                MediaVideoMsg.VideoDownlinkPlrInfo videoDownlinkPlrInfo = (MediaVideoMsg.VideoDownlinkPlrInfo) msg.obj;
                RxBus.getDefault().post(new OnVideoDownlinkPlrInfoEvent(videoDownlinkPlrInfo));
                break;
            case 106:// onVideoCodeRateNotify,视频码率通知
                MediaVideoMsg.VideoCodeRateInfo info = (MediaVideoMsg.VideoCodeRateInfo) msg.obj;
                // Builds a comma-separated list of the rate map's keys. The emptiness check keeps
                // the separator off the first key, so keys 1, 2, 3 give "1, 2, 3", and an empty
                // map logs nothing after the label.
                StringBuffer sb = new StringBuffer();
                for (Map.Entry<Integer, Integer> entry : info.rateMap.entrySet()) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(", ");
                    }
                    sb.append(entry.getKey());
                }
                CLog.info("LC:MediaService", "onVideoCodeRateNotify appId: " + info.rate + ", codeRate: " + sb);
                break;
            // Rate changes, rate suggestions, and the broadcast, render and mic cases below are
            // only logged.
            case 107:
                MediaVideoMsg.VideoCodeRateChange rateChange = (MediaVideoMsg.VideoCodeRateChange) msg.obj;
                CLog.info("LC:MediaService", "onVideoCodeRateChange appId: " + rateChange.oldRate + ", codeRate: " + rateChange.newRate + ", result: " + rateChange.reason);
                break;
            case 112: // 视频码率建议通知
                MediaVideoMsg.VideoCodeRateLevelSuggest rateSuggest = (MediaVideoMsg.VideoCodeRateLevelSuggest) msg.obj;
                CLog.info("LC:MediaService", "onVideoCodeRateLevelSuggest " + rateSuggest.level + ", " + rateSuggest.currentLevel);
                break;
            case 102: // 视频流
                MediaVideoMsg.VideoStreamInfo videoStreamInfo = (MediaVideoMsg.VideoStreamInfo) msg.obj;
                // Type 1 records the stream, 2 announces it to listeners and the bus, and 3
                // forgets it. Any other type is dropped without a log line.
                switch (videoStreamInfo.type) {
                    case 1: // 流通知NOTIFY
                        handleStreamNotify(videoStreamInfo);
                        break;
                    case 2: // 流启动START
                        handleStreamStart(videoStreamInfo);
                        break;
                    case 3: // 流停止STOP
                        handleStreamStop(videoStreamInfo);
                        break;
                }
                break;
            case 105:
                MediaVideoMsg.VideoliveBroadcastInfo videoliveBroadcast = (MediaVideoMsg.VideoliveBroadcastInfo) msg.obj;
                CLog.info("LC:MediaService", "ideoliveBroadcast,%d %d %d", videoliveBroadcast.type, videoliveBroadcast.status, videoliveBroadcast.count);
                break;
            case 103:
                MediaVideoMsg.VideoRenderInfo videoRenderInfo = (MediaVideoMsg.VideoRenderInfo) msg.obj;
                CLog.info("LC:MediaService", "videoRederInfo,state:%d", videoRenderInfo.renderMode);
                break;
            case 203:
                MediaVideoMsg.MicStateInfo micStateInfo = (MediaVideoMsg.MicStateInfo) msg.obj;
                CLog.debug("LC:MediaService", "MicStateInfo state: %d ", micStateInfo.state);
                break;
            case 202:
                handleSpeakerInfo((MediaVideoMsg.AudioSpeakerInfo) msg.obj);
                break;
            case 126:
                // 视频首帧渲染通知
                handleFirstFrameRender((MediaVideoMsg.FirstFrameRenderNotify) msg.obj);
                break;
            case 209:
                // ignored, not passed on to the default handler
                break;
            default:
                // Handler.handleMessage does nothing unless overridden, so codes not listed above
                // have no effect.
                super.handleMessage(msg);
                break;

        }
    }

    private void handleStreamNotify(MediaVideoMsg.VideoStreamInfo streamInfo) {
        long groupId = streamInfo.userGroupId;
        long streamId = streamInfo.streamId;
        CLog.info("LC:MediaService", "videoViewControler streamNotify recv userGroup:%d,streamId:%d", groupId, streamId);

        // Duplicate notifies are filtered inside addStream, not here.
        addStream(streamInfo);
    }

    private void handleStreamStart(MediaVideoMsg.VideoStreamInfo streamInfo) {
        CLog.info("LC:MediaService", "onVideoSteamStart userGroup:%d,streamId:%d", streamInfo.userGroupId, streamInfo.streamId);
        notifyStreamStart(streamInfo);
        // Posted only after every listener has been notified.
        RxBus.getDefault().post(new ShowVideoEvent(streamInfo.userGroupId, streamInfo.streamId));
    }

    private void handleStreamStop(MediaVideoMsg.VideoStreamInfo streamInfo) {
        CLog.info("LC:MediaService", "onVideoStreamStop userGroup:%d,streamId:%d", streamInfo.userGroupId, streamInfo.streamId);
        removeStream(streamInfo);
    }

    private void handleDecoderInfo(MediaVideoMsg.VideoDecoderInfo videoDecoderInfo) {
        CLog.info("LC:MediaService", "onVideoDecoderInfoNotify groupId = " + videoDecoderInfo.userGroupId + ", streamId = " + videoDecoderInfo.streamId);
        notifyDecoderInfo(videoDecoderInfo);
    }

    /**
     * Only logs the event. No listener or bus event hears about the first rendered frame.
     */
    private void handleFirstFrameRender(MediaVideoMsg.FirstFrameRenderNotify firstFrameRenderNotify) {
        CLog.info("LC:MediaService", "onFirstFrameRenderNotify groupId = " + firstFrameRenderNotify.userGroupId + ", streamId = " + firstFrameRenderNotify.streamGroupId);
    }

    private void handleSpeakerInfo(MediaVideoMsg.AudioSpeakerInfo speakerInfo) {
        int uid = speakerInfo.uid;
        int status = speakerInfo.volume;
        CLog.info("LC:MediaService", "onAudioSpeakerInfoNotity uid = " + uid + ", status = " + status);
        // The speaker's uid and volume field go to each listener's onBufferSizeChanged.
        for (MediaListener listener : listeners) {
            listener.onBufferSizeChanged(uid, status);
        }
    }

    private void handleVolumeInfo(MediaVideoMsg.AudioVolumeInfo volumeInfo) {
        int uid = volumeInfo.uid;
        int volume = volumeInfo.volume;
        CLog.info("LC:MediaService", "onAudioStreamVolume uid = " + uid + ", volume = " + volume);
        // The per-uid volume goes to each listener's onVideoSizeChanged.
        for (MediaListener listener : listeners) {
            listener.onVideoSizeChanged(uid, volume);
        }
    }

    /**
     * Hands the created preview to every listener's onPreviewReady.
     */
    @Override
    public void onPreviewCreated(VideoPreview videoPreview) {
        CLog.info("LC:MediaService", "onPreviewCreated");
        for (MediaListener listener : listeners) {
            listener.onPreviewReady(videoPreview);
        }
    }

    /**
     * A stopped preview is reported to listeners through onStarted.
     */
    @Override
    public void onPreviewStopped() {
        CLog.info("LC:MediaService", "onPreviewStopped");
        for (MediaListener listener : listeners) {
            listener.onStarted();
        }
    }

    /**
     * This callback and the four after it are accepted and ignored: nothing is logged or
     * forwarded.
     */
    @Override
    public void onOpenCameraFailed(CameraStatusListener.FailReason failReason, String s) {
    }

    @Override
    public void onPreviewStartFailed() {
    }

    @Override
    public void onPreviewStartSuccess() {
    }

    @Override
    public void onVideoRecordStarted() {
    }

    @Override
    public void onVideoRecordStopped() {
    }
}
