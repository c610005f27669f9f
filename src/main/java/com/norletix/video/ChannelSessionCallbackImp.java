/*
 * Turns media-engine callbacks into application messages. onMediaEvent switches on an integer
 * event code and hands the byte payload to one private handler. That handler decodes the payload
 * into a new MediaEvent object, copies chosen fields into a MediaVideoMsg value and posts it with
 * a numeric message id. The only state is the MediaVideoImp given to the constructor; both public
 * callbacks return early when it is null, so the private handlers dereference it without checks.
 * Handlers that talk to the signalling side read sid or subSid from getProtoMgr() at the moment
 * the event arrives. Some handlers reshape data on the way: status values become small integers,
 * one loss rate is rescaled, and nested statistic or configuration maps are rebuilt entry by
 * entry.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SessRequest;

import java.util.Map;

/**
 * Receives raw media-layer events, unmarshalls each into its MediaEvent type, and forwards a
 * MediaVideoMsg object through mediaVideo.sendMessage. A few events are instead relayed to the
 * signalling side through getProtoMgr().
 */
public class ChannelSessionCallbackImp implements IChannelSessionCallback {

    /**
     * Receives every posted message and supplies getProtoMgr(). It is assigned only in the
     * constructor, and while it is null both callbacks log and do nothing.
     */
    private MediaVideoImp mediaVideo = null;

    /**
     * Stores the reference without validation. Passing null does not fail here, but it turns every
     * later callback into a logged no-op.
     */
    public ChannelSessionCallbackImp(MediaVideoImp video) {
        mediaVideo = video;
    }

    /**
     * Each case ends in break, so the order of cases does not matter, and the codes need not be
     * contiguous. bytesMsg is passed through untouched and each handler unmarshalls it itself. A
     * new media event therefore needs both a case here and a handler below; otherwise it reaches
     * the default branch.
     */
    @Override
    public void onMediaEvent(int nEventType, byte[] bytesMsg) {
        // Checked once here so that none of the private handlers reached through the switch needs
        // its own null check.
        if (mediaVideo == null) {
            YLog.info(this, "[callBack] bug in func onMediaEvent %d", nEventType);
            return;
        }
        switch (nEventType) {
        case 100:
            onVideoMetaData(bytesMsg);
            break;
        case 101:
            onNoVideo(bytesMsg);
            break;
        case 102:
            onDecodeSlow(bytesMsg);
            break;
        case 103:
            onVideoFrameLoss(bytesMsg);
            break;

        case 104:
            onAudioLinkStatus(bytesMsg);
            break;
        case 132:
            onAudioPlayStateNotify(bytesMsg);
            break;
        case 105:
            onAudioStreamStarted(bytesMsg);
            break;
        case 106:
            onAudioStreamStopped(bytesMsg);
            break;
        case 134:
            onAudioSpeakerStopMic(bytesMsg);
            break;
        case 107:
            onAudioVolume(bytesMsg);
            break;

        case 108:
            onVideoLinkStatus(bytesMsg);
            break;
        case 109:
            onVideoStreamArrived(bytesMsg);
            break;
        case 130:
            onVideoDecoderInfo(bytesMsg);
            break;
        case 154:
            onDecodingVideoSizeChanged(bytesMsg);
            break;
        case 110:
            onVideoStreamClosed(bytesMsg);
            break;
        case 111:
            onVideoDLLossRate(bytesMsg);
            break;
        case 112:
            onVideoLiveNotify(bytesMsg);
            break;
        case 113:
            onMediaToSignal(bytesMsg);
            break;
        case 114:
            onVideoCodeRateLevels(bytesMsg);
            break;
        case 115:
            onVideoCodeRateChanged(bytesMsg);
            break;
        case 116:
            onAudioState(bytesMsg);
            break;
        case 117:
            onVideoRenderStatus(bytesMsg);
            break;
        case 118:
            onVideoStreamStarted(bytesMsg);
            break;
        case 119:
            onVideoCodeRateLevelSuggest(bytesMsg);
            break;
        case 128:
            onVideoPublishStatus(bytesMsg);
            break;
        case 129:
            onVideoUplinkLossRate(bytesMsg);
            break;
        case 140:
            onFlvHttpStatus(bytesMsg);
            break;
        case 143:
            onAnchorBroadcastData(bytesMsg);
            break;
        case 144:
            onPerSecVideoP2PStat(bytesMsg);
            break;
        case 145:
            onAudioCapture(bytesMsg);
            break;

        case 127:
            onMediaSdkReady(bytesMsg);
            break;

        case 149:
            onVideoServerRecordRes(bytesMsg);
            break;

        case 148:
            onSignalBroadcast(bytesMsg);
            break;

        case 150:
            onDynamicBitRate(bytesMsg);
            break;

        case 152:
            onMediaSignalPing(bytesMsg);
            break;

        case 153:
            onMediaStat(bytesMsg);
            break;

        // Code 155 is matched so that it does not fall into the default branch and log a "no
        // handler" line.
        case 155:
            // known event, nothing to handle
            break;

        case 156:
            onRtmpStreamRes(bytesMsg);
            break;

        case 157:
            onNotifyVideoBroadcastGroup(bytesMsg);
            break;

        case 158:
            onNotifyStreamConfig(bytesMsg);
            break;

        case 159:
            onVideoMetaDataInfo(bytesMsg);
            break;
        case 160:
            onAudioCaptureVolume(bytesMsg);
            break;
        default:
            // An unrecognised code is logged and dropped instead of raising an exception, so the
            // engine's callback returns normally.
            YLog.info(this, "[callBack] bug! no handler for mediaevent %d", nEventType);
            break;
        }
    }

