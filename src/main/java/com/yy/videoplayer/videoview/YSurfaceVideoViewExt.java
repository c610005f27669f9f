/*
 * A SurfaceView that hands its drawing surface to a hardware decoder object, looked up by stream
 * id, and keeps that decoder told about size, parent size, orientation, scale mode and VR flag.
 * linkToStream stores the ids, registers the view with VideoDecoderCenterExt and keeps the decoder
 * in a weak reference. The SurfaceHolder callbacks then record the holder and its size and push
 * them to the decoder; surfaceDestroyed and the unlink methods withdraw the surface and the play
 * notify. Each push re-sends every cached field, so setters only update a field and push again.
 * Link, unlink and release lock on mLockObject, while the surface push locks on the view itself.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yy.videoplayer.decoder.HardDecodeWay;
import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.VideoDecoderCenterExt;
import com.yy.videoplayer.decoder.VideoSurfaceListener;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.YMFLog;

import java.lang.ref.WeakReference;

/**
 * 视频渲染组件
 */
public class YSurfaceVideoViewExt extends SurfaceView implements SurfaceHolder.Callback2, YSpVideoView,YLightweightVideoViewExt {

    private static final String TAG = "YSurfaceVideoViewExt";

    private long mUserGroupId;
    /**
     * Key used to fetch the decoder and to add or remove the view in StateMonitor; set only by
     * linkToStream.
     */
    private long mStreamId;

    // 当前最后一次的surface宽和高
    private int mWidth = 64;
    private int mHeight = 64;

    // 父窗口大小，需要由App层通过接口告知
    private int mParentWidth = 64;
    private int mParentHeight = 64;

    /**
     * Set by surfaceCreated and surfaceChanged and cleared after surfaceDestroyed; while it is
     * null the full push sends nothing.
     */
    private SurfaceHolder mSurfaceHolder;
    private VideoConstant.ScaleMode mScaleMode = VideoConstant.ScaleMode.AspectFit;

    private PlayNotify mPlayNotify;

    /**
     * Weak, so the view never keeps the decoder alive; if it has been collected, every call
     * through it returns quietly. Null before the first successful HoldDecoderStaff and after any
     * unlink.
     */
    private WeakReference<HardDecodeWay> mWeakHard;
    /**
     * Set true only by release and reset by init; release does not unlink the stream.
     */
    private boolean mIsReleased = false;

    private OrientationType mOrientationType = OrientationType.Normal;
    private int mRotateAngle = 0;

    private boolean mIsVrStream = false;

    /**
     * Cached so HoldDecoderStaff can attach it even when it was set before any decoder existed.
     */
    private IVideoInfoCallback mVideoInfoCallback = null;
    /**
     * Guards link, unlink and release; notifySurfaceToDecoderStaff locks on this instead, so the
     * two are not mutually exclusive.
     */
    private Object mLockObject = new Object();

    public YSurfaceVideoViewExt(Context context) {
        // The application context is passed on, so the view never holds the Activity context it
        // was built with.
        super(context.getApplicationContext());
        init();
    }

    public YSurfaceVideoViewExt(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        init();
    }

