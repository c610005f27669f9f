/*
 * Wraps one native media engine instance behind a Java session object. The constructor sends a
 * create event and keeps the returned handle in context. Most methods build a MediaInvoke event
 * and pass it through handleInvoke to the native HandleInvokeEvent with that handle, treating a
 * result of 1 as success. The audio device methods call their own native functions, and they do so
 * only after MediaVideoImp.isLibLoaded reports the library as loaded. videoLivePrepare creates a
 * CameraClient and videoLiveClose releases it, and camera work plus media events are posted to the
 * caller's Handler.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.duowan.mobile.Constant;
import com.duowan.mobile.utils.YLog;
import com.norletix.video.CrashStatics;
import com.norletix.video.FrameNode;
import com.norletix.video.IChannelSessionCallback;
import com.norletix.video.IVideoLiveCallback;
import com.norletix.video.MediaVideoImp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ChannelSession {

    /**
     * Handler for the caller's thread. Filter changes, render switches and media event callbacks
     * are posted to it, and each new CameraClient receives it.
     */
    private Handler callerThreadHandler = null;
    /**
     * Native handle returned by the create event. It is the first argument of every
     * HandleInvokeEvent and PushEncodedVideoData call. It stays 0 when creation failed and becomes
     * 0 again after release.
     */
    private long context = 0;
    /**
     * This flag and the mUid, mSid, mSubSid and mCookie fields below record the identity of the
     * last prepare. prepare, Unprepare and isPrepared change or read them under the lock on this
     * object.
     */
    private boolean isPrepared = false;
    private int mUid = 0;
    private int mSid = 0;
    private int mSubSid = 0;
    private byte[] mCookie = null;
    /**
     * Null until videoLivePrepare runs, and null again after videoLiveClose. While it is null,
     * every camera-dependent method returns false or 0, or does nothing.
     */
    private CameraClient camera = null;
    /**
     * Optional. onCatchError reports native crashes only when this has been set.
     */
    private CrashStatics.StatWrapper mStatWrap = null;
    /**
     * Attached only when a CameraClient is created, so it has to be set before videoLivePrepare
     * for that camera to use it.
     */
    IVideoLiveCallback mVideoLiveCallback = null;
    AudioManager audiomanager;

    /**
     * switchCamera returns false at once while this flag is true.
     */
    AtomicBoolean mSwitchingCamera = new AtomicBoolean(false);

    /**
     * Receives the events delivered by handleMediaEvent.
     */
    private IChannelSessionCallback mCallback = null;

    public ChannelSession(Handler handler, int audioCodeType) {
        super();
        callerThreadHandler = handler;

        // Any Exception thrown while building or sending the create event leaves context at 0, and
        // the constructor does not rethrow it.
        try {
            // The create event is sent while context is still 0. The value the native side returns
            // becomes the handle for all later calls.
            context = handleInvoke(MediaInvoke.createInfo(audioCodeType));
        } catch (Exception e) {
            context = 0;
            YLog.info(this, "[call] channelsession Reload mediaLibrary failed!");
        }

        // The object is still constructed on failure. Later calls then pass a 0 handle to native
        // code.
        if (context == 0) {
            YLog.error(this, "[call] channelsession create failed");
        }
    }

    public void release() {
        YLog.info(this, "[call] channelsession release");
        // The release event is sent with the current handle before context is cleared. Any call
        // after this passes 0.
        handleInvoke(MediaInvoke.releaseInfo());
        context = 0;
    }

    public boolean resumeEncode() {
        // Returns false without doing anything when videoLivePrepare has not created a camera.
        if (camera != null) {
            camera.startVideoEncoder();
            return true;
        }
        return false;
    }

    public boolean pauseEncode() {
        if (camera != null) {
            camera.stopVideoEncoder();
            return true;
        }
        return false;
    }

    public void setAudioCodeType(int codetype) {

    }

    public void join(int uid, int topsid, int subsid) {
        // A subsid of 0 means the top channel is used as the sub channel. For example, join(7,
        // 100, 0) sends joinInfo(true, 7, 100, 100).
        if (subsid == 0) {
            YLog.info(this, "channelsession join sid:%d %d", topsid, subsid);
            subsid = topsid;
        }
        handleInvoke(MediaInvoke.joinInfo(true, uid, topsid, subsid));
    }

    public void leave(int uid, int topsid, int subsid) {
        // leave does not substitute topsid for a subsid of 0. leave(7, 100, 0) therefore sends 0
        // as the sub channel.
        handleInvoke(MediaInvoke.joinInfo(false, uid, topsid, subsid));
    }

    /**
     * Records the session identity, then sends the prepare event. It returns true when the native
     * result is 1, or when the same identity is already prepared.
     */
    public boolean prepare(int uid, int topsid, int subsid, byte[] cookie, int anchorIP, int operatorId, int networkType,int fastFetch) {
        if (subsid == 0) {
            YLog.info(this, "channelsession prepare sid:%d %d", topsid, subsid);
            subsid = topsid;
        }
        // A null cookie clears the recorded identity and returns false. No native unprepare event
        // is sent in this case.
        if (cookie == null) {
            synchronized (this) {
                isPrepared = false;
                mUid = 0;
                mSid = 0;
                mSubSid = 0;
                mCookie = null;
            }
            YLog.error(this, "[call] channelsession prepare failed, cookie is invalid.fastfetch=%d",fastFetch);
            return false;
        }

        if (isPrepared()) {
            boolean bCookieEqual = true;
            if (mCookie != null) {
                // Cookies are compared by the text of Arrays.toString, so two separate arrays with
                // the same bytes count as equal. When no cookie is stored, the cookies are treated
                // as equal.
                StringBuffer a = new StringBuffer(Arrays.toString(mCookie)),b = new StringBuffer(Arrays.toString(cookie));
                bCookieEqual = a.toString().equals(b.toString());
            }
            // With the same uid, sids and cookie, this returns true and makes no native call. Any
            // difference first runs Unprepare, which sends the unprepare event before the new
            // prepare.
            if (uid == mUid && topsid == mSid && subsid == mSubSid && bCookieEqual) {
                YLog.info(this, "[call] channelsession has prepare uid =%d,topSid=%d,subsid=%d,fastfetch=%d", uid, topsid, subsid,fastFetch);
                return true;
            } else {
                YLog.info(this,
                        "[call] channelsession has prepared but uinfo changed uid =%d %d,topSid=%d %d,subSid=%d %d, bCookieEqual %b fastfetch=%d",
                        uid, mUid, topsid, mSid, subsid, mSubSid, bCookieEqual,fastFetch);
                Unprepare();
            }
        }

        synchronized (this) {
            isPrepared = true;
            mUid = uid;
            mSid = topsid;
            mSubSid = subsid;
            mCookie = cookie;
        }

        long result = handleInvoke(MediaInvoke.prepareInfo(uid, topsid, subsid, anchorIP, operatorId, cookie, networkType));

        YLog.info(this, "[call] channelsession prepare uid =%d,topSid=%d,subsid=%d,wanIp=%d,mIsp=%d,networkType=%d,result=%d,fastfetch=%d",
                uid, topsid, subsid, anchorIP, operatorId, networkType, result,fastFetch);
        // Only a result of exactly 1 counts as prepared. On any other result, mUid, mSid, mSubSid
        // and mCookie keep the new values, but the next prepare will not short-circuit because
        // isPrepared is false.
        isPrepared = result == 1 ? true : false;
        return isPrepared;
    }

    public boolean isPrepared() {
        boolean result = false;
        synchronized (this) {
            result = isPrepared;
        }
        return result;
    }

    /**
     * Returns true without a native call when nothing is prepared. Otherwise it clears the
     * identity under the lock, then sends the unprepare event and returns whether the result was
     * 1.
     */
    public boolean Unprepare() {
        synchronized (this) {
            if (!isPrepared) {
                YLog.error(this, "[call] channelsession Unprepare failed, channel session is not prepared");
                return true;
            }
            isPrepared = false;
            mUid = 0;
            mSid = 0;
            mSubSid = 0;
            mCookie = null;
        }

        long result = handleInvoke(MediaInvoke.unPrepareInfo());

        return result == 1 ? true : false;
    }

    public boolean switchSubChannel(final int subSid, final int topSid) {
        YLog.info(this, "[call] channelsession switchSubChannel subSid=%d,parentSid=%d", subSid, topSid);

        // Like the other boolean wrappers, this reports success only when the native result is
        // exactly 1. A result of 0 can also come from handleInvoke catching a link error.
        long result = handleInvoke(MediaInvoke.changeSubChannelInfo(subSid, topSid));

        return result == 1L;
    }

    public boolean switchChannelVoice(boolean on) {
        long result = handleInvoke(MediaInvoke.switchChannelVoiceInfo(on));

        return result == 1L;
    }

    public boolean isChannelVoiceEnabled() {
        return 1L == handleInvoke(MediaInvoke.isChannelVoiceEnabledInfo());
    }

    public boolean openMicphone() {

        long result = handleInvoke(MediaInvoke.openMicInfo());

        return result == 1L;
    }

    public boolean closeMicphone() {
        long result = handleInvoke(MediaInvoke.closeMicphoneInfo());

        return result == 1L;
    }

    public boolean isMicphoneOpened() {

        long result = handleInvoke(MediaInvoke.isMicphoneOpenedInfo());
        return result == 1L;
    }

    // 切换听筒和扬声器
    public boolean setLoudspeakerStatus(boolean enable) {
        boolean result = false;

        // Checks that the library is loaded before touching the native method. Catching Throwable
        // means link errors and native-side exceptions both turn into false.
        boolean IsLoaded = MediaVideoImp.isLibLoaded();
        if (!IsLoaded) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.setLoudspeakerStatus");
            return false;
        }

        try {
            result = NativeSetLoudspeakerStatus(enable);
        } catch (Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.setLoudspeakerStatus");
            result = false;
        }

        return result;
    }

    public boolean setSpeakerVolume(int volume) {
        boolean result = false;

        boolean IsLoaded = MediaVideoImp.isLibLoaded();
        if (!IsLoaded) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.setSpeakerVolume");
            return false;
        }

        try {
            result = NativeSetSpeakerVolume(volume);
        } catch (Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.setSpeakerVolume");
            result = false;
        }

        return result;
    }

    // 获取扬声器音量值
    public int getSpeakerVolume() {
        // Returns 0 both when the library is not loaded and when the JNI call fails. A caller
        // cannot tell either case apart from a real volume of 0.
        int result = 0;
        boolean IsLoaded = MediaVideoImp.isLibLoaded();
        if (!IsLoaded) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.getSpeakerVolume");
            return 0;
        }

        try {
            result = NativeGetSpeakerVolume();
        } catch (Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.getSpeakerVolume");
            result = 0;
        }
        return result;
    }

    // 获取扬声器音量范围
    public int getSpeakerVolumeRange() {
        // Uses the same fallback as getSpeakerVolume: 0 whenever the library is missing or the
        // call throws.
        int result = 0;
        boolean IsLoaded = MediaVideoImp.isLibLoaded();
        if (!IsLoaded) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.getSpeakerVolumeRange");
            return 0;
        }

        try {
            result = NativeGetSpeakerVolumeRange();
        } catch (Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.getSpeakerVolumeRange");
            result = 0;
        }
        return result;
    }

    // 获取扬声器状态
    public boolean getLoudspeakerStatus() {
        boolean result = false;
        boolean IsLoaded = MediaVideoImp.isLibLoaded();
        if (!IsLoaded) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.getLoudspeakerStatus");
            return false;
        }

        try {
            result = NativeGetLoudspeakerStatus();
        } catch (Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.getLoudspeakerStatus");
            result = false;
        }
        return result;
    }

    // 设置虚拟麦克风音量
    public boolean SetVirtualMicVolume(int volume) {
        boolean IsLoaded = MediaVideoImp.isLibLoaded();
        if (!IsLoaded) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.SetVirtualMicVolume");
            return false;
        }

        try {
            // The native boolean is returned as is. Only a thrown Throwable is turned into false.
            return NativeSetVirtualMicVolume(volume);
        } catch (Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.SetVirtualMicVolume");
            return false;
        }
    }

    // 设置虚拟扬声器音量
    public boolean setVirtualSpeakerVolume(int volume) {
        boolean IsLoaded = MediaVideoImp.isLibLoaded();
        if (!IsLoaded) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.setVirtualSpeakerVolume");
            return false;
        }

        try {
            return NativeSetVirtualSpeakerVolume(volume);
        } catch (Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.setVirtualSpeakerVolume");
            return false;
        }
    }

    public void signal2Media(int signaltype, byte[] content) {
        handleInvoke(MediaInvoke.signal2MediaInfo(signaltype, content));
    }

    public void onProtoLinkConnected(int anchorIP) {
        handleInvoke(MediaInvoke.onProtoLinkConnectedInfo(anchorIP));
    }

    public void onServiceLinkConnected() {
        handleInvoke(MediaInvoke.onServiceLinkConnectedInfo());
    }

    public boolean addVideoView(final YVideoView videoView) {
        // The view must be non-null here, because getViewContext is called on it directly.
        // removeVideoView is the method that returns false for null.
        long result = handleInvoke(MediaInvoke.addVideoViewInfo(videoView.getViewContext()));

        return result == 1L;
    }

    public boolean removeVideoView(final YVideoView videoView) {
        long result;

        // A null view returns false without any native call.
        if (null == videoView) {
            result = 0;
        } else {
            result = handleInvoke(MediaInvoke.removeVideoViewInfo(videoView.getViewContext()));
        }

        return result == 1L;
    }

    public boolean addRenderFrameBuffer(final RenderFrameBuffer buffer) {
        long result = handleInvoke(MediaInvoke.addRenderFrameBufferInfo(buffer.getContext()));
        return result == 1L;
    }

    public boolean removeRenderFrameBuffer(final RenderFrameBuffer buffer) {
        long result;
        // A null buffer gives a result of 0, so the method returns false without calling native
        // code.
        result = (null == buffer) ? 0 : handleInvoke(MediaInvoke.removeRenderFrameBufferInfo(buffer.getContext()));
        return result == 1L;
    }

    public void setConfigs(int key, Map<Integer, Integer> configs) {
        handleInvoke(MediaInvoke.setConfigsInfo(key, configs));
    }

    public int getConfig(int key) {
        // Sends -1 as the second argument of the config query. The long result is narrowed to int.
        return (int) handleInvoke(MediaInvoke.getConfigInfo(key, -1));
    }

    public int getRunningData(int key) {
        return (int) handleInvoke(MediaInvoke.getRunningData(key));
    }

    public void onNetworkStateChange(int netState) {
        handleInvoke(MediaInvoke.onNetworkStateChangeInfo(netState));
    }

    public void onServiceType(int iSerType) {
        handleInvoke(MediaInvoke.onServiceTypeInfo(iSerType));
    }

    public void notifyPlayStatus(final long uid, final long sid, final int status) {
        handleInvoke(MediaInvoke.notifyPlayStatusInfo(uid, sid, status));
    }

    public void updateLbsWanIp(int anchorIP, int anchorIsp) {
        handleInvoke(MediaInvoke.updateLbsWanIpInfo(anchorIP, anchorIsp));
    }

    public void updateWifiInfo(int operatorId) {
        handleInvoke(MediaInvoke.updateWifiInfo(operatorId));
    }

    public boolean openVideoStream(long streamId, long fmtSid) {
        return 1L == handleInvoke(MediaInvoke.openVideoStreamInfo(streamId, fmtSid));
    }

    public boolean closeVideoStream(long streamId, long fmtSid) {
        return 1L == handleInvoke(MediaInvoke.closeVideoStreamInfo(streamId, fmtSid));
    }

    public void changeCodeRate(final int codeRate, final int fps) {
        handleInvoke(MediaInvoke.changeCodeRateInfo(codeRate, fps));
    }

    public void notifyRtmpStream(final int rtmpFlag, final boolean bOnOff, final Map<String, String> serverInfo) {
        handleInvoke(MediaInvoke.notifyRtmpStreamInfo(rtmpFlag, bOnOff, serverInfo));
    }

    public void setExtraMetaData(Map<Byte, Integer> extraMetaData) {
        handleInvoke(MediaInvoke.SetExtraMetaData(extraMetaData));
    }

    public boolean switchVoiceByUid(int uid, int isSwitch) {
        long result = handleInvoke(MediaInvoke.switchChannelVoiceByUidInfo(uid, isSwitch > 0));
        return result == 1L;
    }

    public void setExtraAnchorBroadcastData(Map<Integer, Integer> ints, Map<Integer, String> strings) {
        handleInvoke(MediaInvoke.setExtraAnchorBroadcastData(ints, strings));
    }

    public void onViewPlayEventNotify(long viewId, long sid, int event, long timestamp) {
        handleInvoke(MediaInvoke.viewPlayEvent(viewId, sid, event, timestamp));
    }

    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> videoRenders) {
        handleInvoke(MediaInvoke.videoRenderEvent(videoRenders));
    }

    public void onCoefficientOfVariationOfRenderInterval(long uid, long sid, long playViewId, double fDC) {
        handleInvoke(MediaInvoke.coefficientOfVariationOfRenderIntervalEvent(uid, sid, playViewId, fDC));
    }

    public boolean startVideoServerRecord(int vid, String local, int sid, Set<Integer> uids) {
        // Copies the boxed uids into an int array in the set's iteration order. A null element
        // would throw during unboxing.
        int[] uidsInt = new int[uids.size()];
        int count = 0;
        for (Integer u : uids) {
            uidsInt[count++] = u;
        }
        // The local path is sent as bytes in the platform default charset.
        return 1L == handleInvoke(MediaInvoke.startVideoRecordInfo(vid, local.getBytes(), sid, uidsInt));
    }

    public boolean stopVideoServerRecord(int vid) {
        return 1L == handleInvoke(MediaInvoke.stopVideoRecordInfo(vid));
    }

    public boolean setVideoWaterMark(byte[] watermarkimg, int width, int height) {
        // Uses type 3 with zero offsets, which is the same code the switch below gives for any
        // origin other than LeftTop, LeftBottom or RightTop.
        return 1L == handleInvoke(MediaInvoke.setVideoWaterMarkInfo(watermarkimg, width, height, 0, 0, 3));
    }

    public boolean setVideoWaterMarkWithOrigin(byte[] watermarkimg, int width, int height, int leftOffset, int topOffset,
            Constant.WaterMarkOrigin origin) {
        int type = 0;
        // Maps origin to the native position code: LeftTop gives 0, LeftBottom gives 1, RightTop
        // gives 2, and every other value gives 3.
        switch (origin) {
            case LeftTop:
                type = 0;
                break;
            case LeftBottom:
                type = 1;
                break;
            case RightTop:
                type = 2;
                break;
            default:
                type = 3;
                break;
        }
        return 1L == handleInvoke(MediaInvoke.setVideoWaterMarkInfo(watermarkimg, width, height, leftOffset, topOffset,
                type));
    }

    public void setVideoLiveCallback(IVideoLiveCallback callback) {
        mVideoLiveCallback = callback;
    }

    public void setGPUImageFilter(final GPUImageFilter filterName) {
        // The camera is checked again inside run because the posted task runs later on the handler
        // thread. videoLiveClose may have set camera to null by then.
        if (camera != null) {
            callerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (camera != null) {
                        camera.setGPUImageFilter(filterName);
                    }
                }
            });
        }
    }

    public void switchGpuRender(final boolean en){
    	// Posts only when both a camera and a handler exist. The task rechecks camera when it
    	// runs, for the same reason as setGPUImageFilter.
    	if(camera != null && callerThreadHandler != null){
    		callerThreadHandler.post(new Runnable(){
				@Override
				public void run() {
					if(camera != null){
						camera.switchRender(en);
					}
				}
    		});
    	}
    }
    
    public boolean videoLivePrepare(Context context, int quality) {
        // Releases any previous camera first, so the session holds at most one CameraClient.
        if (camera != null) {
            camera.release();
            camera = null;
        }

        camera = new CameraClient(context, callerThreadHandler);
        // The live callback is attached only if it was set before this call.
        if (mVideoLiveCallback != null) {
            camera.setStatusListener(mVideoLiveCallback);
        }
        // Opens live video with the requested quality and 0 as the second argument. Success
        // requires a native result of 1.
        return 1L == handleInvoke(MediaInvoke.videoLiveOpenInfo(quality, 0));
    }

    public boolean videoLivePrepareCustom(Context context, int w, int h, int fps, int bps, int minbps, int maxbps,
            int iframes) {
        if (camera != null) {
            camera.release();
            camera = null;
        }

        camera = new CameraClient(context, callerThreadHandler);
        if (mVideoLiveCallback != null) {
            camera.setStatusListener(mVideoLiveCallback);
        }
        return 1L == handleInvoke(MediaInvoke.videoLiveOpenCustomInfo(0, w, h, fps, bps, minbps, maxbps, iframes));
    }

    public boolean videoLiveClose() {
        // The native close is sent before the camera is released. Here success is a result of 0,
        // unlike the other wrappers, which expect 1.
        long result = handleInvoke(MediaInvoke.videoLiveCloseInfo());
        if (camera != null) {
            camera.setStatusListener(null);
            camera.release();
            camera = null;
        }
        return 0L == result;
    }

    public boolean videoLiveStart(int videoId) {
        // Voice activity detection is turned off for the duration of live video, and videoLiveStop
        // turns it back on. Both native calls are made directly, not through handleInvoke.
        NativeSetVADEnable(false);
        return 1L == handleInvoke(MediaInvoke.videoLiveStartInfo(videoId));
    }

    public boolean videoLiveStop(int videoId) {
        NativeSetVADEnable(true);
        return 1L == handleInvoke(MediaInvoke.videoLiveStopInfo(videoId));
    }

    public boolean setFlvParam(int sid, int subSid, int audioBitrate, int sampleRate, String url, int fps, int width) {
        // The URL is converted with the platform default charset.
        return 1L == handleInvoke(MediaInvoke.setFlvParam(sid, subSid, audioBitrate, sampleRate, url.getBytes(), fps, width));
    }
    
    public int getMaxZoom() {
        if(camera != null) {
            return camera.getMaxZoom();
        }
        return 0;
    }

    public boolean changeVideoBroadCastGroup(int gid, int sid) {
        return 1L == handleInvoke(MediaInvoke.changeVideoBroadCastGroup(gid, sid));
    }

    public boolean setChannelMetaData(int sid, Map<Integer, MediaInvoke.ChannelMetaData> metas) {
        return 1L == handleInvoke(MediaInvoke.setChannelMetaData(sid, metas));
    }

    public boolean isZoomSupported() {
        if (camera != null) {
            return camera.isZoomSupported();
        }
        return false;
    }

    public void setZoom(int value) {
        if (camera != null) {
            camera.setZoom(value);
        }
    }

    public boolean switchCamera(int type) {
        // While a switch is in progress, a second call returns false instead of waiting.
        if (mSwitchingCamera.get()) {
            return false;
        }
        mSwitchingCamera.set(true);
        // Any type other than kCameraTypeFront, including kCameraTypeRear, selects the non-front
        // camera.
        boolean isFront = kCameraTypeFront == type;
        long result = handleInvoke(MediaInvoke.switchCameraInfo(isFront));
        // The flag is cleared once the native switch returns, whatever its result.
        mSwitchingCamera.set(false);
        return 1L == result;
    }

    public boolean setCameraTorchMode(int mode) {
        // Any mode other than kCameraTorchModeTorchOn turns the torch off.
        boolean torch = kCameraTorchModeTorchOn == mode;
        if (camera == null) {
            return false;
        }
        return camera.setTorch(torch);
    }

    public boolean getCameraTorchMode() {
        if (camera == null) {
            return false;
        }
        return camera.getTorch();
    }

    public void setChannelSessionCallback(IChannelSessionCallback callback) {
        mCallback = callback;
    }

    public boolean encodedVideoLiveStart(int quality, int nFps, int nBitRate, int gop, int enableGpuRender,int width,int height){
        return 1L == handleInvoke(MediaInvoke.startEncodedVideoLive(quality, nFps, nBitRate, gop, enableGpuRender,width,height));
    }
    
    public boolean encodedVideoLiveStop(int nType){
        return 1L == handleInvoke(MediaInvoke.stopEncodedVideoLive(nType));
    }

    public long pushEncodedVideoData(FrameNode node) {
        long result = 0;
        
        try{
            // Sends the frame fields straight to a dedicated native function with the session
            // handle, without building an invoke event. Only UnsatisfiedLinkError is caught, and
            // the method then returns 0.
            result = PushEncodedVideoData(context, node.data, node.from, node.len, node.width, node.pps, node.size);
        }catch(UnsatisfiedLinkError e){
            onCatchError("ChannelSession.pushEncodedVideoData", e);
            result = 0;
        }

        return result;
    }

    public boolean encodedAudioLiveStart(int nFrequence, int nChanels) {
        return 1L == handleInvoke(MediaInvoke.startEncodedAudioLive(nFrequence, nChanels));
    }

    public boolean encodedAudioLiveStop() {
        return 1L == handleInvoke(MediaInvoke.stopEncodedAudioLive());
    }

    public boolean pushEncodedAudioData(byte[] buffer, int nType, int nSize, int nTimeStamp) {
        return 1L == handleInvoke(MediaInvoke.pushEncodedAudioData(nSize, nTimeStamp, buffer));
    }

    public boolean pushPcmAudioData(byte[] buffer, int size, int sampleRate, int timestamp) {
        return 1L == handleInvoke(MediaInvoke.pushPcmAudioData(sampleRate, size, buffer, timestamp));
    }

    public boolean PushOuterAudioData(byte[] buffer, int type, int nSize, int nTimeStamp) {
        return 1L == handleInvoke(MediaInvoke.PushOuterAudioData(buffer, type, nSize, nTimeStamp));
    }

    public int getTickCount() {
        // The engine tick count is narrowed to int. getTickCountLong gives the full long without
        // needing a session handle.
        return (int) handleInvoke(MediaInvoke.getTickCount());
    }

    public static long getTickCountLong() {
        return ChannelSession.nGetTickCount();
    }

    public int getActuallyBitrate() {
        return (int) handleInvoke(MediaInvoke.getActuallyBitrate());
    }

    public int getActuallyFps() {
        return (int) handleInvoke(MediaInvoke.getActuallyFps());
    }
    
    public int setBitrate(int nBitrate) {
        return (int) handleInvoke(MediaInvoke.pushBitrate(nBitrate));
    }

    /**
     * Shared path for every event-based call. A null event returns 0 without calling native code.
     * An UnsatisfiedLinkError is logged and reported, and the method returns 0. Other throwables
     * propagate to the caller.
     */
    public long handleInvoke(MediaInvoke.MediaInvokeEvent evt) {
        long result = 0;
        try {
            if (evt != null) {
                result = HandleInvokeEvent(context, evt.evtType, evt.data);
            }
        } catch (UnsatisfiedLinkError e) {
            onCatchError("ChannelSession.handleInvoke", e);
        }

        return result;
    }
    
    public void onCatchError(String functionName, UnsatisfiedLinkError e) {
        // A missing error message is replaced by the text "null" so that the log and the crash
        // report always carry a string.
        String ex = e.getMessage() == null ? "null" : e.getMessage();
        YLog.error(this, "[call] " + functionName + " Crash:" + ex);

        if (mStatWrap != null) {
            // The crash report is made under the same lock that guards the prepare state.
            synchronized (this) {
                mStatWrap.reportNativeCrash(ex);
            }
        }
    }

    /**
     * Values compared against in switchCamera and setCameraTorchMode.
     */
    public static final int kCameraTypeFront = 0;
    public static final int kCameraTypeRear = 1;
    public static final int kCameraTorchModeTorchOn = 1;
    public static final int kCameraTorchModeTorchOff = 0;
    
    public static final int kVideoLiveQualityLow = 0;
    public static final int kVideoLiveQualityMedium = 1;
    public static final int kVideoLiveQualityHigh = 2;

    public static final int kServerListRenew = 0x0;
    public static final int kServerListAdd = 0x1;
    public static final int kServerListRemove = 0x2;

    /**
     * An inner, non-static class, so each instance needs an enclosing ChannelSession.
     */
    public class VideoSPSInfo {
        public int appId = 0;
        public long streamId = 0;
        public int fps = 0;
        public int width = 0;
        public int height = 0;
    }

    public void setStatWrapper(CrashStatics.StatWrapper mStatWrap) {
    	this.mStatWrap = mStatWrap;
    }

    public void onMedia2SignalPingRes(int nRet, long nSrcTimeStamp, long nInDropCount, long nOutDropCount,
    		long nNetType) {
    	handleInvoke(MediaInvoke.media2SignalPingRes(nRet, nSrcTimeStamp, nInDropCount, nOutDropCount, nNetType));
    }

    public void onApPingRttInfo(int nAccesspointIP, int nRttVal, int nJitterVal, int nLossRate) {
    	handleInvoke(MediaInvoke.apRttInfo(nAccesspointIP, nRttVal, nJitterVal, nLossRate));
    }
    
    // 在调用线程上分发媒体事件
    public void handleMediaEvent(final int evtType, final byte[] evtData) {
    	// The callback is read when the task runs, not when it is posted. If no callback is set at
    	// that point, the event is logged and dropped.
    	callerThreadHandler.post(new Runnable() {
    		public void run() {
    			if (mCallback != null) {
    				mCallback.onMediaEvent(evtType, evtData);
    			} else {
    				YLog.info(this, "[callBack] bug in handleMediaEvent mChannelSessionCallback == null");
    			}
    		}
    	});
    }

    /**
     * Single native entry point for all MediaInvoke events. It receives the session handle, the
     * event type and the event's serialized data.
     */
    private native long HandleInvokeEvent(long context, int eventID, byte[] invokeParam);

    private native boolean NativeSetLoudspeakerStatus(boolean enable);

    private native boolean NativeSetSpeakerVolume(int volume);

    private native boolean NativeSetVirtualMicVolume(int volume);

    private native boolean NativeSetVirtualSpeakerVolume(int volume);

    private native int NativeGetSpeakerVolume();

    private native int NativeGetSpeakerVolumeRange();

    private native boolean NativeGetLoudspeakerStatus();

    /**
     * Static, so it needs no session handle and works before a session is created.
     */
    private static native long nGetTickCount();

    private native void NativeSetVADEnable(boolean enable);

    private native long PushEncodedVideoData(long context, byte[] data, int from, int len, int width, int pps, int size);
 }