    /**
     * Copies sid, subsid and state from the decoded event without conversion and posts them as
     * message 301.
     */
    private void onMediaSdkReady(byte[] bytesMsg) {
        MediaEvent.METMediaSdkReady videoEvent = new MediaEvent.METMediaSdkReady();
        videoEvent.unmarshall(bytesMsg);

        YLog.info(this, "[callBack] onMediaSdkReadyEvent %s", videoEvent.toString());

        MediaVideoMsg.MediaSdkReadyInfo mediaSdkReadyInfo = new MediaVideoMsg.MediaSdkReadyInfo();
        mediaSdkReadyInfo.sid = videoEvent.sid;
        mediaSdkReadyInfo.subsid = videoEvent.subsid;
        mediaSdkReadyInfo.state = videoEvent.state;
        mediaVideo.sendMessage(301, mediaSdkReadyInfo);
    }

    /**
     * Posts streamId, bitRate and frameRate exactly as decoded, as message 108. No rate is
     * recomputed here.
     */
    private void onVideoMetaData(byte[] bytesMsg) {
        MediaEvent.METMetaData videoEvent = new MediaEvent.METMetaData();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoMetaData %s", videoEvent.toString());

        MediaVideoMsg.FpsInfo streamFps = new MediaVideoMsg.FpsInfo();
        streamFps.streamId = videoEvent.streamId;
        streamFps.bitRate = videoEvent.bitRate;
        streamFps.frameRate = videoEvent.frameRate;
        mediaVideo.sendMessage(108, streamFps);
    }

    /**
     * Forwards streamId and the engine's reason value unchanged as message 109. The reason is not
     * interpreted in this class.
     */
    private void onNoVideo(byte[] bytesMsg) {
        MediaEvent.METNoVideo videoEvent = new MediaEvent.METNoVideo();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onNoVideoEvent %s", videoEvent.toString());

        MediaVideoMsg.NoVideoInfo noVideoInfo = new MediaVideoMsg.NoVideoInfo();
        noVideoInfo.streamId = videoEvent.streamId;
        noVideoInfo.reason = videoEvent.reason;
        mediaVideo.sendMessage(109, noVideoInfo);
    }

    /**
     * Unlike most handlers, this one writes no log line. It copies all six decoded fields,
     * including the decoding rate and frame size, into DecodeSlowInfo and posts them as message
     * 110.
     */
    private void onDecodeSlow(byte[] bytesMsg) {
        MediaEvent.METDecodeSlow videoEvent = new MediaEvent.METDecodeSlow();
        videoEvent.unmarshall(bytesMsg);

        MediaVideoMsg.DecodeSlowInfo videoStatsInfo = new MediaVideoMsg.DecodeSlowInfo();
        videoStatsInfo.streamId = videoEvent.streamId;
        videoStatsInfo.bitRate = videoEvent.bitRate;
        videoStatsInfo.frameRate = videoEvent.frameRate;
        videoStatsInfo.decodeRate = videoEvent.decodeRate;
        videoStatsInfo.width = videoEvent.width;
        videoStatsInfo.height = videoEvent.height;

        mediaVideo.sendMessage(110, videoStatsInfo);
    }

    /**
     * Passes the raw counters instead of ratios, so receivers derive any rate themselves. For
     * example, lossCnt 5 with playCnt 100 would be a 5% loss, but only the two counts leave this
     * method. Posted as message 111.
     */
    private void onVideoFrameLoss(byte[] bytesMsg) {
        MediaEvent.METVideoFrameLoss videoEvent = new MediaEvent.METVideoFrameLoss();
        videoEvent.unmarshall(bytesMsg);

        MediaVideoMsg.VideoFrameLossInfo videoFpsInfo = new MediaVideoMsg.VideoFrameLossInfo();
        videoFpsInfo.streamId = videoEvent.streamId;
        videoFpsInfo.bitRate = videoEvent.bitRate;
        videoFpsInfo.frameRate = videoEvent.frameRate;
        videoFpsInfo.playCnt = videoEvent.playCnt;
        videoFpsInfo.lossCnt = videoEvent.lossCnt;
        videoFpsInfo.discardCnt = videoEvent.discardCnt;
        mediaVideo.sendMessage(111, videoFpsInfo);
    }

    /**
     * Maps the logined status onto linkType by comparing it with three MediaEvent constants:
     * initialStatus gives 0, firstStatus gives 1 and secondStatus gives 2. For any other value
     * this method does not assign linkType, yet ip and port are still filled in and message 201 is
     * still posted.
     */
    private void onAudioLinkStatus(byte[] bytesMsg) {
        MediaEvent.METAudioLinkStatus audioEvent = new MediaEvent.METAudioLinkStatus();
        audioEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onAudioLinkStatus %s", audioEvent.toString());

        MediaVideoMsg.MediaLinkInfo mediaLinkInfo = new MediaVideoMsg.MediaLinkInfo();
        if (audioEvent.logined == MediaEvent.initialStatus) {
            mediaLinkInfo.linkType = 0;
        } else if (audioEvent.logined == MediaEvent.firstStatus) {
            mediaLinkInfo.linkType = 1;
        } else if (audioEvent.logined == MediaEvent.secondStatus) {
            mediaLinkInfo.linkType = 2;
        }
        mediaLinkInfo.ip = audioEvent.ip;
        mediaLinkInfo.port = audioEvent.port;
        mediaVideo.sendMessage(201, mediaLinkInfo);
    }

