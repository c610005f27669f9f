/*
 * Declares the media and video contract: joining and leaving, microphone and camera control, live
 * video preparation with start and stop, pushing encoded and raw data, audio recording and
 * playback, and view and handler registration. It also declares notification methods that take
 * render statistics. The interface fixes only signatures; the meaning of its int codes and
 * parameters is not defined here.
 */
package com.bratevik.outlet;

import android.os.Handler;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.FileRecorder;
import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoView;
import com.norletix.video.FrameNode;
import com.norletix.video.IChannelSessionCallback;
import com.norletix.video.IVideoLiveCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

public interface IMediaVideo {
	
	void joinMedia();
	
	void openMic();
	
	void closeMic();
	
	void queryMicState();
	
	int getRunningData(int para);

	/**
	 * The watermark image path is passed as a byte array, not a String. The WithOrigin variant
	 * adds destination quadrant coordinates and a Constant.WaterMarkOrigin.
	 */
	boolean setVideoWaterMark(byte[] filepath, int x, int y);

	boolean setVideoWaterMarkWithOrigin(byte[] filepath, int x, int y, int quadrantdstX, int quadrantdstY, Constant.WaterMarkOrigin orgType);
	
	void startVideoServerRecord(int subSid, int splitVideoSec, String urlPrefix, Set<Integer> appIds);
	
	void stopVideoServerRecord(int subSid);

	void videoLivePrepare(int imagetype);

	/**
	 * startVideo, stopVideo and notifyPlayStatus all take the same pair of long callbacklocal and
	 * callbackuser values.
	 */
	void startVideo(long callbacklocal, long callbackuser);

	void stopVideo(long callbacklocal, long callbackuser);

	void videoLiveClose();
	
	void videoLivePrepareCustom(int videoWidth, int videoHeight, int videoFps, int videoBitrate, int imgtype, Constant.CameraType cameraType, Constant.RotationAngle angle);

	void switchGpuRender(boolean isGPURender);
	
	void changeVideoBroadCastGroup(int type, int group);

	void enableGpuRender(boolean renderLocal);

	void updateByAppGround(boolean backGround);
	
	void videoLiveStart(int code);

	void videoLiveStop(int code);
	
	void changeCodeRate(int codeRate, int videoType);
	
	void switchVoice(boolean mute);

	boolean switchCamera(int state);

	boolean setCameraTorchMode(int id);

	void leave();
	
	void join(int subSid, int topSid);
	
	int getActuallyBitrate();

	int getActuallyFps();
	
	int setBitRate(int bitRate);

	void startEncodedAudioLive(int audioBitrate, int audioCodec);

	void stopEncodedAudioLive();

	boolean pauseEncode();

	boolean resumeEncode();

	void startEncodedVideoLive(int videoCodec, int videoPayload, int videoRate, int videoWidth, int videoHeight, int videoFps);

	void stopEncodedVideoLive(int audiostatus);

	void setFlvParam(int audiocodec, int audioStartState, int videoPayload, int videoRate,		
			String vurl, int vwidth, int vheight);

	void startRecorderAudio(String path);
	
	/**
	 * This overload of startRecorderAudio also takes a FileRecorder listener. stopRecorderAudio
	 * takes the path again rather than a handle.
	 */
	void startRecorderAudio(String path, FileRecorder.IRecordLocalFileListener listener);

	void stopRecorderAudio(String path);

	void startPlayAudio(String path);

	void stopPlayAudio();

	void setChannelSessionCallback(IChannelSessionCallback callback);

	void setVideoLiveCallback(IVideoLiveCallback callback);

	void pushEncodedVideoData(FrameNode nodeData);

	/**
	 * The audio push methods share one shape: a byte buffer, an offset and size into it, and a
	 * loop count. pushEncodedVideoData instead takes a whole FrameNode.
	 */
	void pushPcmAudioData(byte[] astreamload, int offsetSize, int size, int curLoopCount);

	void pushEncodedAudioData(byte[] astreamload, int offsetSize, int size, int curLoopCount);
	
	void PushOuterAudioData(byte[] astreamload, int offsetSize, int size, int curLoopCount);

	void notifyPlayStatus(long callbacklocal, long callbackuser, int playtime);

	/**
	 * Views, message handlers and render frame buffers are each registered and unregistered
	 * through an add and remove pair that takes the same object type.
	 */
	void addSpVideoView(YSpVideoView videoView);
	
	/**
	 * These notify methods take view keys, ids, times, counts or a coefficient as arguments and
	 * return nothing.
	 */
	void onViewPlayEventNotify(long viewkey, long lastRenderstarttime, int renderCount, long renderTime);

	void onFirstFrameRenderNotify(long appId, long sid, long srcId, long decoderId, int ts_delay);

	void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> renderNotifys);

	void onCoefficientOfVariationOfRenderInterval(long appId, long sid, long decoderId, double coefficientOfVar);

	void removeSpVideoView(YSpVideoView videoView);
	
	void addVideoView(YVideoView videoView);

	void removeVideoView(YVideoView videoView);

	void addMsgHandler(Handler msghandler);
	
	void removeMsgHandler(Handler msghandler);

	void removeRenderFrameBuffer(RenderFrameBuffer cb);
	
	void addRenderFrameBuffer(RenderFrameBuffer cb);

	void setAudioMode(boolean listeningMode);
	
	void muteAudioByUid(int uid, int muted);

	int getConfig(int type);

	int getTickCount();

	/**
	 * Extra anchor data comes as two maps with Integer keys, one holding int values and one
	 * holding String values.
	 */
	void setExtraAnchorBroadcastData(Map<Integer, Integer> intInfoMap, Map<Integer, String> strInfoMap);
	
	void notifyHardwareCodecConfigured(boolean IsVideoEncoderConfigurSucc, boolean IsVideoDecoderConfigurSucc, boolean IsVideoHardWareEncoder, boolean IsVideoHardWareDecoder);
	
	void notifyEncodeSlow(float realSlowRatio);
	
	void notifyRtmpStream(int pubType, boolean bStart, Map<String,String> infoMap);
	
	void setExtraMetaData(Map<Byte,Integer> metaDataMap);

	void setConfigs(int mediaRole, Map<Integer,Integer> sendTypeAndMask);
	
	boolean getLoudspeakerStatus();

	/**
	 * Speaker state is set with a boolean and read back through getLoudspeakerStatus. The setter
	 * also returns a boolean result.
	 */
	boolean setLoudspeakerStatus(boolean enableSpeaker);
	
	void onAppBackground(boolean appBackground);
	
	void onSignal2MediaEvent(int type, int uid, byte[] pbData);
	
	void setGPUImageFilter(GPUImageFilter filterType);

	void setChannelMetaData(int channelId, Map<Integer, MediaInvoke.ChannelMetaData> pChannelData);

    /**设置本地声音播放maxVolume*/
	boolean SetVirtualSpeakerVolume(int virtualVolume);
	
	/**设置本地声音采集的远端声音maxVoloume*/
	boolean SetVirtualMicVolume(int volOrDur);

}
