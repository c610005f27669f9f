/*
 * A TextureView that shows one decoded video stream. It wraps its SurfaceTexture in a Surface and
 * hands that surface to the hardware decoder found for the linked stream, together with its own
 * size, its parent's size, rotation, orientation and scale mode. The decoder is held only through
 * a weak reference, and each later change to geometry or mode re-sends the full set of values
 * through notifySurfaceToDecoderStaff. The hand-off needs both a decoder and a surface, so
 * whichever of linking and texture availability happens second triggers it. Unlinking or
 * destroying the texture detaches the play notifier and the surface from the decoder.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.yy.videoplayer.decoder.HardDecodeWay;
import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.VideoDecoderCenterExt;
import com.yy.videoplayer.decoder.VideoSurfaceListener;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.YMFLog;

import java.lang.ref.WeakReference;

public class YTextureVideoViewExt extends TextureView implements
        YSpVideoView, TextureView.SurfaceTextureListener, YLightweightVideoViewExt {

    /**
     * Notifier given to the decoder while a surface is attached. It is created in init, ended on
     * every link and unlink, and set to null by release.
     */
    private PlayNotify mPlayNotify;
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private Surface mSurface;
    /**
     * Texture size in pixels; it stays at 64x64 until the first texture callback.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Size of the containing view, updated only by onParentSizeChanged; it starts at 64x64.
     */
    private int mParentWidth;
    private int mParentHeight;
    private VideoConstant.ScaleMode mScaleMode;
    private OrientationType mOrientationType;
    private int mRotateAngle;
    /**
     * Null before linking and after unlinking, and its referent can be cleared at any time, so
     * every use re-checks get().
     */
    private WeakReference<HardDecodeWay> mWeakHard;
    private long mUserGroupId;
    private long mStreamId;
    boolean mIsReleased = false;

    /**
     * Kept so that a decoder fetched later in HoldDecoderStaff still receives a callback that was
     * set before linking.
     */
    private IVideoInfoCallback mVideoInfoCallback = null;

    public YTextureVideoViewExt(Context context) {
        super(context.getApplicationContext());
        mWidth = 64;
        mHeight = 64;
        mParentWidth = 64;
        mParentHeight = 64;
        mScaleMode = VideoConstant.ScaleMode.AspectFit;
        mOrientationType = OrientationType.Normal;
        mRotateAngle = 0;
        init();
    }

    /**
     * The decoder's play notifier is always cleared. The surface-destroyed call and the clearing
     * of the video info callback happen only while this view still owns a surface.
     */
    private void notifyDecoderStaffToReleaseSurface() {
        if (null == mWeakHard) {
            return;
        }

        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if (null == hardDecodeWay) {
            return;
        }

        hardDecodeWay.SetPlayNotify(null);
        if (null != mSurface) {
            hardDecodeWay.OnSurfaceDestroyed(mSurface);
            hardDecodeWay.setVideoInfoCallback(null);
        }
    }

    private void notifySurfaceToDecoderStaff(boolean isFirstSurface) {
        if (null != mWeakHard && null != mSurface) {
            HardDecodeWay hardDecodeWay = mWeakHard.get();
            if (null == hardDecodeWay) {
                return;
            }

            // Re-attaches the notifier, undoing the null set by
            // notifyDecoderStaffToReleaseSurface, before the surface calls below.
            hardDecodeWay.SetPlayNotify(mPlayNotify);

            // The decoder gets the created signal before the changed call carrying the geometry.
            notifySurfaceCreatedToDecoderStaff();
            // Pass the current surface geometry, orientation and scale mode to the decoder
            hardDecodeWay.OnSurfaceChanged(this, mSurface, mWidth, mHeight, mParentWidth,
                    mParentHeight, mRotateAngle, mOrientationType, mScaleMode);
        }
    }

    private void notifySurfaceCreatedToDecoderStaff() {
        if (null == mWeakHard) {
            return;
        }

        VideoSurfaceListener videoSurfaceListener = mWeakHard.get();
        if (null == videoSurfaceListener) {
            return;
        }

        videoSurfaceListener.OnSurfaceCreated();
    }

    /**
     * Called by both texture callbacks right after each surface hand-off.
     */
    private void notifySurfaceRedrawToDecoderStaff() {
        if (null == mWeakHard) {
            return;
        }

        VideoSurfaceListener videoSurfaceListener = mWeakHard.get();
        if (null == videoSurfaceListener) {
            return;
        }

        videoSurfaceListener.OnSurfaceRedraw();
    }

    /**
     * Looks up the decoder by mStreamId, which linkToStream assigns just before calling this. If
     * no decoder exists for the stream yet, mWeakHard keeps its previous value.
     */
    @Override
    public void HoldDecoderStaff() {
        HardDecodeWay hardDecodeWay = VideoDecoderCenterExt
                .getDecoderStaff(mStreamId);
        if (null != hardDecodeWay) {
            mWeakHard = new WeakReference<HardDecodeWay>(hardDecodeWay);
            notifySurfaceToDecoderStaff(false);
            hardDecodeWay.setVideoInfoCallback(mVideoInfoCallback);
        }
    }

    @Override
    public VideoConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    /**
     * surfaceIndex is ignored; the view keeps a single scale mode.
     */
    @Override
    public VideoConstant.ScaleMode getScaleModeEx(int surfaceIndex) {
        return mScaleMode;
    }

    @Override
    public Bitmap getVideoScreenshot() {
        if (null == mWeakHard) {
            return null;
        }

        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if (null == hardDecodeWay) {
            return null;
        }

        return hardDecodeWay.GetScreenShot();
    }

    @Override
    public Bitmap getVideoScreenshotExt(int surfaceIndex) {
        return getVideoScreenshot();
    }

    /**
     * Returns null until a decoder is held; the stream id is passed through unchanged.
     */
    @Override
    public YspVideoViewInfo getVideoViewInfo(long streamId) {

        if (null == mWeakHard) {
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface mWeakHard == null");
            return null;
        }

        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if (null == hardDecodeWay) {
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface hardDecodeWay == null");
            return null;
        }
        return hardDecodeWay.getVideoViewInfo(streamId);
    }

    @Override
    public ViewType getViewType() {
        return ViewType.TXHardView;
    }

    /**
     * The listener is registered outside the try block, so it stays set even if notifier setup
     * throws. In that case mPlayNotify may remain null.
     */
    @Override
    public void init() {
        setSurfaceTextureListener(this);

        try {
            setFocusable(true);
            // Fully transparent ARGB.
            setBackgroundColor(0x00000000);

            mPlayNotify = new PlayNotify();
            mPlayNotify.Init();

            mIsReleased = false;
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]", "failed to init notifier, exception:"
                    + e.toString());
        }
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    @Override
    public void linkToStream(long userGroupId, long streamId) {
        YMFLog.info(this, "[Render  ]", "linktostream streamId:" + streamId
                + ", userGroupId:" + userGroupId);
        mUserGroupId = userGroupId;
        mStreamId = streamId;

        // EndPlay(false) closes the previous playback before the notifier is tagged with the new
        // ids; the unlink paths pass true instead.
        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(false);
            mPlayNotify.setVideoIds(mUserGroupId, streamId);
        }

        // Registers this view for the stream before HoldDecoderStaff looks up the decoder.
        VideoDecoderCenterExt.Link(streamId, this);
        HoldDecoderStaff();

        // Reports a timing event; both unlink paths report 4 with the same second argument.
        ViewLiveStatManager.getInstace().notifyEventTime(0, 1);
    }

    @Override
    public void linkToStreamExt(long userGroupId, long streamId, int surfaceIndex) {
    }

    /**
     * The new parent size reaches the decoder at once if a decoder and a surface are both present.
     * Otherwise it is only stored and sent at the next hand-off.
     */
    @Override
    public void onParentSizeChanged(int width, int height) {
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
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
            int height) {
        // A new Surface is made each time the texture becomes available and is released in
        // onSurfaceTextureDestroyed.
        mSurface = new Surface(surface);
        YMFLog.info(this, "[Render  ]", "SurfaceTextureAvailable streamId:"
                + mStreamId + ", userGroupId:" + mUserGroupId + ",width:"
                + width + ",height:" + height);
        mWidth = width;
        mHeight = height;

        notifySurfaceToDecoderStaff(true);
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        YMFLog.info(this, "[Render  ]", "SurfaceTextureDestroyed streamId:"
                + mStreamId + ", userGroupId:" + mUserGroupId);
        notifyDecoderStaffToReleaseSurface();
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
            int height) {
        YMFLog.info(this, "[Render  ]", "Texture width:" + width + ",height:" + height);
        mWidth = width;
        mHeight = height;

        // A resize re-sends the full geometry, not only the new width and height.
        notifySurfaceToDecoderStaff(true);
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Only sets the flag and frees the notifier. The stream link and the surface are left as they
     * are.
     */
    @Override
    public void release() {
        try {
            mIsReleased = true;
            if (mPlayNotify != null) {
                mPlayNotify.Release();
                mPlayNotify = null;
            }
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]", "release exception:" + e.getMessage());
        }

    }

    /**
     * The mirror flag is not stored or forwarded.
     */
    @Override
    public void setOrientation(OrientationType type, int rotateAngel, boolean mirror) {
        mOrientationType = type;
        mRotateAngle = rotateAngel;

        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner cb) {
        mPlayNotify.setPlayListner(cb);
    }

    /**
     * Always returns true; the mode is stored even when no decoder is held and is sent at the next
     * hand-off.
     */
    @Override
    public boolean setScaleMode(VideoConstant.ScaleMode mode) {
        mScaleMode = mode;

        notifySurfaceToDecoderStaff(false);

        return true;
    }

    @Override
    public boolean setScaleModeEx(int surfaceIndex, VideoConstant.ScaleMode mode) {
        mScaleMode = mode;

        notifySurfaceToDecoderStaff(false);

        return true;
    }

    /**
     * The callback is stored before the decoder checks, so it is kept even when there is nothing
     * to forward it to yet.
     */
    @Override
    public void setVideoInfoCallback(IVideoInfoCallback videoInfoCallback) {

        mVideoInfoCallback = videoInfoCallback;

        if (null == mWeakHard) {
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface mWeakHard == null");
            return;
        }

        HardDecodeWay hardDecodeWay = mWeakHard.get();
        if (null == hardDecodeWay) {
            YMFLog.error(this, "[Render  ]", "notifyDecoderStaffToReleaseSurface hardDecodeWay == null");
            return;
        }
        hardDecodeWay.setVideoInfoCallback(videoInfoCallback);
    }

    @Override
    public void setVrStream(boolean isVrStream) {
    }

    @Override
    public void stopRender() {
    }

    /**
     * The surface is detached before Unlink. Unlink uses the streamId argument, not mStreamId, and
     * mStreamId keeps its last value.
     */
    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {
        notifyDecoderStaffToReleaseSurface();
        VideoDecoderCenterExt.Unlink(streamId);

        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }

        mWeakHard = null;
        ViewLiveStatManager.getInstace().notifyEventTime(4, 1);
        YMFLog.info(this, "[Render  ]", "unlinktostream streamId:" + streamId
                + ", userGroupId:" + userGroupId);
    }

    /**
     * surfaceIndex is ignored.
     */
    @Override
    public void unLinkFromStreamExt(long userGroupId, long streamId, int surfaceIndex) {
        unLinkFromStream(userGroupId, streamId);
    }

    /**
     * This view keeps no frame buffer; frames go through the Surface given to the decoder.
     */
    @Override
    public YYRenderFrameBuffer getRenderFrameBuffer() {
        return null;
    }

    /**
     * Same sequence as the two-argument unlink, but it uses the stream id saved by linkToStream.
     */
    @Override
    public void unLinkFromStream() {
        YMFLog.info(this, "[Render  ]", "unlinktostream no param,streamId:" + mStreamId);
        notifyDecoderStaffToReleaseSurface();
        VideoDecoderCenterExt.Unlink(mStreamId);

        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }

        mWeakHard = null;
        ViewLiveStatManager.getInstace().notifyEventTime(4, 1);
    }

    /**
     * Every constructor passes the application context to the superclass and sets the same
     * defaults before init.
     */
    public YTextureVideoViewExt(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        mWidth = 64;
        mHeight = 64;
        mParentWidth = 64;
        mParentHeight = 64;
        mScaleMode = VideoConstant.ScaleMode.AspectFit;
        mOrientationType = OrientationType.Normal;
        mRotateAngle = 0;
        init();
    }

    public YTextureVideoViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        mWidth = 64;
        mHeight = 64;
        mParentWidth = 64;
        mParentHeight = 64;
        mScaleMode = VideoConstant.ScaleMode.AspectFit;
        mOrientationType = OrientationType.Normal;
        mRotateAngle = 0;
        init();
    }

    public YTextureVideoViewExt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
        mWidth = 64;
        mHeight = 64;
        mParentWidth = 64;
        mParentHeight = 64;
        mScaleMode = VideoConstant.ScaleMode.AspectFit;
        mOrientationType = OrientationType.Normal;
        mRotateAngle = 0;
        init();
    }

}