    /**
     * Copies the decoded fields as they are; only the Java field names change case, for example
     * playframecnt becomes playFrameCnt. Posted as message 209.
     */
    private void onAudioPlayStateNotify(byte[] bytesMsg) {
        MediaEvent.MEAudioPlayStateNotify audioEvent = new MediaEvent.MEAudioPlayStateNotify();
        audioEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onAudioPlayStateNotify %s", audioEvent.toString());

        MediaVideoMsg.AudioPlayStateNotify audioPlayInfo = new MediaVideoMsg.AudioPlayStateNotify();
        audioPlayInfo.uid = audioEvent.uid;
        audioPlayInfo.subsid = audioEvent.subsid;
        audioPlayInfo.speakerid = audioEvent.speakerid;
        audioPlayInfo.playFrameCnt = audioEvent.playframecnt;
        audioPlayInfo.lossFrameCnt = audioEvent.lossframecnt;
        audioPlayInfo.discardFrameCnt = audioEvent.discardframecnt;
        audioPlayInfo.duration = audioEvent.duration;

        mediaVideo.sendMessage(209, audioPlayInfo);
    }

    private void onAudioStreamStarted(byte[] bytesMsg) {
        MediaEvent.METAudioStreamStarted audioEvent = new MediaEvent.METAudioStreamStarted();
        audioEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onAudioStreamStarted %s", audioEvent.toString());

        // Started and stopped streams share message 202, and only the second constructor argument
        // tells them apart: 1 here and 2 in onAudioStreamStopped.
        MediaVideoMsg.AudioSpeakerInfo audioUserInfo = new MediaVideoMsg.AudioSpeakerInfo(audioEvent.uid, 1);
        mediaVideo.sendMessage(202, audioUserInfo);
    }

    /**
     * Mirror of onAudioStreamStarted. It posts the same message 202 with the same uid, but with 2
     * as the second argument.
     */
    private void onAudioStreamStopped(byte[] bytesMsg) {
        MediaEvent.METAudioStreamStopped audioEvent = new MediaEvent.METAudioStreamStopped();
        audioEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onAudioStreamStopped %s", audioEvent.toString());

        MediaVideoMsg.AudioSpeakerInfo audioUserInfo = new MediaVideoMsg.AudioSpeakerInfo(audioEvent.uid, 2);
        mediaVideo.sendMessage(202, audioUserInfo);
    }

    /**
     * Forwards the speaker uid and reason through the AudioSpeakerStopMic constructor as message
     * 207.
     */
    private void onAudioSpeakerStopMic(byte[] bytesMsg) {
        MediaEvent.METAudioSpeakerStopMic audioEvent = new MediaEvent.METAudioSpeakerStopMic();
        audioEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onAudioSpeakerStopMic %s", audioEvent.toString());

        MediaVideoMsg.AudioSpeakerStopMic stopMicSpeaker = new MediaVideoMsg.AudioSpeakerStopMic(audioEvent.uid,
                audioEvent.reason);
        mediaVideo.sendMessage(207, stopMicSpeaker);
    }

    /**
     * Writes no log line. Posts the speaker's uid and volume as message 204.
     */
    private void onAudioVolume(byte[] bytesMsg) {
        MediaEvent.METAudioVolume audioEvent = new MediaEvent.METAudioVolume();
        audioEvent.unmarshall(bytesMsg);

        MediaVideoMsg.AudioVolumeInfo audioVolumeInfo = new MediaVideoMsg.AudioVolumeInfo(audioEvent.uid,
                audioEvent.volume);
        mediaVideo.sendMessage(204, audioVolumeInfo);
    }

    /**
     * Maps the status like onAudioLinkStatus, but with a fourth state: thirdStatus becomes
     * linkState 3. A value matching none of the four constants leaves linkState unassigned by this
     * method. appId, ip, port and channelId are copied regardless, and the result goes out as
     * message 101.
     */
    private void onVideoLinkStatus(byte[] bytesMsg) {
        MediaEvent.METVideoLinkStatus videoEvent = new MediaEvent.METVideoLinkStatus();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoLinkStatus %s", videoEvent.toString());

        MediaVideoMsg.VideoLinkInfo videoLinkInfo = new MediaVideoMsg.VideoLinkInfo();
        if (videoEvent.logined == MediaEvent.initialStatus) {
            videoLinkInfo.linkState = 0;
        } else if (videoEvent.logined == MediaEvent.firstStatus) {
            videoLinkInfo.linkState = 1;
        } else if (videoEvent.logined == MediaEvent.secondStatus) {
            videoLinkInfo.linkState = 2;
        } else if (videoEvent.logined == MediaEvent.thirdStatus) {
            videoLinkInfo.linkState = 3;
        }
        videoLinkInfo.appId = videoEvent.appId;
        videoLinkInfo.ip = videoEvent.ip;
        videoLinkInfo.port = videoEvent.port;
        videoLinkInfo.channelId = videoEvent.channelId;
        mediaVideo.sendMessage(101, videoLinkInfo);
    }

