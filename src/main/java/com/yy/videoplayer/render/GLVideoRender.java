/*
 * Draws decoded video frames from a YYRenderFrameBuffer onto a GLSurfaceView and reports playback
 * statistics. onSurfaceCreated rebuilds the VideoShader and Monitor on the GL thread, and
 * onSurfaceChanged sizes the viewport and Monitor. onDrawFrame clears the screen, uploads the
 * current frame when it is new or a repaint is pending, then has the Monitor redraw. Setters store
 * scale mode, orientation, stream ids and a stop flag, which the callbacks read later. Render
 * notifications are batched and flushed to YYVideoLibMgr, and counters drive the first-frame,
 * frame-rate and smoothness reports.
 */
package com.yy.videoplayer.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.yy.videoplayer.decoder.CatchError;
import com.yy.videoplayer.decoder.Monitor;
import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.SmoothnessCounter;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.VideoShader;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.YMFLog;
import com.yy.videoplayer.videoview.YSpVideoView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRender implements GLSurfaceView.Renderer {

    /**
     * The notify batch is flushed once the pts span from its oldest entry reaches this value or
     * the batch holds kNofifySizeGap entries.
     */
    static final long kNotifyTimeGap = 500;
    static final int kNofifySizeGap = 15;
    PlayNotify playNotify;

    private YYRenderFrameBuffer mFrameBuffer;

    VideoConstant.ScaleMode mScaleMode = VideoConstant.ScaleMode.AspectFit;
    YSpVideoView.OrientationType mOrientationType = YSpVideoView.OrientationType.Normal;
    int mRotateAngle = 0; // unit: angle
    private VideoShader mVideoShader;
    private Monitor mMonitor;
    /**
     * Built with a 5*1000 window and fed timestamps from System.currentTimeMillis in onDrawFrame.
     */
    private SmoothnessCounter mSmoothnessCounter = new SmoothnessCounter(5*1000);

    /**
     * Set by onSurfaceChanged so the next draw uploads the frame even when the buffer reports
     * nothing new, and cleared after that upload.
     */
    private boolean mNeedRepaint = false;
    private long mUserGroupId = 0;
    private long mStreamId = 0;

    /**
     * Counts uploaded frames: 0 before the first upload triggers the header stat, and 1 right
     * after it triggers the first-rendered notice.
     */
    private long mVideoDataCnt = 0;
    private long mRenderFailCnt = 0;

    /**
     * mRenderCnt counts uploads inside a window of 1000 ticks that starts at mLastTime.
     */
    private int     mRenderCnt = 0;
    private long    mCurTime = 0;
    private long    mLastTime = 0;

    private boolean mFirstFrameSeeFlag = false;

    /**
     * Set by destroy and stopRender and cleared only by init(); while set, onDrawFrame returns
     * before any GL call.
     */
    private boolean mStopRender = false;
    private static final int VIDEO_DATA_LOG = 500;

    private final String mRenderName = "GLThread " + "YYSDKGLVideoRender";
    private ArrayList<VideoRenderNotify> mVideoRenderNotifys = new ArrayList<VideoRenderNotify>();

    /**
     * Only the frame buffer is built here, because the shader and Monitor need the GL context and
     * are created in onSurfaceCreated.
     */
    public GLVideoRender(final PlayNotify notify, boolean enable_420sp) {
        super();
        playNotify = notify;
        mFrameBuffer = new YYRenderFrameBuffer(enable_420sp);
    }

    /**
     * Replaces the notify target and swaps in a fresh frame buffer built from enable_420sp.
     */
    public void init(final PlayNotify notify,boolean enable_420sp) {
        playNotify = notify;
        mFrameBuffer = new YYRenderFrameBuffer(enable_420sp);
    }

    /**
     * Returns null when the frame buffer cannot supply an RGB565 picture; otherwise the pixels are
     * copied into a new Bitmap of the picture's size.
     */
    public Bitmap getBitmap() {
        YYRenderFrameBuffer.RGB565ImageWithNoPadding bmpImage = new YYRenderFrameBuffer.RGB565ImageWithNoPadding();
        if (!mFrameBuffer.GetCurrentPictureDataRGB565(bmpImage)) {
            return null;
        }

        Bitmap bmp = Bitmap.createBitmap(bmpImage.mWidth, bmpImage.mHeight, Bitmap.Config.RGB_565);
        if (bmp != null) {
            bmp.copyPixelsFromBuffer(ByteBuffer.wrap(bmpImage.mData));
        } else {
            YMFLog.error(this, "[Render  ]", "Bitmap.createBitmap failed!");
        }

        return bmp;
    }

    /**
     * The Monitor is destroyed first because its destroy call reads the shader's position and
     * texture handles; freeing the shader first would leave mVideoShader null there.
     */
    private void destroy() {
        mStopRender = true;

        if (null != mMonitor) {
            mMonitor.destroy(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle);
            mMonitor = null;
        }
        if (null != mVideoShader) {
            mVideoShader.destroy();
            mVideoShader = null;
        }
    }


    /**
     * The new entry is added before the check, so it counts toward the size. Example: oldest
     * queued pts 1000 and a new pts 1400 with 5 entries gives a span of 400, so the method
     * returns; a new pts of 1500 gives a span of 500, so the whole batch is flushed.
     */
    private void onVideoRenderNotify(long groupId, long streamId, long framePts, long renderTimeGap, long decodeTimeStamp) {

        if (mVideoRenderNotifys == null) {
            return;
        }
        mVideoRenderNotifys.add(new VideoRenderNotify(groupId, streamId, framePts, renderTimeGap, decodeTimeStamp));

        Iterator<VideoRenderNotify> iter = mVideoRenderNotifys.iterator();
        if (iter.hasNext()) {
            VideoRenderNotify firstNotify = iter.next();
            if ((framePts - firstNotify.mPts < kNotifyTimeGap)
                    && mVideoRenderNotifys.size() < kNofifySizeGap) { // Avoid too frequent callbacks. Limit the size and interval.
                return;
            }
        }

        // The same list instance is handed over and emptied right after the call returns.
        YYVideoLibMgr.instance().onVideoRenderNotify(mVideoRenderNotifys);
        mVideoRenderNotifys.clear();
    }

    /**
     * Renames a GL thread to mRenderName followed by the thread id.
     */
    private void setThreadName() {
        Thread curThread = Thread.currentThread();
        String curThreadName = curThread.getName();
        String wantName = mRenderName + " " + curThread.getId();
        // The equality check skips setName when a new surface is created on a thread that already
        // has this name.
        if (curThreadName.startsWith("GLThread") && !curThreadName.equals(wantName)) {
            curThread.setName(wantName);
        }
    }

    /**
     * Video orientation
     * @param type Orientation type
     * @param angle Rotation angle
     */
    public void setOrientation(YSpVideoView.OrientationType type, int angle, boolean mirror) {
        mOrientationType = type;
        mRotateAngle = angle;
        // mMonitor is null before the first surface exists; onSurfaceChanged later reapplies the
        // stored type and angle, always with mirror true, because mirror is not stored.
        if( mMonitor != null) {
            mMonitor.setOrientation(mOrientationType, mRotateAngle, mirror);
        }
    }

    /**
     * Applied to the Monitor in the next onSurfaceChanged and in each upload's
     * updateRenderSizeIfNeed; the result is always true.
     */
    public boolean setScaleMode(VideoConstant.ScaleMode mode) {
        mScaleMode = mode;
        return true;
    }

    /**
     * The ids are also kept here for first-frame, render and smoothness notifications.
     */
    public void linkToStream(long groupId, long streamId) {
        mUserGroupId = groupId;
        mStreamId = streamId;
        mFrameBuffer.linkToStream(groupId, streamId);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mStopRender) {
            YMFLog.info(this, "[Render  ]", "onDrawFrame has stopRender.");
            return;
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // hasFrame is read before getFrame; together with setFrameRendered at the end of the draw,
        // it decides whether this draw uploads.
        boolean frameChanged = mFrameBuffer.hasFrame();
        ByteBuffer modeBuffer = mFrameBuffer.getFrame();
        if( (null != modeBuffer) && (frameChanged || mNeedRepaint)) {
            ViewLiveStatManager.getInstace().reportFrameEvent(0);

            if (mVideoDataCnt == 0) {
                ViewLiveStatManager.getInstace().notifyEventTime(2, 3,
                        new ViewLiveStatManager.StatVideoHeaderInfo(mFrameBuffer.getWidth(), mFrameBuffer.getHeight()));
            }
            // The post-increment makes this log on the 1st, 501st, 1001st upload and so on.
            if (mVideoDataCnt++ % VIDEO_DATA_LOG == 0) {
                YMFLog.info(this, "[Render  ]", "GLVideoRender onDrawFrame frame count:" + mVideoDataCnt);
            }

            if (null != playNotify) {
                playNotify.DrawNotify();
            }

            // The flag is never reset, so the first-frame notice fires once for this renderer,
            // even across surface recreation.
            if (!mFirstFrameSeeFlag) {
                YYVideoLibMgr.instance().onFirstFrameSeeNotify(mStreamId, mFrameBuffer.getCurFramePts(), mFrameBuffer.getWidth(), mFrameBuffer.getHeight());
                mFirstFrameSeeFlag = true;
            }

            // Frames flagged as missed are only logged and never queued for render notification.
            if (mFrameBuffer.getMissRenderFlag()) {
                YMFLog.info(this, "[Render  ]", "YCustomGLVideoView getMissRenderFlag true pts:"+ mFrameBuffer.getCurFramePts()
                        + " decode:"+ mFrameBuffer.getLastDecodeTimeStamp() + "/" + TimeUtil.getTickCountLong());
            } else {
                onVideoRenderNotify(mUserGroupId, mStreamId, mFrameBuffer.getCurFramePts(), TimeUtil.getTickCountLong(),
                        mFrameBuffer.getLastDecodeTimeStamp());

            }
            // The branch below picks the upload path by format: 0 as bytes at the Y-plane size, 3
            // as 5-6-5 shorts at the frame size, 4 as an error, and any other value as YUV.
            mNeedRepaint = false;

            int frameFormat = mFrameBuffer.getFrameFormat();
            mMonitor.setRenderFormat(mVideoShader.mFormat, frameFormat);
            mMonitor.updateRenderSizeIfNeed(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(),
                    mFrameBuffer.getPixWidth(), mScaleMode);
            if (0 == frameFormat) { /// RGB
                mMonitor.updateAsRGB(
                        mFrameBuffer.getWidthY(), mFrameBuffer.getHeightY(),
                        GLES20.GL_UNSIGNED_BYTE, modeBuffer);
            } else if (3 == frameFormat) {
                mMonitor.updateAsRGB(
                        mFrameBuffer.getWidth(), mFrameBuffer.getHeight(),
                                   GLES20.GL_UNSIGNED_SHORT_5_6_5, modeBuffer);
            } else if ( 4 != frameFormat) { /// YUV
                mMonitor.updateAsYUV(mFrameBuffer);
            } else {
                YMFLog.error(this, "[Render  ]", "GLVideoRender UNKNOWN FRAME FORMAT");
            }
            ViewLiveStatManager.getInstace().reportFrameEvent(1);

            // Checked after the upload, so the value 1 marks the first frame that actually reached
            // the Monitor.
            if (mVideoDataCnt == 1) {
                StateMonitor.NotifyFirstFrameRendered(mStreamId, TimeUtil.getTickCount());

                ViewLiveStatManager.getInstace().notifyEventTime(3, 4);
            }

            long cur = System.currentTimeMillis();
            // When the counter reports a completed window, the variation coefficient is computed,
            // reset and reported with the counter's interval.
            if (mSmoothnessCounter.RenderOneFrame(mStreamId, cur)) {
                double coefficient = mSmoothnessCounter.ComputeCoefficientOfVariationAndReset();
                YYVideoLibMgr.instance().onCoefficientOfVariationOfRenderInterval(mUserGroupId,
                        mStreamId, mSmoothnessCounter.GetIntervalMilliTs(), coefficient);
            }
            mRenderCnt++;
            mCurTime = TimeUtil.getTickCountLong();
            // The first upload opens the window. Once 1000 ticks have passed, the count is
            // reported as the frame rate and both the count and the window restart.
            if (mLastTime == 0) {
                mLastTime = mCurTime;
            }
            if ((mCurTime - mLastTime >= 1000)) {
                StateMonitor.instance().NotifyRenderFrameRate(mStreamId, mRenderCnt);
                mLastTime = mCurTime;
                mRenderCnt = 0;
            }
        } else {
            // A null buffer counts as a failure. An existing but unchanged frame is a normal idle
            // draw and is not counted.
            if (modeBuffer == null) {
                ViewLiveStatManager.getInstace().reportDecError(0);
                if (mRenderFailCnt++ % VIDEO_DATA_LOG == 0) {
                    YMFLog.info(this, "[Render  ]", "GLVideoRender onDrawFrame failed, frameChanged:" + frameChanged + ", count:" + mRenderFailCnt);
                }
            }
        }

        // Runs on every draw that was not stopped, so the last uploaded texture is redrawn after
        // glClear even without a new frame.
        mMonitor.refresh(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle,
                mVideoShader.mSampleY, mVideoShader.mSampleU, mVideoShader.mSampleV);

        mFrameBuffer.setFrameRendered();

        CatchError.catchError("onDrawFrame");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        YMFLog.info(this, "[Render  ]", "GLVideoRender surface changed width:" + width + " height:"+ height);
        GLES20.glViewport(0, 0, width, height);
        mMonitor.setSize(width, height, mScaleMode);
        mMonitor.setOrientation(mOrientationType, mRotateAngle, true);
        mNeedRepaint = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        YMFLog.info(this, "[Render  ]", "GLVideoRender surface created");
        setThreadName();
        // destroy releases the shader and Monitor from any earlier surface before init builds new
        // ones on the current context; init also clears the stop flag that destroy set.
        destroy();
        init();

        // Restarts smoothness measurement so intervals do not span the surface recreation.
        mSmoothnessCounter.ResetToInitialState();
    }

    private void init() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        mVideoShader = new VideoShader();
        mVideoShader.use();
        mMonitor = new Monitor(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, 1f, -1f, 0f);
        GLOESReport();

        mStopRender = false;
    }

    public VideoConstant.ScaleMode getScaleMode() {
        return this.mScaleMode;
    }

    public void stopRender(){
        YMFLog.info(this, "[Render  ]", "stopRender...");
        mStopRender = true;
    }

    public void release() {
        mFrameBuffer.release();
    }

    public YYRenderFrameBuffer getRenderFrameBuffer(){
        return mFrameBuffer;
    }

    private void GLOESReport() {
    }

    public void unLinkFromStream(long userId, long streamId){
        mFrameBuffer.unLinkFromStream(userId, streamId);

    }

    /**
     * Counts consecutive slow frames. mInterval is 1000/fps and mCount is fps*2, so fps 25 gives
     * 40 and 50; an fps of 0 throws ArithmeticException in integer division.
     */
    private class RenderSlowStatistics {

        private int mCount = 0;
        private long mInterval = 0;
        private long mStart = 0;
        private long mMin = 50;
        private int mCurrent = 0;

        public RenderSlowStatistics(int fps, long min) {
            mInterval = 1000 / fps;
            mCount = fps * 2;
            mMin = min;
        }

        public void start() {
            mStart = SystemClock.elapsedRealtime();
        }

        /**
         * A frame is slow only if the time since start() exceeds mInterval and reaches mMin. With
         * fps 25 and min 50, a diff of 45 is not slow and resets the run; after mCount+1 slow
         * frames in a row, the run also resets.
         */
        public void statistics() {
            long diff = SystemClock.elapsedRealtime() - mStart;
            if (diff > mInterval && diff >= mMin) {
                ++mCurrent;
                if ( mCurrent > mCount) {
                    mCurrent = 0;
                }
            } else {
                mCurrent = 0;
            }
        }
    }
}