    public YSurfaceVideoViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
        init();
    }

    public YSurfaceVideoViewExt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Detaches the play notify first; only when a holder is present does it also report the
     * surface as destroyed and clear the info callback. With no holder, only the play notify is
     * cleared.
     */
    private void notifyDecoderStaffToReleaseSurface() {

        if( mWeakHard == null ){
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface mWeakHard == null");
            return;
        }
        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if ( hardDecodeWay == null) {
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface hardDecodeWay == null");
            return;
        }
        hardDecodeWay.SetPlayNotify(null);
        if (mSurfaceHolder != null) {
            hardDecodeWay.OnSurfaceDestroyed(mSurfaceHolder.getSurface());
            hardDecodeWay.setVideoInfoCallback(null);
        } else {
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface mSurfaceHolder == null");
        }

    }

    /**
     * Only signals creation and passes no surface; the surface itself reaches the decoder in the
     * later surfaceChanged push.
     */
    private void notifySurfaceCreatedToDecoderStaff() {
        if (mWeakHard == null) {
            return;
        }
        VideoSurfaceListener videoSurfaceListener = mWeakHard.get();
        if (videoSurfaceListener == null) {
            return;
        }
        videoSurfaceListener.OnSurfaceCreated();
    }

    private void notifySurfaceRedrawToDecoderStaff() {
        if (mWeakHard == null) {
            return;
        }
        VideoSurfaceListener videoSurfaceListener = mWeakHard.get();
        if (videoSurfaceListener == null) {
            return;
        }
        videoSurfaceListener.OnSurfaceRedraw();
    }

    /**
     * Re-attaches the play notify and VR flag, then calls OnSurfaceCreated followed by
     * OnSurfaceChanged with all cached values. Decoder exceptions are logged and not rethrown, so
     * surface callbacks and setters never fail because of them.
     */
    private void notifySurfaceToDecoderStaff(boolean isSurfaceChanged) {
        synchronized (this) {
            if (mWeakHard != null && mSurfaceHolder != null) {
                HardDecodeWay hardDecodeWay = mWeakHard.get();
                if (hardDecodeWay == null) {
                    return;
                }

                try {
                    if (mSurfaceHolder != null) {
                        hardDecodeWay.SetPlayNotify(mPlayNotify);
                        hardDecodeWay.setVrStream(mIsVrStream);

                        hardDecodeWay.OnSurfaceCreated();
                        hardDecodeWay.OnSurfaceChanged(this, mSurfaceHolder.getSurface(), mWidth, mHeight,
                                mParentWidth, mParentHeight, mRotateAngle, mOrientationType, mScaleMode);
                    }
                } catch (Exception e) {
                    YMFLog.error(this, "[Render  ]", "notifySurfaceToDecoderStaff exception:" + YMFLog.stackTraceOf(e));
                }
            }
        }
    }

    @Override
    public void HoldDecoderStaff() {

        // The lookup uses the stored mStreamId, so linkToStream must set it first; if no decoder
        // is found, mWeakHard keeps whatever it held before.
        HardDecodeWay hardDecodeWay = VideoDecoderCenterExt.getDecoderStaff(mStreamId);
        YMFLog.info(this, "[Render  ]", "HoldDecoderStaff mStreamId:" + mStreamId + " hardDecodeWay:" + (hardDecodeWay != null));

        if (hardDecodeWay == null) {
            return;
        }

        mWeakHard = new WeakReference<HardDecodeWay>(hardDecodeWay);

        // Pushes at once, because the surface may already exist and no further surfaceChanged
        // would come to deliver it.
        notifySurfaceToDecoderStaff(false);

        hardDecodeWay.setVideoInfoCallback(mVideoInfoCallback);
    }

    @Override
    public VideoConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    /**
     * The performance level is ignored; there is one scale mode for every level.
     */
    @Override
    public VideoConstant.ScaleMode getScaleModeEx(int performanceLevel){
        return mScaleMode;
    }

    @Override
    public Bitmap getVideoScreenshot() {
        if (mWeakHard == null) {
            return null;
        }
        YMFLog.info(this, "[Render  ]", "getVideoScreenshot");
        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if (hardDecodeWay == null) {
            return null;
        }

        return hardDecodeWay.GetScreenShot();
    }

    @Override
    public Bitmap getVideoScreenshotExt(int performanceLevel) {
        return getVideoScreenshot();
    }

    @Override
    public YspVideoViewInfo getVideoViewInfo(long userId) {
        if( mWeakHard == null ){
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface mWeakHard == null");
            return null;
        }
        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if ( hardDecodeWay == null) {
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface hardDecodeWay == null");
            return null;
        }

        return hardDecodeWay.getVideoViewInfo(userId);
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFHardView;
    }

    @Override
    public void init() {
        try {
            YMFLog.info(this, "[Render  ]", "YSurfaceVideoView init");
            this.setFocusable(true);
            this.getHolder().addCallback(this);

            this.setBackgroundColor(Color.TRANSPARENT);

            mPlayNotify = new PlayNotify();
            mPlayNotify.Init();
            mIsReleased = false;

        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]", "YSurfaceVideoView failed init, exception:" + e.toString());
        }
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    @Override
    public void linkToStream(long userGroupId, long streamId) {
        YMFLog.info(this, "[Render  ]", "linktostream streamId:" + streamId + ", userGroupId:" + userGroupId);
        synchronized (mLockObject) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;

            if (mPlayNotify != null) {
                // Ends any earlier playback on the notify before it takes the new ids.
                mPlayNotify.EndPlay(false);
                mPlayNotify.setVideoIds(userGroupId, streamId);
            }

            // Registration comes before HoldDecoderStaff, which fetches the decoder for the id
            // that was just stored.
            VideoDecoderCenterExt.Link(mStreamId, this);
            HoldDecoderStaff();
            StateMonitor.instance().NotifyAddView(mStreamId, 0, VideoConstant.ViewType.SURFACE_VIDEO_VIEW, "YSurfaceVideoViewExt");

            ViewLiveStatManager.getInstace().notifyEventTime(0, 0);
        }
    }

    /**
     * Has an empty body, so no stream is linked through this path.
     */
    @Override
    public void linkToStreamExt(long userGroupId, long streamId, int performanceLevel) {

    }

    /**
     * Stores the size supplied by the app and pushes it together with the other cached values.
     */
    @Override
    public void onParentSizeChanged(int width, int height) {
        YMFLog.info(this, "[Render  ]", "onParentSizeChanged width:" + width + " height:" + height);
        mParentWidth = width;
        mParentHeight = height;

        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void release() {
        YMFLog.info(this, "[Render  ]", "YSurfaceVideoView release");
        synchronized (mLockObject) {
            try {
                mIsReleased = true;
                if (mPlayNotify != null) {
                    mPlayNotify.Release();
                    mPlayNotify = null;
                }
            } catch (Exception ex) {
                YMFLog.error(YSurfaceVideoViewExt.this, "[Render  ]", "release playNotify exception:" + ex.getMessage());

            }

        }
    }

    @Override
    public void setOrientation(OrientationType orientationType, int rotateAngle, boolean enableGestureReverse) {

        YMFLog.info(this, "[Render  ]", "setOrientation orientationType:" + orientationType + " rotateAngle:"
                + rotateAngle);

        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;

        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner playListner) {
        mPlayNotify.setPlayListner(playListner);
    }

    @Override
    public void stopRender() {

    }

    @Override
    public boolean setScaleMode(VideoConstant.ScaleMode v) {
        YMFLog.info(this, "[Render  ]", "setScaleMode:" + v);
        mScaleMode = v;

        notifySurfaceToDecoderStaff(false);

        return true;
    }

    @Override
    public boolean setScaleModeEx(int performanceLevel, VideoConstant.ScaleMode v){
        YMFLog.info(this, "[Render  ]", "setScaleMode:" + v);
        mScaleMode = v;

        notifySurfaceToDecoderStaff(false);

        return true;
    }

    @Override
    public void setVideoInfoCallback(IVideoInfoCallback IVideoInfoCallback) {
        mVideoInfoCallback = IVideoInfoCallback;

        if( mWeakHard == null ){
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface mWeakHard == null");
            return;
        }
        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if ( hardDecodeWay == null) {
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface hardDecodeWay == null");
            return;
        }
        hardDecodeWay.setVideoInfoCallback(IVideoInfoCallback);
    }

    @Override
    public void setVrStream(boolean v) {
        mIsVrStream = v;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        YMFLog.info(this, "[Render  ]", "surfaceChanged streamId:" + mStreamId + " userGroupId:" + mUserGroupId + " width:" + width + " height:" + height);

        mSurfaceHolder = holder;
        mWidth = width;
        mHeight = height;

        notifySurfaceToDecoderStaff(true);
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        notifySurfaceCreatedToDecoderStaff();
        YMFLog.info(this, "[Render  ]", "surfaceCreated streamId:"+ mStreamId + ", userGroupId:" + mUserGroupId);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YMFLog.info(this, "[Render  ]", "surfaceDestroyed streamId:" + mStreamId + ", userGroupId:" + mUserGroupId);

        mSurfaceHolder = holder;

        notifyDecoderStaffToReleaseSurface();
        mSurfaceHolder = null;
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public void unLinkFromStream() {
        YMFLog.info(this, "[Render  ]", "unlinktostream no param, mStreamId:" + mStreamId);
        synchronized (mLockObject) {
            notifyDecoderStaffToReleaseSurface();
            VideoDecoderCenterExt.Unlink(mStreamId);
            if (mPlayNotify != null) {
                mPlayNotify.EndPlay(true);
            }
            mWeakHard = null;
            StateMonitor.instance().NotifyRemoveView(mStreamId);

            ViewLiveStatManager.getInstace().notifyEventTime(4, 0);
        }
    }

    @Override
    public void unLinkFromStreamExt(long userGroupId, long streamId, int performanceLevel) {
        unLinkFromStream(userGroupId, streamId);
    }

    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {

        YMFLog.info(this, "[Render  ]", "unlinktostream streamId:" + streamId + ", userGroupId:" + userGroupId);
        synchronized (mLockObject) {
            notifyDecoderStaffToReleaseSurface();
            VideoDecoderCenterExt.Unlink(streamId);
            if (mPlayNotify != null) {
                mPlayNotify.EndPlay(true);
            }
            mWeakHard = null;
            StateMonitor.instance().NotifyRemoveView(mStreamId);

            ViewLiveStatManager.getInstace().notifyEventTime(4, 0);
        }
    }

    @Override
    public YYRenderFrameBuffer getRenderFrameBuffer() {
        return null;
    }
}