    private void onVideoStreamArrived(byte[] bytesMsg) {
        MediaEvent.METVideoStreamArrived videoEvent = new MediaEvent.METVideoStreamArrived();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoStreamArrived %s", videoEvent.toString());

        MediaVideoMsg.VideoStreamInfo videoStreamInfo = new MediaVideoMsg.VideoStreamInfo();
        videoStreamInfo.publishId = videoEvent.publishId;
        // Message 102 carries three stream events that differ only in type. This arrival handler
        // uses 1, onVideoStreamStarted uses 2 and onVideoStreamClosed uses 3. Only this variant
        // also copies publishId and metaDatas.
        videoStreamInfo.type = 1;
        videoStreamInfo.userGroupId = videoEvent.userGroupId;
        videoStreamInfo.streamId = videoEvent.streamId;
        videoStreamInfo.metaDatas = videoEvent.metaDatas;

        mediaVideo.sendMessage(102, videoStreamInfo);
    }

    /**
     * Copies userGroupId, streamId and the decoder type value as they are and posts them as
     * message 118.
     */
    private void onVideoDecoderInfo(byte[] bytesMsg) {
        MediaEvent.METVideoDecoderInfo videoEvent = new MediaEvent.METVideoDecoderInfo();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoDecoderInfo %s", videoEvent.toString());

        MediaVideoMsg.VideoDecoderInfo videoDecoderInfo = new MediaVideoMsg.VideoDecoderInfo();
        videoDecoderInfo.userGroupId = videoEvent.userGroupId;
        videoDecoderInfo.streamId = videoEvent.streamId;
        videoDecoderInfo.type = videoEvent.type;
        mediaVideo.sendMessage(118, videoDecoderInfo);
    }

    /**
     * Posts the new decoded width and height for the stream identified by userGroupId and
     * streamId, as message 125.
     */
    private void onDecodingVideoSizeChanged(byte[] bytesMsg) {
        MediaEvent.METVideoSizeInfo videoEvent = new MediaEvent.METVideoSizeInfo();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onDecodingVideoSizeChanged %s", videoEvent.toString());

        MediaVideoMsg.VideoSizeInfo videoSizeInfo = new MediaVideoMsg.VideoSizeInfo();
        videoSizeInfo.userGroupId = videoEvent.userGroupId;
        videoSizeInfo.streamId = videoEvent.streamId;
        videoSizeInfo.width = videoEvent.width;
        videoSizeInfo.height = videoEvent.height;
        mediaVideo.sendMessage(125, videoSizeInfo);
    }

    /**
     * Fills only userGroupId, streamId and type 3 before reusing message 102. publishId and
     * metaDatas are not set by this method.
     */
    private void onVideoStreamClosed(byte[] bytesMsg) {
        MediaEvent.METVideoStreamClosed videoEvent = new MediaEvent.METVideoStreamClosed();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoStreamClosed %s", videoEvent.toString());

        MediaVideoMsg.VideoStreamInfo videoStreamInfo = new MediaVideoMsg.VideoStreamInfo();
        videoStreamInfo.userGroupId = videoEvent.userGroupId;
        videoStreamInfo.streamId = videoEvent.streamId;
        videoStreamInfo.type = 3;
        mediaVideo.sendMessage(102, videoStreamInfo);
    }

    /**
     * Turns the integer plr into a fraction before posting message 104. For example, a plr of 250
     * becomes 250 / 10000.0 = 0.025, then a float. Dividing by a double literal matters, because
     * integer division would turn every plr below 10000 into 0.
     */
    private void onVideoDLLossRate(byte[] bytesMsg) {
        MediaEvent.METVideoDLLossRate videoEvent = new MediaEvent.METVideoDLLossRate();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoDLLossRate %s", videoEvent.toString());

        // loss rate arrives scaled by 10000
        MediaVideoMsg.VideoDownlinkPlrInfo videoDownlinkPlrInfo = new MediaVideoMsg.VideoDownlinkPlrInfo(
                videoEvent.userGroupId, videoEvent.streamId, (float) (videoEvent.plr / 10000.0));
        mediaVideo.sendMessage(104, videoDownlinkPlrInfo);
    }

    /**
     * Has two effects, in order: it posts message 105 to the application, then it sends a state
     * report to the session.
     */
    private void onVideoLiveNotify(byte[] bytesMsg) {
        MediaEvent.METVideoLiveNotify videoEvent = new MediaEvent.METVideoLiveNotify();
        videoEvent.unmarshall(bytesMsg);

        YLog.info(this, "[callBack] onVideoLiveNotify %s", videoEvent.toString());

        MediaVideoMsg.VideoliveBroadcastInfo videoliveInfo = new MediaVideoMsg.VideoliveBroadcastInfo(videoEvent.appId,
                videoEvent.subSid, videoEvent.hasVideo);
        mediaVideo.sendMessage(105, videoliveInfo);

        // sid comes from the current session, while the subchannel comes from the event. The
        // report therefore goes to the subchannel the engine named, not to the session's own
        // subSid.
        int sid = mediaVideo.getProtoMgr().getSess().getSid();
        SessRequest.SessStateReport statusRequest = new SessRequest.SessStateReport(sid, videoEvent.subSid);
        // Key 0 of the report's state map carries hasVideo exactly as decoded.
        statusRequest.state.put(0, videoEvent.hasVideo);

        mediaVideo.getProtoMgr().getSess().sendRequest(statusRequest);
    }

    /**
     * Relays a media-engine payload to the signalling side instead of posting a message to the
     * application.
     */
    private void onMediaToSignal(byte[] bytesMsg) {
        MediaEvent.METMediaToSignal videoEvent = new MediaEvent.METMediaToSignal();
        videoEvent.unmarshall(bytesMsg);

        YLog.info(this, "[callBack] onMediaToSignal %s", videoEvent.toString());

        // sid is needed only by the module 3 branch, which sends through the session. The other
        // modules go through the login connection.
        int sid = mediaVideo.getProtoMgr().getSess().getSid();

        // Routes by module. Module 0 is tagged videoAlloc, 1 mediaAlloc and 2 stats, and all three
        // are sent through getLogin(). Module 3 is sent as mediaData through getSess() with sid.
        // msgId, payload and the true flag are passed unchanged. Any other module value matches no
        // branch, and the payload is dropped after the log line above.
        if (0 == videoEvent.module) {
            LoginRequest.TransmitDataViaSignalTunel videoReq = new LoginRequest.TransmitDataViaSignalTunel(
                    "videoAlloc", true, videoEvent.msgId, videoEvent.payload);
            mediaVideo.getProtoMgr().getLogin().sendRequest(videoReq);
        } else if (1 == videoEvent.module) {
            LoginRequest.TransmitDataViaSignalTunel videoReq = new LoginRequest.TransmitDataViaSignalTunel(
                    "mediaAlloc", true, videoEvent.msgId, videoEvent.payload);
            mediaVideo.getProtoMgr().getLogin().sendRequest(videoReq);
        } else if (3 == videoEvent.module) {
            SessRequest.SessTransmitData transReq = new SessRequest.SessTransmitData(sid, "mediaData", true,
                    videoEvent.msgId, videoEvent.payload);
            mediaVideo.getProtoMgr().getSess().sendRequest(transReq);
        } else if (2 == videoEvent.module) {
            LoginRequest.TransmitDataViaSignalTunel videoReq = new LoginRequest.TransmitDataViaSignalTunel("stats",
                    true, videoEvent.msgId, videoEvent.payload);
            mediaVideo.getProtoMgr().getLogin().sendRequest(videoReq);
        }
    }

    /**
     * Forwards appId and rateLevels through the VideoCodeRateInfo constructor as message 106.
     */
    private void onVideoCodeRateLevels(byte[] bytesMsg) {
        MediaEvent.METVideoCodeRateLevels videoEvent = new MediaEvent.METVideoCodeRateLevels();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoCodeRateLevels %s", videoEvent.toString());

        MediaVideoMsg.VideoCodeRateInfo videoCodeRateInfo = new MediaVideoMsg.VideoCodeRateInfo(videoEvent.appId,
                videoEvent.rateLevels);
        mediaVideo.sendMessage(106, videoCodeRateInfo);
    }

    /**
     * Forwards appId, the change result and the new codeRate as message 107. The result value is
     * not checked here.
     */
    private void onVideoCodeRateChanged(byte[] bytesMsg) {
        MediaEvent.METVideoCodeRateChanged videoEvent = new MediaEvent.METVideoCodeRateChanged();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoCodeRateChanged %s", videoEvent.toString());

        MediaVideoMsg.VideoCodeRateChange videoCodeRateChange = new MediaVideoMsg.VideoCodeRateChange(
                videoEvent.appId, videoEvent.result, videoEvent.codeRate);
        mediaVideo.sendMessage(107, videoCodeRateChange);
    }

    /**
     * Copies state, errorCode and reason into ChannelAudioStateInfo and posts it as message 205.
     */
    private void onAudioState(byte[] bytesMsg) {
        MediaEvent.METAudioState audioEvent = new MediaEvent.METAudioState();
        audioEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onAudioState %s", audioEvent.toString());

        MediaVideoMsg.ChannelAudioStateInfo ChannelAudioStateInfo = new MediaVideoMsg.ChannelAudioStateInfo(
                audioEvent.state, audioEvent.errorCode, audioEvent.reason);
        mediaVideo.sendMessage(205, ChannelAudioStateInfo);
    }

    /**
     * Reduces the render state to two values: a state of 0 stays 0, and any other value, such as 2
     * or -1, becomes 1. The result is posted as message 103.
     */
    private void onVideoRenderStatus(byte[] bytesMsg) {
        MediaEvent.METVideoRenderStatus videoEvent = new MediaEvent.METVideoRenderStatus();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoRenderStatus %s", videoEvent.toString());

        int status = (videoEvent.state == 0) ? 0 : 1;
        MediaVideoMsg.VideoRenderInfo videoRenderInfo = new MediaVideoMsg.VideoRenderInfo(status);
        mediaVideo.sendMessage(103, videoRenderInfo);
    }

    /**
     * Like onVideoLiveNotify, this posts to the application first and then reports to the session.
     * The event's groupId field is renamed to userGroupId on the way out.
     */
    private void onVideoStreamStarted(byte[] bytesMsg) {
        MediaEvent.METVideoStreamStarted videoEvent = new MediaEvent.METVideoStreamStarted();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoStreamStarted %s", videoEvent.toString());

        MediaVideoMsg.VideoStreamInfo videoStreamInfo = new MediaVideoMsg.VideoStreamInfo();
        videoStreamInfo.userGroupId = videoEvent.groupId;
        videoStreamInfo.streamId = videoEvent.streamId;
        videoStreamInfo.type = 2;

        mediaVideo.sendMessage(102, videoStreamInfo);

        // Unlike onVideoLiveNotify, both sid and subSid come from the session here, so the report
        // goes to the session's own subchannel. Key 1 of the state map is set to the constant 1.
        int sid = mediaVideo.getProtoMgr().getSess().getSid();
        int subSid = mediaVideo.getProtoMgr().getSess().getSubSid();
        SessRequest.SessStateReport videoStatusReport = new SessRequest.SessStateReport(sid, subSid);
        videoStatusReport.state.put(1, 1);
        mediaVideo.getProtoMgr().getSess().sendRequest(videoStatusReport);
    }

    /**
     * The five values are positional constructor arguments: appId, userGroupId, streamId,
     * currentLevel, then suggestLevel. Reordering them would change their meaning. Posted as
     * message 112.
     */
    private void onVideoCodeRateLevelSuggest(byte[] bytesMsg) {
        MediaEvent.METCodeRateLevelSuggest videoEvent = new MediaEvent.METCodeRateLevelSuggest();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoCodeRateLevelSuggest %s", videoEvent.toString());

        MediaVideoMsg.VideoCodeRateLevelSuggest videoCodeRateLevelSuggest = new MediaVideoMsg.VideoCodeRateLevelSuggest(
                videoEvent.appId, videoEvent.userGroupId, videoEvent.streamId, videoEvent.currentLevel,
                videoEvent.suggestLevel);
        mediaVideo.sendMessage(112, videoCodeRateLevelSuggest);
    }

    /**
     * Posts only the status value, unchanged, as message 113.
     */
    private void onVideoPublishStatus(byte[] bytesMsg) {
        MediaEvent.METVideoPublishStatus videoEvent = new MediaEvent.METVideoPublishStatus();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoPublishStatus %s", videoEvent.toString());

        MediaVideoMsg.VideoPublishStatus videoPublishStatus = new MediaVideoMsg.VideoPublishStatus(videoEvent.status);
        mediaVideo.sendMessage(113, videoPublishStatus);
    }

    /**
     * Writes no log line. lossRate and rtt are passed without scaling, unlike the downlink rate in
     * onVideoDLLossRate. Posted as message 114.
     */
    private void onVideoUplinkLossRate(byte[] bytesMsg) {
        MediaEvent.METVideoUplinkLossRate videoEvent = new MediaEvent.METVideoUplinkLossRate();
        videoEvent.unmarshall(bytesMsg);
        MediaVideoMsg.VideoUplinkLossRateInfo videoUplinkLossRateInfo = new MediaVideoMsg.VideoUplinkLossRateInfo(
                videoEvent.lossRate, videoEvent.rtt);
        mediaVideo.sendMessage(114, videoUplinkLossRateInfo);
    }

    /**
     * Forwards appId, status, ip and port through the FlvHttpStatusInfo constructor as message
     * 116.
     */
    private void onFlvHttpStatus(byte[] bytesMsg) {
        MediaEvent.METFlvOverHttpLinkStatus videoEvent = new MediaEvent.METFlvOverHttpLinkStatus();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onFlvHttpStatus %s", videoEvent.toString());

        MediaVideoMsg.FlvHttpStatusInfo flvHttpStatusInfo = new MediaVideoMsg.FlvHttpStatusInfo(videoEvent.appId,
                videoEvent.status, videoEvent.ip, videoEvent.port);
        mediaVideo.sendMessage(116, flvHttpStatusInfo);
    }

    /**
     * Copies identifiers plus the intStats and stringStats collections by reference assignment,
     * then posts message 115.
     */
    private void onAnchorBroadcastData(byte[] bytesMsg) {
        MediaEvent.METAnchorBroadcastData anchorEvent = new MediaEvent.METAnchorBroadcastData();
        anchorEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onAnchorBroadcastData %s", anchorEvent.toString());

        MediaVideoMsg.AnchorBroadcastData anchorBroadcastData = new MediaVideoMsg.AnchorBroadcastData();
        anchorBroadcastData.uid = anchorEvent.uid;
        anchorBroadcastData.userGroupId = anchorEvent.userGroupId;
        anchorBroadcastData.streamId = anchorEvent.streamId;
        anchorBroadcastData.intStats = anchorEvent.intStats;
        anchorBroadcastData.stringStats = anchorEvent.stringStats;

        mediaVideo.sendMessage(115, anchorBroadcastData);
    }

    /**
     * Copies appid and the p2pStats value by plain assignment and posts message 117.
     */
    private void onPerSecVideoP2PStat(byte[] bytesMsg) {
        MediaEvent.METPerSecVideoP2PStat videoEvent = new MediaEvent.METPerSecVideoP2PStat();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onPreSecVideoP2PStat %s", videoEvent.toString());

        MediaVideoMsg.VideoP2PStatInfo videoP2PStatInfo = new MediaVideoMsg.VideoP2PStatInfo();
        videoP2PStatInfo.appid = videoEvent.appid;
        videoP2PStatInfo.p2pStats = videoEvent.p2pStats;

        mediaVideo.sendMessage(117, videoP2PStatInfo);
    }

    /**
     * Not routed through onMediaEvent, so it repeats the null guard. It carries no payload and
     * posts an empty PlayAudioStateInfo as message 206.
     */
    @Override
    public void onPlayFinished() {
        if (mediaVideo == null) {
            YLog.info(this, "[callBack] bug in func onPlayFinished");
            return;
        }
        YLog.info(this, "[callBack] onPlayFinished ");

        MediaVideoMsg.PlayAudioStateInfo playAudioStateInfo = new MediaVideoMsg.PlayAudioStateInfo();
        mediaVideo.sendMessage(206, playAudioStateInfo);
    }
    
    /**
     * Writes no log line. Posts errorType and errorCode as message 208.
     */
    private void onAudioCapture(byte[] bytesMsg) {
        MediaEvent.METAudioCapture audioEvent = new MediaEvent.METAudioCapture();
        audioEvent.unmarshall(bytesMsg);

        MediaVideoMsg.AudioCaptureErrorInfo audioCaptureError = new MediaVideoMsg.AudioCaptureErrorInfo(
                audioEvent.errorType, audioEvent.errorCode);
        mediaVideo.sendMessage(208, audioCaptureError);
    }
    
    /**
     * Writes no log line. Unlike onAudioVolume, only a volume is sent, with no uid, as message
     * 212.
     */
    private void onAudioCaptureVolume(byte[] bytesMsg) {
    	MediaEvent.METAudioCaptureVolume voice = new MediaEvent.METAudioCaptureVolume();
    	voice.unmarshall(bytesMsg);
    	
    	MediaVideoMsg.AudioCaptureVolumeInfo audioCaptureVolume = new MediaVideoMsg.AudioCaptureVolumeInfo(voice.volume);
    	mediaVideo.sendMessage(212, audioCaptureVolume);
    }

    /**
     * Copies appId, businessId and programId from the decoded event and posts them as message 121.
     */
    private void onVideoServerRecordRes(byte[] bytesMsg) {
        MediaEvent.METServerRecordRes videoEvent = new MediaEvent.METServerRecordRes();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onVideoServerRecordRes %s", videoEvent.toString());

        MediaVideoMsg.ServerRecodRes serverRecodRes = new MediaVideoMsg.ServerRecodRes();
        serverRecodRes.appId = videoEvent.appId;
        serverRecodRes.businessId = videoEvent.businessId;
        serverRecodRes.programId = videoEvent.programId;
        mediaVideo.sendMessage(121, serverRecodRes);
    }

    /**
     * Relays the payload to a single subchannel. Both sid and subSid come from the event, not the
     * session, and the request goes through getProtoMgr().sendRequest directly.
     */
    private void onSignalBroadcast(byte[] bytesMsg) {
        MediaEvent.MEtSignalBroadcast videoEvent = new MediaEvent.MEtSignalBroadcast();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onSignalBroadcast %s", videoEvent.toString());

        // SessClientBroadcastReq takes an array of subchannels, so the event's one subSid is
        // wrapped in a one-element array.
        int[] sids = new int[1];
        sids[0] = videoEvent.subSid;
        SessRequest.SessClientBroadcastReq sigReq = new SessRequest.SessClientBroadcastReq(videoEvent.sid, false,
                sids, videoEvent.payload);
        mediaVideo.getProtoMgr().sendRequest(sigReq);
    }

    /**
     * Forwards appId, bitrate and frameRate through the DynamicBitRateInfo constructor as message
     * 122.
     */
    private void onDynamicBitRate(byte[] bytesMsg) {
        MediaEvent.METDynamicBitRate videoEvent = new MediaEvent.METDynamicBitRate();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onDynamicBitRate %s", videoEvent.toString());

        MediaVideoMsg.DynamicBitRateInfo dynamicInfo = new MediaVideoMsg.DynamicBitRateInfo(videoEvent.appId,
                videoEvent.bitrate, videoEvent.frameRate);
        mediaVideo.sendMessage(122, dynamicInfo);
    }

    /**
     * The only handler that does not unmarshall. bytesMsg is forwarded as an opaque blob through
     * the login connection. The timestamp is the wall-clock time in milliseconds at the moment of
     * forwarding.
     */
    private void onMediaSignalPing(byte[] bytesMsg) {
        long nRealTime = System.currentTimeMillis();
        YLog.info(this, "[sigMod] onMediaSignalPing, now %d", nRealTime);
        LoginRequest.PingSdkWithDataBin videoReq = new LoginRequest.PingSdkWithDataBin(nRealTime, bytesMsg);
        mediaVideo.getProtoMgr().getLogin().sendRequest(videoReq);
    }

    /**
     * A statType other than 0 or 1 is logged here but produces no message.
     */
    private void onMediaStat(byte[] bytesMsg) {
        MediaEvent.METMediaStat videoEvent = new MediaEvent.METMediaStat();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onMediaStat %s", videoEvent.toString());

        // 0: viewer statistics, 1: publisher statistics
        if (videoEvent.statType == 0) {
            reportViewerStat(videoEvent.uid, videoEvent.statMap, videoEvent.streamMap);
        } else if (videoEvent.statType == 1) {
            reportPublisherStat(videoEvent.uid, videoEvent.statMap, videoEvent.streamMap);
        }
    }

    /**
     * Copies appId, status and resCode and posts them as message 302.
     */
    private void onRtmpStreamRes(byte[] bytesMsg) {
        MediaEvent.METRtmpStreamRes videoEvent = new MediaEvent.METRtmpStreamRes();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onRtmpStreamRes %s", videoEvent.toString());

        MediaVideoMsg.RtmpStreamResInfo rtmpStreamResInfo = new MediaVideoMsg.RtmpStreamResInfo();
        rtmpStreamResInfo.appId = videoEvent.appId;
        rtmpStreamResInfo.status = videoEvent.status;
        rtmpStreamResInfo.resCode = videoEvent.resCode;
        mediaVideo.sendMessage(302, rtmpStreamResInfo);
    }

    /**
     * globalStats is assigned as it is, with no new map built in this method. Each entry of
     * streamStats becomes a new StreamStatInfo under the same Long key, holding that entry's
     * dataMap. For example, streams 7 and 9 give two StreamStatInfo entries keyed 7 and 9. An
     * empty streamStats map sends only uid and statMap. The put calls need
     * viewerStatInfo.streamStats to exist already. Posted as message 123.
     */
    private void reportViewerStat(int uid, Map<Integer, Integer> globalStats,
            Map<Long, MediaEvent.StreamStat> streamStats) {
        MediaVideoMsg.VideoViewerStatInfo viewerStatInfo = new MediaVideoMsg.VideoViewerStatInfo();
        viewerStatInfo.uid = uid;
        viewerStatInfo.statMap = globalStats;
        for (Map.Entry<Long, MediaEvent.StreamStat> entry : streamStats.entrySet()) {
            MediaVideoMsg.StreamStatInfo infoElem = new MediaVideoMsg.StreamStatInfo();
            infoElem.dataMap = entry.getValue().dataMap;
            viewerStatInfo.streamStats.put(entry.getKey(), infoElem);
        }
        mediaVideo.sendMessage(123, viewerStatInfo);
    }

    /**
     * Same reshaping as reportViewerStat, but it posts VideoPublisherStatInfo as message 124. A
     * change to the per-stream conversion should be made in both methods.
     */
    private void reportPublisherStat(int uid, Map<Integer, Integer> globalStats,
            Map<Long, MediaEvent.StreamStat> streamStats) {
        MediaVideoMsg.VideoPublisherStatInfo publisherStatInfo = new MediaVideoMsg.VideoPublisherStatInfo();
        publisherStatInfo.uid = uid;
        publisherStatInfo.statMap = globalStats;
        for (Map.Entry<Long, MediaEvent.StreamStat> entry : streamStats.entrySet()) {
            MediaVideoMsg.StreamStatInfo infoElem = new MediaVideoMsg.StreamStatInfo();
            infoElem.dataMap = entry.getValue().dataMap;
            publisherStatInfo.streamStats.put(entry.getKey(), infoElem);
        }
        mediaVideo.sendMessage(124, publisherStatInfo);
    }

    /**
     * Forwards appId and the isNewBroadCastGroup flag as message 127.
     */
    private void onNotifyVideoBroadcastGroup(byte[] bytesMsg) {
        MediaEvent.METMediaNotifyBroadcastGroup videoEvent = new MediaEvent.METMediaNotifyBroadcastGroup();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onNotifyVideoBroadCastGroup %s", videoEvent.toString());

        MediaVideoMsg.VideoBroadcastGroupInfo notifyVideoBroadcastGroup = new MediaVideoMsg.VideoBroadcastGroupInfo();
        notifyVideoBroadcastGroup.appId = videoEvent.appId;
        notifyVideoBroadcastGroup.isNewBroadCastGroup = videoEvent.isNewBroadCastGroup;
        mediaVideo.sendMessage(127, notifyVideoBroadcastGroup);
    }

    /**
     * Rebuilds a two-level map, keeping every key. Each speaker entry becomes a
     * SpeakerStreamConfigInfo with subSid and appId. Each of its channel entries becomes a
     * ChannelConfigInfo with hasVideo and metaData. For example, one speaker with two channels
     * gives one speaker entry holding two channel entries. The speakers and channelConfigs maps
     * must already exist, since put is called on them directly. Posted as message 128.
     */
    private void onNotifyStreamConfig(byte[] bytesMsg) {
        MediaEvent.METMediaNotifyStreamConfig videoEvent = new MediaEvent.METMediaNotifyStreamConfig();
        videoEvent.unmarshall(bytesMsg);
        YLog.info(this, "[callBack] onNotifyStreamConfig %s", videoEvent.toString());

        MediaVideoMsg.AudienceStreamConfigInfo audienceStreamConfig = new MediaVideoMsg.AudienceStreamConfigInfo();
        for (Map.Entry<Long, MediaEvent.SpeakerStreamConfig> entry : videoEvent.streamKeyToConfig.entrySet()) {
            MediaVideoMsg.SpeakerStreamConfigInfo speakerStreamConfig = new MediaVideoMsg.SpeakerStreamConfigInfo();
            speakerStreamConfig.subSid = entry.getValue().subSid;
            speakerStreamConfig.appId = entry.getValue().appId;

            // The inner loop copies one speaker's channel configurations. An empty source map
            // leaves that speaker with no channel entries.
            for (Map.Entry<Integer, MediaEvent.ChannelConfig> channelConfigEntry : entry.getValue().channelConfigs
                    .entrySet()) {
                MediaVideoMsg.ChannelConfigInfo channelConfig = new MediaVideoMsg.ChannelConfigInfo();
                channelConfig.hasVideo = channelConfigEntry.getValue().hasVideo;
                channelConfig.metaData = channelConfigEntry.getValue().metaData;
                speakerStreamConfig.channelConfigs.put(channelConfigEntry.getKey(), channelConfig);
            }
            audienceStreamConfig.speakers.put(entry.getKey(), speakerStreamConfig);
        }

        mediaVideo.sendMessage(128, audienceStreamConfig);
    }

    /**
     * Writes no log line. Copies the same identifiers and metaDatas as onVideoStreamArrived, but
     * sets no type, and posts them as message 129.
     */
    private void onVideoMetaDataInfo(byte[] bytesMsg) {
        MediaEvent.METVideoMetaData videoEvent = new MediaEvent.METVideoMetaData();
        videoEvent.unmarshall(bytesMsg);

        MediaVideoMsg.VideoMetaDataInfo videoMetaData = new MediaVideoMsg.VideoMetaDataInfo();
        videoMetaData.publishId = videoEvent.publishId;
        videoMetaData.streamId = videoEvent.streamId;
        videoMetaData.userGroupId = videoEvent.userGroupId;
        videoMetaData.metaDatas = videoEvent.metaDatas;

        mediaVideo.sendMessage(129, videoMetaData);
    }
}
