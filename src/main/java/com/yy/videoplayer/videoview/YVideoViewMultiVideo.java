/*
 * Draws several decoded video streams as tiles on one SurfaceView, using a Canvas and per-tile
 * Bitmaps, from a dedicated looper thread. Surface callbacks, VsyncRelay ticks and public requests
 * (link, unlink, scale mode, layout, listener, screenshot) are posted to RenderHandler, which runs
 * the matching handle methods on that thread. Each tile index owns a slot in parallel arrays: a
 * native view handle, a direct pixel buffer, a Bitmap, a draw rectangle, stream ids and
 * statistics. On every second vsync the background and each tile whose stream id is not -1 are
 * drawn in one lockCanvas/unlockCanvasAndPost pass. initThread must start the thread, and messages
 * are accepted only once run has finished init; release posts MSG_QUIT, and the thread's exit runs
 * deInit.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.stat.YMFPlayerUsrBehaviorStat;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as three things at once: a SurfaceHolder.Callback that forwards surface lifecycle events,
 * the Runnable body of the render thread, and a VsyncRelay.VsyncNotifier that receives display
 * ticks.
 */
public class YVideoViewMultiVideo extends SurfaceView implements SurfaceHolder.Callback, Runnable, VsyncRelay.VsyncNotifier, YSpVideoView {   //视频渲染画布
    /**
     * Values for Message.what sent to mHandler; handleMessage switches on them, so each must stay
     * distinct from every other code.
     */
    private static final int MSG_GET_SCREENSHOT = 6;
    public static final int MSG_QUIT = 0;
    private static final int MSG_SET_ORIENTATION = 10;
    private static final int MSG_SET_PLAYLISTENER = 7;
    private static final int MSG_SET_SCALEMODE = 5;
    private static final int MSG_SURFACE_CHANGED = 3;
    private static final int MSG_SURFACE_CREATED = 2;
    private static final int MSG_SURFACE_DESTROYED = 4;
    private static final int MSG_SURFACE_REDRAWNEEDED = 1;
    private static final int MSG_UPDATE_LAYOUT = 14;
    private static final int MSG_VSYNC_ARRIVED = 11;
    public static final String TAG = "YVideoViewMultiVideo";
    /**
     * State values handed to the native SetSurfaceState by handleSurfaceCreated and
     * handleSurfaceDestroyed.
     */
    private static final int kSurfaceCreated = 0;
    private static final int kSurfaceDestroyed = 1;
    /**
     * Quarter-turn counts 0 to 3 for the angles in their names; setRotateAngle passes its argument
     * through unchanged.
     */
    public static final int kRotateAngle0 = 0;
    public static final int kRotateAngle90 = 1;
    public static final int kRotateAngle180 = 2;
    public static final int kRotateAngle270 = 3;

    public static final int kScaleModeFillParent   = 0;     //按照容器区域，拉伸视频到合适大小。

    public static final int kScaleModeAspectFit    = 1;     //按照容器区域，保持视频比例的同时，合适的显示整个视频。

    public static final int kScaleModeClipToBounds = 2;     //按照容器区域，保持视频比例的同时，尽可能占领整个区域，并适当裁剪视频。

    /**
     * Further message codes; these share the same number space as the ones above.
     */
    private static final int MSG_LINKTOSTREAM = 8;
    private static final int MSG_LINKTOSTREAMEXT = 12;
    private static final int MSG_UNLINKTOSTREAM = 9;
    private static final int MSG_UNLINKTOSTREAMEXT = 13;

    /**
     * Last color given to setClearColor, kept alongside the values pushed to each native view.
     */
    private int bgColor = 0;




    /**
     * Payload for MSG_SET_SCALEMODE, pairing the requested mode with the tile it applies to.
     */
    private class ScaleModeInfo{
        public VideoConstant.ScaleMode mode;
        public int videoIndex;
        public ScaleModeInfo(VideoConstant.ScaleMode mode, int videoIndex){
            this.mode = mode;
            this.videoIndex = videoIndex;
        }
    }
    /**
     * Filled on the render thread by handleGetScreenShot and read by getVideoScreenshotExt after
     * its wait returns; isSuccess stays false unless every field was set.
     */
    private static class ScreenShotInfo{
        public int width;
        public int height;
        //视频帧数据
        public Buffer pixelBuffer;
        public boolean isSuccess;
        public int videoIndex;
    }
    /**
     * Payload for the link and unlink messages, carrying both ids and the target tile.
     */
    private static class StreamInfo{
        public long userGroupId;
        public long streamId;
        public int videoIndex;
    }
    /**
     * Holds the view only through a WeakReference; once the view is gone, every message except
     * MSG_QUIT is logged and dropped.
     */
    private static class RenderHandler extends Handler {
        private WeakReference<YVideoViewMultiVideo> mWeakWay;
        public RenderHandler(YVideoViewMultiVideo mRender) {
            mWeakWay = new WeakReference<>(mRender);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            // Handled before the view lookup so the looper can still be stopped after the view is
            // collected; quitting makes Looper.loop in run return, and that triggers deInit and
            // wakes release.
            if (what == MSG_QUIT) {
                Looper looper = Looper.myLooper();
                if(looper != null) {
                    looper.quit();
                    removeCallbacksAndMessages(null);
                }
                return;
            }
            // A null view here means the weak reference was cleared, so there is no object left to
            // dispatch to.
            YVideoViewMultiVideo yVideoViewMultiVideo = mWeakWay.get();
            if (yVideoViewMultiVideo == null) {
                YMFLog.warn(this, "[Render  ]", "handleMessage: MultiVideoRender is null");
                return;
            }
            switch (what) {
                case MSG_SURFACE_CREATED:   //surface创建成功
                    yVideoViewMultiVideo.handleSurfaceCreated((Surface) msg.obj);
                    break;
                case MSG_SURFACE_CHANGED:   //surface大小发生变化
                    yVideoViewMultiVideo.handleSurfaceChanged((Surface) msg.obj, msg.arg1, msg.arg2);
                    break;
                case MSG_SURFACE_DESTROYED: //surface已被摧毁
                    yVideoViewMultiVideo.handleSurfaceDestroyed((Surface) msg.obj);
                    break;
                // The vsync time arrives boxed as a Long because OnVsyncArrived passes it as
                // msg.obj.
                case MSG_VSYNC_ARRIVED:
                    yVideoViewMultiVideo.handleOnVsyncArrived((Long)msg.obj);
                    break;
                case MSG_SET_SCALEMODE:
                {
                    ScaleModeInfo scaleModeInfo = (ScaleModeInfo)msg.obj;
                    yVideoViewMultiVideo.handleSetScaleModeEx(scaleModeInfo.videoIndex, scaleModeInfo.mode);
                    break;
                }
                case MSG_SET_PLAYLISTENER:
                    yVideoViewMultiVideo.handleSetPlayListner((PlayNotify.PlayListner) msg.obj);
                    break;
                case MSG_GET_SCREENSHOT:
                    yVideoViewMultiVideo.handleGetScreenShot((ScreenShotInfo) msg.obj);
                    break;
                case MSG_LINKTOSTREAMEXT: {
                    StreamInfo streamInfo = (StreamInfo) msg.obj;
                    yVideoViewMultiVideo.handleLinktoStreamExt(streamInfo.userGroupId, streamInfo.streamId, streamInfo.videoIndex);
                    break;
                }
                case MSG_UNLINKTOSTREAMEXT: {
                    StreamInfo streamInfo = (StreamInfo) msg.obj;
                    yVideoViewMultiVideo.handleUnlinkFromStreamExt(streamInfo.userGroupId, streamInfo.streamId, streamInfo.videoIndex);
                    break;
                }
                case MSG_UPDATE_LAYOUT:
                    yVideoViewMultiVideo.handleUpdateMultiVideoViewParams((YMultiVideoViewParams)msg.obj);
                default:
                    break;
            }
        }
    }

    /**
     * Grid shape used only by the row/col constructor; a positive mRowCnt makes
     * handleSurfaceChanged rebuild the grid, and handleUpdateMultiVideoViewParams sets it to 0 to
     * stop that.
     */
    private int mRowCnt;
    private int mColCnt;
    /**
     * Length of every per-tile array; any videoIndex passed in must be below it.
     */
    private int mTotalVideoCnt;
    /**
     * Tick times used to emit a render rate about once per 1000 ticks of TimeUtil.getTickCount.
     */
    private long[] mCurTime;
    private long[] mLastTime;
    /**
     * Per-tile rectangles in view pixels; written by drawCanvas, updateVideoPosition,
     * handleSurfaceChanged and layout updates.
     */
    private VideoPosition[] mDrawPosition;
    /**
     * Last scale mode applied per tile through handleSetScaleModeEx, returned by getScaleMode and
     * getScaleModeEx.
     */
    VideoConstant.ScaleMode[] mScaleMode;

    /**
     * Set once a tile draws its first frame, so onFirstFrameSeeNotify fires once per tile.
     */
    private boolean[] mFirstFrameSeeFlag;
    /**
     * Stamped each time createByteBuffer allocates a new buffer for a tile.
     */
    private long[] mFirstFrameArrivedTime;


    /**
     * Direct pixel buffers of videoBit/8*width*height bytes, paired by index with drawBmp bitmaps
     * of the same size; copyPixelsFromBuffer needs the two to agree.
     */
    private ByteBuffer[] bmpByteBuffer;
    private Bitmap[] drawBmp;
    /**
     * Native view handles from CreateView, with 0 meaning no view; every native call takes the
     * handle of its tile.
     */
    private long[] context;
    /**
     * Ids of the stream linked to each tile: 0 before any link, -1 after unlinkFromVideo.
     */
    private long[] mStreamId;
    private long[] mGroupId;
    /**
     * Frames drawn since the last render-rate report.
     */
    private int[] mRenderCnt;
    /**
     * Source width used when drawing, set by drawCanvas; when narrower than the bitmap, columns to
     * its right are not shown.
     */
    private int[] picRealWidth;
    /**
     * Set by drawCanvas and cleared after each vsync draw; only frames with it set count toward
     * the render rate.
     */
    private boolean[] mFrameArrived;
    /**
     * Surface size from the last handleSurfaceChanged; the constructors read getWidth and
     * getHeight, which are 0 before layout.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Render thread; deInit sets it to null, which lets init() start a new one.
     */
    private Thread mThread;
    /**
     * Presentation time of the latest frame, passed with the first-frame notification.
     */
    private long[] mFramePts;
    /**
     * Bitmap dimensions chosen in createByteBuffer.
     */
    protected int[] picWidth;
    protected int[] picHeight;
    private Object []mLock;
    private RenderHandler mHandler;
    /**
     * Created in init on the render thread; handleVsync calls DrawNotify on every draw, and
     * link/unlink reset its play state.
     */
    PlayNotify playNotify;

    /**
     * Start of each tile's current lost-frame window in wall-clock milliseconds, 0 until the first
     * frame.
     */
    private long[] mLastStatisticsTime;
    /**
     * Missed-frame counts and drawn flags; atomics because newRenderFrameArrived and handleVsync
     * both update them.
     */
    private AtomicInteger[] mMissRenderFrameCount;
    private AtomicBoolean[] mFrameRendered;
    /**
     * When true, handleVsync turns a tile by 90 degrees if the video's orientation disagrees with
     * the canvas.
     */
    boolean mAutoOrientation = false;

    /**
     * Set by deInit and cleared by init once the notifier has been created.
     */
    boolean mIsReleased = false;
    private IVideoInfoCallback mVideoInfoCallback = null;

    /**
     * True only between the end of init in run and the return of Looper.loop; posting methods
     * check it so nothing is sent before mHandler exists.
     */
    private AtomicBoolean mReady = new AtomicBoolean(false);
    /**
     * initThread waits on mStartLock, release waits on mQuitLock, and getVideoScreenshotExt waits
     * on mScreenShotLock; the render thread notifies each one.
     */
    private final Object mStartLock = new Object();
    private final Object mQuitLock = new Object();
    private final Object mScreenShotLock = new Object();

    /**
     * Optional bitmap drawn in full (mBackgroundSrc) into mBackgroundDst before the tiles on every
     * drawn vsync.
     */
    private Bitmap mBackgroundBitmap = null;
    private Rect mBackgroundSrc;
    private Rect mBackgroundDst;
    private VideoPosition mBackgroundPosition;
    /**
     * Canvas held during a vsync pass; it is a field so deInit can still post it if a pass was
     * interrupted.
     */
    Canvas mDrawCanvas = null;
    /**
     * vsyncT and vsyncCnt drive a count logged once per 6 seconds; index counts ticks so drawing
     * happens on every second one.
     */
    long vsyncT = 0;
    long vsyncCnt = 0;
    long index = 0;


    /**
     * isOnline is not read; no arrays are sized, so mTotalVideoCnt stays 0 until a layout update
     * supplies a tile count.
     */
    public YVideoViewMultiVideo(Context context,boolean isOnline) {
        super(context
                .getApplicationContext());
        initThread();
    }
    /**
     * All per-tile arrays are sized before initThread because run calls init, which reads them;
     * native views are created later, on the render thread.
     */
    public YVideoViewMultiVideo(Context context,YMultiVideoViewParams params) {
        super(context.getApplicationContext());
        mTotalVideoCnt = params.mTotalVideoCnt;
        mDrawPosition = new VideoPosition[mTotalVideoCnt];

        bmpByteBuffer = new ByteBuffer[mTotalVideoCnt];
        drawBmp = new Bitmap[mTotalVideoCnt];
        this.context = new long[mTotalVideoCnt];

        mStreamId = new long[mTotalVideoCnt];
        mGroupId = new long[mTotalVideoCnt];
        mRenderCnt = new int[mTotalVideoCnt];
        picRealWidth = new int[mTotalVideoCnt];
        mFrameArrived = new boolean[mTotalVideoCnt];
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        mCurTime = new long[mTotalVideoCnt];
        mLastTime = new long[mTotalVideoCnt];
        mFirstFrameSeeFlag=new boolean[mTotalVideoCnt];
        mFirstFrameArrivedTime=new long[mTotalVideoCnt];

        mLastStatisticsTime = new long[mTotalVideoCnt];
        mMissRenderFrameCount = new AtomicInteger[mTotalVideoCnt];
        mFrameRendered = new AtomicBoolean[mTotalVideoCnt];

        mFramePts=new long[mTotalVideoCnt];
        picWidth=new int[mTotalVideoCnt];
        picHeight=new int[mTotalVideoCnt];
        mScaleMode = new VideoConstant.ScaleMode[mTotalVideoCnt];

        // Each tile starts as AspectFit. The lost-frame counters are created here as well.
        for ( int i  = 0; i<mTotalVideoCnt; i++){
            // Each tile gets its own VideoPosition, so later writes by drawCanvas and
            // handleSurfaceChanged land in this view's objects rather than in params.
            mDrawPosition[i] = new VideoPosition();
            YMultiVideoViewParams.clonePosition(params.mDrawPosition[i],mDrawPosition[i]);
            mCurTime[i] = 0;
            mLastTime[i] = 0;
            mScaleMode[i] = VideoConstant.ScaleMode.AspectFit;
            mFirstFrameSeeFlag[i] = false;
            mFirstFrameArrivedTime[i] =0;

            mLastStatisticsTime[i] = 0;
            mMissRenderFrameCount[i] = new AtomicInteger(0);
            mFrameRendered[i] = new AtomicBoolean(false);
        }
        // mBackgroundSrc is set only when a bitmap is given, and drawing checks both fields.
        mBackgroundBitmap = params.background;
        if(mBackgroundBitmap != null) mBackgroundSrc = new Rect(0,0,mBackgroundBitmap.getWidth(),mBackgroundBitmap.getHeight());

        mBackgroundPosition = new VideoPosition();
        YMultiVideoViewParams.clonePosition(params.backgroudPosition,mBackgroundPosition);
        // Rect takes left, top, right and bottom, so right is x plus width: x 10 and width 100
        // give right 110.
        mBackgroundDst = new Rect(mBackgroundPosition.mX,mBackgroundPosition.mY,mBackgroundPosition.mX + mBackgroundPosition.mWidth,mBackgroundPosition.mY+mBackgroundPosition.mHeight);
        StateMonitor.NotifyMultiVideoOriginPosition(mDrawPosition, mBackgroundPosition);
        initThread();
    }
    /**
     * Builds row*col tiles, for example 2 by 3 gives 6; the layout computed here uses the
     * pre-layout size and is redone when the surface changes.
     */
    public YVideoViewMultiVideo(Context context, int row,int col,Bitmap background) {
        super(context
                .getApplicationContext());
        mRowCnt = row;
        mColCnt = col;
        mTotalVideoCnt = mRowCnt*mColCnt;
        mCurTime = new long[mTotalVideoCnt];
        mLastTime = new long[mTotalVideoCnt];
        mDrawPosition = new VideoPosition[mTotalVideoCnt];
        mScaleMode = new VideoConstant.ScaleMode[mTotalVideoCnt];

        mFirstFrameSeeFlag=new boolean[mTotalVideoCnt];
        mFirstFrameArrivedTime=new long[mTotalVideoCnt];
        mLastStatisticsTime = new long[mTotalVideoCnt];
        mMissRenderFrameCount = new AtomicInteger[mTotalVideoCnt];
        mFrameRendered = new AtomicBoolean[mTotalVideoCnt];
        for ( int i  = 0; i<mTotalVideoCnt; i++){
            mDrawPosition[i] = new VideoPosition();
            mCurTime[i] = 0;
            mLastTime[i] = 0;
            mScaleMode[i] = VideoConstant.ScaleMode.AspectFit;

            mFirstFrameSeeFlag[i] = false;
            mFirstFrameArrivedTime[i] =0;
            mMissRenderFrameCount[i] = new AtomicInteger(0);
            mFrameRendered[i] = new AtomicBoolean(false);
        }
        bmpByteBuffer = new ByteBuffer[mTotalVideoCnt];
        drawBmp = new Bitmap[mTotalVideoCnt];
        this.context = new long[mTotalVideoCnt];

        mStreamId = new long[mTotalVideoCnt];
        mGroupId = new long[mTotalVideoCnt];
        mRenderCnt = new int[mTotalVideoCnt];
        picRealWidth = new int[mTotalVideoCnt];
        mFrameArrived = new boolean[mTotalVideoCnt];
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        mFramePts=new long[mTotalVideoCnt];
        picWidth=new int[mTotalVideoCnt];
        picHeight=new int[mTotalVideoCnt];
        // updateVideoPosition divides by both counts, so row and col must be non-zero here.
        updateVideoPosition();
        mBackgroundBitmap = background;
        initThread();
    }
    /**
     * Inflation constructor; like the isOnline one, it starts with no tiles.
     */
    public YVideoViewMultiVideo(Context context, AttributeSet attrs) {
        super(context
                .getApplicationContext(), attrs);
        initThread();
    }
    /**
     * Reallocates every per-index array for a new tile count, which drops any linked stream ids,
     * bitmaps and native contexts held in the old arrays. A new native view is then created for
     * each entry.
     */
    private void initParams(YMultiVideoViewParams params){
        // Old native views are released before the handle array is replaced, since nothing else
        // would reach them afterwards.
        if (context != null && YYVideoLibMgr.instance().isLibraryLoaded()) {
            for (int i = 0; i < context.length; i++) {
                if (context[i] != 0) ReleaseView(context[i]);
            }
        }
        mTotalVideoCnt = params.mTotalVideoCnt;
        mDrawPosition = new VideoPosition[mTotalVideoCnt];

        bmpByteBuffer = new ByteBuffer[mTotalVideoCnt];
        drawBmp = new Bitmap[mTotalVideoCnt];
        context = new long[mTotalVideoCnt];

        mStreamId = new long[mTotalVideoCnt];
        mGroupId = new long[mTotalVideoCnt];
        mRenderCnt = new int[mTotalVideoCnt];
        picRealWidth = new int[mTotalVideoCnt];
        mFrameArrived = new boolean[mTotalVideoCnt];
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        mCurTime = new long[mTotalVideoCnt];
        mLastTime = new long[mTotalVideoCnt];
        mFirstFrameSeeFlag=new boolean[mTotalVideoCnt];
        mFirstFrameArrivedTime=new long[mTotalVideoCnt];

        mLastStatisticsTime = new long[mTotalVideoCnt];
        mMissRenderFrameCount = new AtomicInteger[mTotalVideoCnt];
        mFrameRendered = new AtomicBoolean[mTotalVideoCnt];

        mFramePts=new long[mTotalVideoCnt];
        picWidth=new int[mTotalVideoCnt];
        picHeight=new int[mTotalVideoCnt];
        mScaleMode = new VideoConstant.ScaleMode[mTotalVideoCnt];

        for ( int i  = 0; i<mTotalVideoCnt; i++){
            mDrawPosition[i] = new VideoPosition();
            YMultiVideoViewParams.clonePosition(params.mDrawPosition[i],mDrawPosition[i]);
            mCurTime[i] = 0;
            mLastTime[i] = 0;
            mScaleMode[i] = VideoConstant.ScaleMode.AspectFit;
            mFirstFrameSeeFlag[i] = false;
            mFirstFrameArrivedTime[i] =0;

            mLastStatisticsTime[i] = 0;
            mMissRenderFrameCount[i] = new AtomicInteger(0);
            mFrameRendered[i] = new AtomicBoolean(false);
        }
        mBackgroundBitmap = params.background;
        if(mBackgroundBitmap != null) mBackgroundSrc = new Rect(0,0,mBackgroundBitmap.getWidth(),mBackgroundBitmap.getHeight());

        mBackgroundPosition = new VideoPosition();
        YMultiVideoViewParams.clonePosition(params.backgroudPosition,mBackgroundPosition);
        mBackgroundDst = new Rect(mBackgroundPosition.mX,mBackgroundPosition.mY,mBackgroundPosition.mX + mBackgroundPosition.mWidth,mBackgroundPosition.mY+mBackgroundPosition.mHeight);
        YMFLog.info(this, "[Render  ]", "mBackgroundSrc:" + mBackgroundSrc + "-> mBackgroundDst:" + mBackgroundDst);

        StateMonitor.NotifyMultiVideoOriginPosition(mDrawPosition, mBackgroundPosition);
        // New native views are created for the new count; if the surface is already valid,
        // handleSurfaceCreated is replayed so they attach without waiting for a callback.
        if (YYVideoLibMgr.instance().isLibraryLoaded()) {
            for (int i = 0; i < mTotalVideoCnt; i++) {
                context[i] = CreateView(mDrawPosition[i].mWidth, mDrawPosition[i].mHeight, i, true);
            }
            Surface surface = getHolder().getSurface();
            if (surface != null && surface.isValid()) {
                handleSurfaceCreated(surface);
            }
        }
    }
    /* 线程 */
    private void initThread() {
        // Starts the render thread and blocks for up to 100 ms on mStartLock; because start runs
        // while this lock is held, run's notifyAll cannot fire before the wait begins.
        mThread = new Thread(this);
        mThread.setName(TAG);
        YMFPlayerUsrBehaviorStat.getInstance().notifyGlManagerState(4,true);
        YMFPlayerUsrBehaviorStat.getInstance().notifyVideoPlayerViewState(4,true);
        synchronized (mStartLock) {
            try {
                mThread.start();
                mStartLock.wait(100L);
            } catch (Throwable ex) {
                YMFLog.error(this, "[Render  ]", "startLock exception:" + ex.getMessage());
            }
        }
    }

    /**
     * Runs on the render thread for each relayed vsync and composes one frame of all tiles.
     */
    public void handleOnVsyncArrived(long vynsyncTime){
        // The first tick always logs, since vsyncT starts at 0 and the difference exceeds 6000 at
        // once.
        vsyncCnt++;
        long cur = System.currentTimeMillis();
        if(cur - vsyncT > 6000){
            vsyncT = cur;
            YMFLog.debug(this, "[Render  ]", TAG + " vsync count in 6 seconds " + vsyncCnt);
            vsyncCnt = 0;
        }

        // Draws on ticks 2, 4, 6 and so on, so a 60 Hz vsync yields about 30 composed frames per
        // second.
        if(++index % 2 ==0){
            // lockCanvas can return null while no valid surface exists; the tiles still pass
            // through handleVsync, which rejects the null canvas, and their arrived flags are
            // cleared.
            mDrawCanvas = getHolder().lockCanvas();
            if(mDrawCanvas != null){
                if(mBackgroundBitmap != null && mBackgroundSrc != null){
                    mDrawCanvas.drawBitmap(mBackgroundBitmap,mBackgroundSrc,mBackgroundDst,null);
                }
            }
            for(int i = 0; i< mTotalVideoCnt;i++){
                // Uses the same monitor as drawCanvas and linkToVideo, so a tile's rectangle and
                // ids cannot change halfway through its draw.
                synchronized (this){
                    // Never-linked tiles hold 0, not -1, so they reach handleVsync and stop at its
                    // null-buffer check.
                    if(mStreamId[i] != -1){
                        handleVsync(i, mDrawCanvas);
                        mFrameArrived[i] = false;
                    }
                }
            }

            // Posted once after every tile, so the whole layout appears as a single frame.
            if(mDrawCanvas != null){
                getHolder().unlockCanvasAndPost(mDrawCanvas);
                mDrawCanvas = null;
            }
        }
    }
    /**
     * Stores the new size, recomputes positions where needed and pushes each tile's rectangle to
     * its native view with ChangeFrame.
     */
    public void handleSurfaceChanged(Surface surface, int width, int height) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, ChangeFrame");
            return;
        }
        YMFLog.info(this, "[Render  ]", "ChangeFrame, width:%d, height:%d ", width, height);
        mViewWidth = width;
        mViewHeight = height;
        // For a 1280x720 surface with mRowCnt 2 and mColCnt 2 the grid becomes four 640x360 tiles.
        if(mRowCnt > 0 && mColCnt > 0){
            updateVideoPosition();
        }
        // 单流窗口且未指定尺寸(-2)时，铺满整个视图
        if(mTotalVideoCnt == 1 && mDrawPosition[0].mHeight == -2 && mDrawPosition[0].mWidth == -2){
            mDrawPosition[0].mX = 0;
            mDrawPosition[0].mY = 0;
            mDrawPosition[0].mWidth = width;
            mDrawPosition[0].mHeight = height;
            mBackgroundDst = new Rect(0,0,width,height);
        }
        // Positions are reported before the native views are moved, using the same arrays.
        StateMonitor.NotifyMultiVideoSurfaceChangePosition(mDrawPosition, mBackgroundPosition);
        for ( int i  = 0; i<mTotalVideoCnt; i++){
            ChangeFrame(context[i], mDrawPosition[i].mX, mDrawPosition[i].mY, mDrawPosition[i].mWidth, mDrawPosition[i].mHeight);
        }
    }
    /**
     * Applies a new layout on the render thread; a change of tile count rebuilds everything, while
     * the same count updates rectangles in place.
     */
    public void handleUpdateMultiVideoViewParams(YMultiVideoViewParams params){
        // Clearing the grid shape keeps handleSurfaceChanged from overwriting the supplied
        // positions with a grid.
        mRowCnt = 0;
        if(params != null && params.mTotalVideoCnt != mTotalVideoCnt){
            initParams(params);
        }
        else
        {
            // In this branch ChangeFrame is not called, so native views pick up the new rectangles
            // on the next handleSurfaceChanged.
            if(params.background != null) mBackgroundBitmap = params.background;
            YMultiVideoViewParams.clonePosition(params.backgroudPosition,mBackgroundPosition);
            for ( int i  = 0; i<mTotalVideoCnt; i++){
                YMultiVideoViewParams.clonePosition(params.mDrawPosition[i],mDrawPosition[i]);
            }
        }
    }
    /**
     * Gives every native view the surface first, then marks all of them created, in two separate
     * passes.
     */
    public void handleSurfaceCreated(Surface surface) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, SetSurfaceState, context:%d, state:%d", context[0], kSurfaceCreated);
            return;
        }
        for ( int i  = 0; i<mTotalVideoCnt; i++){
            if(context == null){
                return;
            }
            ChangeSurface(context[i], surface);
        }
        for ( int i  = 0; i<mTotalVideoCnt; i++){
            if(context == null){
                return;
            }
            SetSurfaceState(context[i], kSurfaceCreated);
            YMFLog.info(this, "[Render  ]", "SetSurfaceState, context:%d, state:%d", context[i], kSurfaceCreated);
        }

    }
    /**
     * Runs on the render thread, the same thread that draws, and fills the caller's info object.
     */
    private void handleGetScreenShot(ScreenShotInfo screenShotInfo){
        try {
            screenShotInfo.isSuccess = false;
            // A non-zero stream id admits tiles that were linked at least once, including unlinked
            // ones holding -1.
            if(screenShotInfo.videoIndex < mTotalVideoCnt
                    && drawBmp != null && bmpByteBuffer != null
                    && mStreamId[screenShotInfo.videoIndex] != 0
                    && drawBmp[screenShotInfo.videoIndex] != null
                    && bmpByteBuffer[screenShotInfo.videoIndex] != null){
                screenShotInfo.height = drawBmp[screenShotInfo.videoIndex].getHeight();
                screenShotInfo.width = drawBmp[screenShotInfo.videoIndex].getWidth();
                screenShotInfo.pixelBuffer = ByteBuffer.wrap(bmpByteBuffer[screenShotInfo.videoIndex].array());
                screenShotInfo.isSuccess = true;

            }
        } catch (Throwable ex) {
            YMFLog.error(this, "[Render  ]", "handleGetScreenShot exception:" + ex.getMessage());
        }

        // Notifies in every case, including after an exception, so the caller wakes at once
        // instead of waiting out its 500 ms.
        synchronized (mScreenShotLock){
            mScreenShotLock.notifyAll();
        }
    }
    /**
     * Only the surface state changes here; native views and handles stay, so a later
     * surfaceCreated can attach them again.
     */
    public void handleSurfaceDestroyed(Surface surface) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, SetSurfaceState, state:%d.", kSurfaceDestroyed);
            return;
        }

        for ( int i  = 0; i<mTotalVideoCnt; i++){
            SetSurfaceState(context[i], kSurfaceDestroyed);
            YMFLog.info(this, "[Render  ]", "SetSurfaceState, context:%d state:%d.", context[i], kSurfaceDestroyed);
        }
    }

    /**
     * Forwards the listener to the notifier created in init.
     */
    public void handleSetPlayListner(PlayNotify.PlayListner playListner) {
        playNotify.setPlayListner(playListner);
    }


    /**
     * Called from run on the render thread; without the native library it zeroes the handles and
     * returns before registering surface or vsync callbacks, so nothing is drawn.
     */
    private void init(Context context, boolean useLocalRecord) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YVideoViewMultiVideo init.");
            for ( int i  = 0; i<mTotalVideoCnt; i++){
                if(this.context == null){
                    break;
                }
                this.context[i] = 0;
            }
            return;
        }

        // The SurfaceHolder callback is added only here, so surface events reach this view only
        // after init runs.
        getHolder().addCallback(this);
        setFocusable(true);

        // useLocalRecord is passed as CreateView's last argument for every tile.
        for ( int i  = 0; i<mTotalVideoCnt; i++){
            if(mDrawPosition == null){
                break;
            }
            if  (mDrawPosition[i]!=null &&this.context!=null){
                this.context[i] = CreateView(mDrawPosition[i].mWidth, mDrawPosition[i].mHeight, i, useLocalRecord);
            }

        }


        // If notifier setup throws, playNotify may stay null and mIsReleased is left unchanged.
        try {
            playNotify = new PlayNotify();
            playNotify.Init();
            mIsReleased = false;
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]", "failed to init notifier, exception:" + e.toString());
        }

        for ( int i  = 0; i<mTotalVideoCnt; i++){
            if(this.context == null) break;
            YMFLog.info(this, "[Render  ]", "YVideoViewMultiVideo init context:%d", this.context[i]);
        }
        // Vsync registration comes last, so ticks start only after handles and the notifier exist.
        VsyncRelay.getInstance().RegisterVsyncNotifier(this);
    }

    /**
     * True when any tile has received a frame through drawCanvas since its last vsync draw.
     */
    boolean checkFrameArrived(){
        for(int i = 0; i < mTotalVideoCnt; i++){
            if(mFrameArrived[i]) return true;
        }
        return false;
    }
    /**
     * Allocates a tile's bitmap and its matching pixel buffer: for 32 bits at 640x360 the buffer
     * is 4*640*360 = 921600 bytes, and for 16 bits it is 460800.
     */
    public ByteBuffer createByteBuffer(int index, int width, int height, int videoBit) {
        // Dropping both the old bitmap and its buffer lets the allocation below be sized for the
        // new dimensions.
        if (drawBmp[index] != null) {
            drawBmp[index].recycle();
            drawBmp[index] = null;
            bmpByteBuffer[index] = null;
        }
        picWidth[index] = width;
        picHeight[index] = height;

        try {
            // Only depths 32 (ARGB_8888) and 16 (RGB_565) are accepted; any other value returns
            // null.
            if (videoBit == 32) {
                drawBmp[index] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else if (videoBit == 16) {
                drawBmp[index] = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            } else {
                return null;
            }
        } catch (OutOfMemoryError e) {
            YMFLog.error(this, "[Render  ]", "createBitmap out of memory!");
            return null;
        }

        // Reached with a buffer only when no bitmap existed on entry, and that buffer is then
        // returned as it is.
        if (bmpByteBuffer[index] != null) {
            return bmpByteBuffer[index];
        }

        try {
            // On allocation failure the slot stays null and handleVsync skips this tile.
            bmpByteBuffer[index] = ByteBuffer.allocateDirect(videoBit / 8 * width * height);
        } catch (Throwable ex) {
            YMFLog.error(this, "[Render  ]", "allocate buffer exception:" + ex.getMessage());
        }

        mFirstFrameArrivedTime[index]=System.currentTimeMillis();
        return bmpByteBuffer[index];
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    /**
     * Runs from run's finally on the render thread and tears down the notifier, bitmaps, native
     * views and vsync registration.
     */
    public void deInit() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YVideoViewMultiVideo deInit");
            for ( int i  = 0; i<mTotalVideoCnt; i++){
                if(context == null){
                    break;
                }
                context[i] = 0;
            }
            return;
        }

        for ( int i  = 0; i<mTotalVideoCnt; i++){
            if (context == null) {
                break;
            }
            YMFLog.info(this, "[Render  ]", "YVideoViewMultiVideo.release context:%d", context[i]);
        }

        // mIsReleased is set before teardown so isReleased reports true while it is in progress.
        try {
            mIsReleased = true;
            if (playNotify != null) {
                playNotify.Release();
                playNotify = null;
            }
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]", "release playNotify exception:" + e.getMessage());
        }


        // Native views are released tile by tile before the arrays are dropped; the finally block
        // still unregisters vsync and posts any held canvas.
        try {
            getHolder().removeCallback(this);
            for ( int i  = 0; i<mTotalVideoCnt; i++) {

                if (drawBmp != null && drawBmp[i] != null) {
                    drawBmp[i].recycle();
                    drawBmp[i] = null;
                }
                if (bmpByteBuffer != null) {
                    bmpByteBuffer[i] = null;
                }

                if (context != null) {
                    ReleaseView(context[i]);
                    context[i] = 0;
                }
            }
            drawBmp = null;
            bmpByteBuffer = null;
            context = null;
        } finally {
            VsyncRelay.getInstance().UnRegisterVsyncNotifier(this);

            if(mDrawCanvas != null){
                getHolder().unlockCanvasAndPost(mDrawCanvas);
                mDrawCanvas = null;
            }
            // A null thread lets init() start a new render thread later.
            mThread = null;
        }
    }

    /**
     * Handle of tile 0, valid only while the handle array exists.
     */
    public long getViewContext() {
        return context[0];
    }
    /**
     * Records a frame's metadata and destination rectangle under the view's monitor; the next even
     * vsync draws it.
     */
    public void drawCanvas(int index, int x, int y, int w, int h, int realWidth, long pts) {
        synchronized (this) {
            mFramePts[index] = pts;
            mFrameArrived[index] = true;
            picRealWidth[index] = realWidth;
            mDrawPosition[index].mX = x;
            mDrawPosition[index].mY = y;
            mDrawPosition[index].mWidth = w;
            mDrawPosition[index].mHeight = h;
        }
    }

    /**
     * Fits the rectangle into the view turned by 90 degrees: view width 1080 and height 1920 give
     * renderHeight 1080 and renderWidth 1920, and a 1920x1080 rectangle becomes left -420, right
     * 1500, top 420, bottom 1500, which covers 0..1080 by 0..1920 once rotated about its centre.
     */
    private void caculateNewRenderDstRect(RectF dstRect){
        float disHeight = dstRect.bottom - dstRect.top;
        float disWidth = dstRect.right - dstRect.left;

        float renderHeight = getWidth();
        float renderWidth = getHeight();
        float newWidth;
        float newHeight;
        float heightRatio = disHeight / renderHeight;
        float widthRatio = disWidth / renderWidth;
        // The larger ratio decides the limiting side, so the result keeps the aspect ratio and
        // fits inside the turned view.
        if(heightRatio >= widthRatio){
            newHeight = renderHeight;
            newWidth  = disWidth/heightRatio;
        }
        else
        {
            newWidth  = renderWidth;
            newHeight = disHeight/widthRatio;
        }
        float newLeft;
        float newRight;
        float newTop;
        float newBottom;

        newLeft = (renderHeight - newWidth) / 2;
        newRight = newLeft + newWidth;

        newTop  = (renderWidth - newHeight) / 2;
        newBottom = newTop + newHeight ;

        dstRect.left = newLeft;
        dstRect.right = newRight;
        dstRect.top = newTop;
        dstRect.bottom = newBottom;
    }

    /**
     * Draws one tile: copies its buffer into the bitmap, fires notifications and draws it into the
     * tile's rectangle, with an optional quarter turn.
     */
    public void handleVsync(int index, Canvas canvas) {
        if(canvas == null || index >= mTotalVideoCnt){
            YMFLog.error(this, "[Render  ]", "Invalid parameter!");
            return;
        }

        // No buffer means createByteBuffer has not yet run for this tile, so there is nothing to
        // draw.
        if(bmpByteBuffer[index] == null){
            return;
        }

        if(drawBmp[index] != null && !drawBmp[index].isRecycled()){
            // The source width comes from picRealWidth and the height from the bitmap height.
            Rect renderSrcRect = new Rect(0,0,picRealWidth[index],picHeight[index]);
            RectF renderDstRect = new RectF(mDrawPosition[index].mX,
                    mDrawPosition[index].mY,
                    mDrawPosition[index].mX + mDrawPosition[index].mWidth,
                    mDrawPosition[index].mY + mDrawPosition[index].mHeight
            );
            try {
                // copyPixelsFromBuffer reads from the buffer's position and advances it, so
                // without rewind a second draw would find too few pixels.
                bmpByteBuffer[index].rewind();
                drawBmp[index].copyPixelsFromBuffer(bmpByteBuffer[index]);
                playNotify.DrawNotify();
                // Fires only on the first successful copy for this tile.
                if (!mFirstFrameSeeFlag[index]){
                    YYVideoLibMgr.instance().onFirstFrameSeeNotify(mStreamId[index],mFramePts[index],picWidth[index],picHeight[index]);
                    mFirstFrameSeeFlag[index] = true;
                }

                // Portrait video (width below height) on a landscape or square canvas, or
                // landscape or square video on a portrait canvas, makes the tile turn 90 degrees
                // about its centre.
                if(mAutoOrientation){
                    boolean needReloadRenderSize = false;
                    if(picRealWidth[index] < picHeight[index]){
                        if(canvas.getWidth() >= canvas.getHeight() ){
                            needReloadRenderSize = true;
                        }
                    }
                    else{
                        if(canvas.getWidth() < canvas.getHeight() ){
                            needReloadRenderSize = true;
                        }
                    }
                    if(needReloadRenderSize){
                        caculateNewRenderDstRect(renderDstRect);
                        float midX = (renderDstRect.left + renderDstRect.right) / 2;
                        float midY = (renderDstRect.top + renderDstRect.bottom) / 2;
                        canvas.rotate(90,midX,midY);
                    }

                }
                canvas.drawBitmap(drawBmp[index], renderSrcRect, renderDstRect, null);

                // Only new frames count, so redrawing the same frame on later ticks does not raise
                // the rate.
                if(mFrameArrived[index]){
                    mRenderCnt[index]++;
                    mCurTime[index] = TimeUtil.getTickCount();
                    if (mLastTime[index]==0){
                        mLastTime[index]=mCurTime[index];
                        StateMonitor.NotifyFirstFrameRendered(mStreamId[index],mCurTime[index]);
                    }
                    // After 1000 ticks the count is reported and restarted; the first new frame
                    // only seeds mLastTime and reports the first render.
                    if (mCurTime[index] - mLastTime[index] >= 1000) {
                        StateMonitor.instance().NotifyRenderFrameRate(mStreamId[index], mRenderCnt[index]);
                        mLastTime[index] = mCurTime[index];
                        mRenderCnt[index] = 0;
                    }
                }
                //Statistics lost render frames details.
                mFrameRendered[index].set(true);
            } catch (Throwable ex) {
                YMFLog.error(this, "[Render  ]", "handleVsynv exception:" + ex.getMessage());
            }
        }
    }

    /**
     * Shorthand for tile 0.
     */
    @Override
    public void linkToStream(long userGroupId, long streamId) {
        linkToStreamExt(userGroupId, streamId,0);
    }

    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {
       unLinkFromStreamExt(userGroupId, streamId,0);
    }
    /**
     * Checks the index against the upper bound, then posts; the actual link happens later in
     * linkToVideo, so this returns before the link exists.
     */
    @Override
    public void linkToStreamExt(long userGroupId, long streamId, int videoIndex) {
        if(videoIndex >= mTotalVideoCnt){
            YMFLog.error(this, "[Render  ]", "video Index error:" + videoIndex);
            return;
        }
        YMFPlayerUsrBehaviorStat.getInstance().notifyPlayerViewLinkStream(4,streamId,true);
        YMFLog.info(this, "[Render  ]", " linkToStreamExt streamID:" + streamId + " videoIndex:" + videoIndex );
        StreamInfo streamInfo = new StreamInfo();
        streamInfo.userGroupId = userGroupId;
        streamInfo.streamId = streamId;
        streamInfo.videoIndex = videoIndex;
        // The same path is used for unlinking below, with MSG_UNLINKTOSTREAMEXT.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_LINKTOSTREAMEXT, streamInfo));
    }

    @Override
    public void setVrStream(boolean isVr) {
        // do nothing
    }

    @Override
    public void unLinkFromStreamExt(long userGroupId, long streamId, int videoIndex) {
        if(videoIndex >= mTotalVideoCnt){
            YMFLog.error(this, "[Render  ]", "video Index error:" + videoIndex);
            return;
        }
        YMFPlayerUsrBehaviorStat.getInstance().notifyPlayerViewLinkStream(4,streamId,false);
        YMFLog.info(this, "[Render  ]", "unLinkFromStreamExt streamID:" + streamId + " videoIndex:" + videoIndex );
        StreamInfo streamInfo = new StreamInfo();
        streamInfo.userGroupId = userGroupId;
        streamInfo.streamId = streamId;
        streamInfo.videoIndex = videoIndex;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_UNLINKTOSTREAMEXT, streamInfo));
    }
    /**
     * Links a tile to a stream under the view's monitor; returns true only when the native call
     * returns 0.
     */
    public boolean linkToVideo(long groupId, long streamId, int videoIndex) {
        synchronized (this) {
            if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
                // Ids are logged as high and low 32-bit halves: 0x0000000500000007 prints as 5 and
                // 7.
                YMFLog.error(this, "[Render  ]", "LoadLibarary failed, linkToVideo groupId:%d %d, streamId:%d %d, context:%d",
                        groupId >> 32, groupId & 0xFFFFFFFFL, streamId >> 32, streamId & 0xFFFFFFFFL, context[videoIndex]);
                return false;
            }
            // Ids are stored before the native call, so they stay even when res is non-zero.
            mGroupId[videoIndex] = groupId;
            mStreamId[videoIndex] = streamId;
            int res = LinkToVideoStream(context[videoIndex], groupId, streamId);
            YMFLog.info(this, "[Render  ]", "linkFromVideo groupId:%d %d, streamId:%d %d, res:%d, context:%d",
                    groupId >> 32, groupId & 0xFFFFFFFFL, streamId >> 32, streamId & 0xFFFFFFFFL, res, context[videoIndex]);

            // One notifier serves all tiles, so it ends the current play state and then tracks the
            // ids linked most recently.
            playNotify.EndPlay(false);
            playNotify.setVideoIds(groupId, streamId);
            StateMonitor.instance().NotifyAddView(streamId, videoIndex, VideoConstant.ViewType.NO_GL_VIDEO_VIEW_MULTIVIDEO, TAG);

            return res == 0;
        }
    }

    /**
     * Unlinks a tile; its ids become -1, which makes handleOnVsyncArrived skip it.
     */
    public boolean unlinkFromVideo(long groupId, long streamId, int videoIndex) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, unlinkFromVideo groupId:%d %d, streamId:%d %d, context:%d",
                    groupId >> 32, groupId & 0xFFFFFFFFL, streamId >> 32, streamId & 0xFFFFFFFFL, context[videoIndex]);
            return false;
        }

        // Removal is reported before the native unlink, and whatever res the unlink returns, the
        // ids are still reset.
        StateMonitor.instance().NotifyRemoveView(streamId);
        int res = UnlinkFromVideoStream(context[videoIndex], groupId, streamId);
        mGroupId[videoIndex] = -1;
        mStreamId[videoIndex] = -1;
        if (playNotify != null) {
            playNotify.EndPlay(true);
        }
        YMFLog.info(this, "[Render  ]", "unlinkFromVideo groupId:%d %d, streamId:%d %d, res:%d context:%d",
                groupId >> 32, groupId & 0xFFFFFFFFL, streamId >> 32, streamId & 0xFFFFFFFFL, res, context[videoIndex]);
        return res == 0;
    }

    /**
     * Asks the native view of that tile; false when the library is not loaded.
     */
    public boolean isLinkToVideo(long groupId, long streamId, int videoIndex) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed,IsLinkToVideoStream");
            return false;
        }
        return IsLinkToVideoStream(context[videoIndex], groupId, streamId);
    }
    /**
     * Lays out an even grid where mRowCnt counts tiles across and mColCnt counts rows down:
     * 1080x1920 with 2 and 3 gives 540x640 tiles, with index 1 at x 540 and index 2 at y 640.
     */
    public void updateVideoPosition(){
        // Integer division leaves any remainder pixels uncovered at the right and bottom edges,
        // for example 1080/7 gives 154 with 2 pixels over.
        int keyViewWidth = mViewWidth/mRowCnt;
        int keyViewHeight = mViewHeight/mColCnt;
        YMFLog.info(this, "[Render  ]", "updateVideoPosition mViewWidth:" + mViewWidth + " mViewHeight:" + mViewHeight + " x:0 y:0 width:" + keyViewWidth + " height:" + keyViewHeight);
        int index = 0;
        int keyX;
        int keyY = 0;
        for(int row = 0; row < mColCnt;row++){
            keyX = 0;
            for(int col = 0; col < mRowCnt;col++){
                mDrawPosition[index].mIndex = index;
                mDrawPosition[index].mX = keyX;
                mDrawPosition[index].mY = keyY;
                mDrawPosition[index].mWidth = keyViewWidth;
                mDrawPosition[index].mHeight = keyViewHeight;
                YMFLog.info(this, "[Render  ]", "updateVideoPosition videoIndex:" + index + " x:" + mDrawPosition[index].mX  + " y:" + mDrawPosition[index].mY + " w:" + mDrawPosition[index].mWidth + " h:" + mDrawPosition[index].mHeight);
                index++;
                keyX += keyViewWidth;
            }
            keyY+= keyViewHeight;
        }
    }

    /**
     * Native entry points; every call except CreateView and LoadTest takes a handle returned by
     * CreateView.
     */
    private native long CreateView(int width, int height, int viewIndex, boolean slave);

    private native void ReleaseView(long context);

    private native void ChangeFrame(long context, int x, int y, int width, int height);

    private native void ChangeSurface(long context, Object surface);

    private native void SetSurfaceState(long context, int state);

    private native boolean SetScaleMode(long context, int mode);
    private native boolean SetRotageAngle(long context, int mode);

    private native int LinkToVideoStream(long context, long userGroupId, long streamId);

    private native int UnlinkFromVideoStream(long context, long userGroupId, long streamId);

    private native boolean IsLinkToVideoStream(long context, long userGroupId, long streamId);

    private native boolean SetClearColor(long context, byte cr, byte cg, byte cb);

    public static native int LoadTest();

    /**
     * Body of the render thread: prepares a looper, creates the handler, runs init, marks ready,
     * wakes initThread and loops until MSG_QUIT.
     */
    @Override
    public void run() {
        try {
            // mHandler is created before mReady is set, so posting methods that check mReady never
            // see a null handler.
            Looper.prepare();
            mHandler = new RenderHandler(this);
            init(null, true);
            mReady.set(true);
            YMFLog.info(this, "[Render  ]", "YVideoViewMultiVideo construct done ");
            synchronized (mStartLock) {
                mStartLock.notifyAll();
            }
            // Blocks until the looper quits; deInit in finally runs even if init threw.
            Looper.loop();
            mReady.set(false);
        } catch (Throwable ex) {
            YMFLog.error(this, "[Render  ]", "YVideoViewMultiVideo end looper exception:" + ex.getMessage());
        } finally {
            YMFLog.info(this, "[Render  ]", "YVideoViewMultiVideo end ");
            YMFPlayerUsrBehaviorStat.getInstance().notifyGlManagerState(4,  false);
            // A teardown failure is only logged so that mQuitLock is still notified.
            try {
                deInit();
            } catch (Throwable ex){
                YMFLog.error(this, "[Render  ]", "YVideoViewMultiVideo exception:" + ex.getMessage());
            }
            synchronized (mQuitLock) {
                mQuitLock.notifyAll();
            }
        }
    }

    @Override
    public YSpVideoView.ViewType getViewType() {
        return YSpVideoView.ViewType.SFView;
    }

    @Override
    public void setVideoInfoCallback(IVideoInfoCallback callback) {
        mVideoInfoCallback = callback;
    }
    /**
     * Removes the surface callback at once, then asks the render thread to quit and waits up to
     * 500 ms for it.
     */
    @Override
    public void release() {
        getHolder().removeCallback(this);
        YMFPlayerUsrBehaviorStat.getInstance().notifyVideoPlayerViewState(4,false);
        // If the thread never became ready, nothing is posted and the call returns without
        // waiting.
        if (mReady.get()) {
            synchronized (mQuitLock) {
                try {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_QUIT));
                    mQuitLock.wait(500L);
                    YMFLog.info(this, "[Render  ]", "YVideoViewMultiVideo Quit");
                } catch (Throwable ex) {
                    YMFLog.error(this, "[Render  ]", "YVideoViewMultiVideo Quit exception:" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Surface callbacks arrive on the UI thread and are forwarded; they are dropped while the
     * render thread is not ready.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YMFLog.info(this, "[Render  ]", "surface created");
        YMFPlayerUsrBehaviorStat.getInstance().notifyPlayerViewOnSurface(4,true);
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_CREATED, holder.getSurface()));
        }
    }

    /**
     * Applies the color directly on the caller's thread to each native view; each channel is cast
     * to byte, so 200 becomes -56 while keeping its bit pattern.
     */
    public boolean setClearColor(int color){
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, setClearColor:%d", color);
            return false;
        }
        YMFLog.error(this, "[Render  ]", "setClearColor:%d", color);
        bgColor = color;
        for (int i = 0; i < mTotalVideoCnt;i++){
            SetClearColor(context[i],(byte) Color.red(color),(byte) Color.green(color),(byte) Color.blue(color));
        }

        return true;
    }
    /**
     * Width and height travel in arg1 and arg2, with the surface as msg.obj.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YMFLog.info(this, "[Render  ]", "surface changed width:%d height:%d", width, height);
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_CHANGED, width, height, holder.getSurface()));
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YMFLog.info(this, "[Render  ]", "surface destroyed");
        YMFPlayerUsrBehaviorStat.getInstance().notifyPlayerViewOnSurface(4,false);
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_DESTROYED, holder.getSurface()));
        }
    }

    /**
     * Called by VsyncRelay; the tick is only posted here, and drawing happens on the render thread
     * on every second tick.
     */
    @Override
    public void OnVsyncArrived(long vsyncTime) {
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_VSYNC_ARRIVED,vsyncTime));
        }
    }

    /**
     * Targets tile 0 and always returns true, even when the message was not posted.
     */
    @Override
    public boolean setScaleMode(VideoConstant.ScaleMode scaleMode){
        if (mReady.get()) {
            ScaleModeInfo scaleModeInfo = new ScaleModeInfo(scaleMode,0);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_SCALEMODE, scaleModeInfo));
        }
        return true;
    }
    @Override
    public boolean setScaleModeEx(int videoIndex, VideoConstant.ScaleMode mode) {
        if (mReady.get()) {
            ScaleModeInfo scaleModeInfo = new ScaleModeInfo(mode,videoIndex);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_SCALEMODE, scaleModeInfo));
        }
        return true;
    }
    /**
     * The recorded mode changes only once the message has been handled, so a read right after
     * setScaleMode can still return the old value.
     */
    @Override
    public VideoConstant.ScaleMode getScaleMode() {
        return mScaleMode[0];
    }
    @Override
    public VideoConstant.ScaleMode getScaleModeEx(int videoIndex) {
        return mScaleMode[videoIndex];
    }
    /**
     * Records the mode, then maps it to the native constants; a mode outside the three mapped ones
     * is recorded but returns false.
     */
    public boolean handleSetScaleModeEx(int videoIndex,VideoConstant.ScaleMode scaleMode){
        mScaleMode[videoIndex] = scaleMode;
        YMFLog.info(this, "[Render  ]", "handleSetScaleModeEx videoIndex:" + videoIndex + " scaleMode:" + scaleMode);
        if (scaleMode == VideoConstant.ScaleMode.AspectFit)
            return SetScaleMode(context[videoIndex], kScaleModeAspectFit);
        else if (scaleMode == VideoConstant.ScaleMode.ClipToBounds)
            return SetScaleMode(context[videoIndex], kScaleModeClipToBounds);
        else if (scaleMode == VideoConstant.ScaleMode.FillParent) {
            return SetScaleMode(context[videoIndex], kScaleModeFillParent);
        }
        return false;
    }

    /**
     * Sets a raw native mode on every tile directly from the caller's thread, without updating
     * mScaleMode.
     */
    public boolean setScaleMode(int scaleMode){
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, setScaleMode:%d", scaleMode);
            return false;
        }
        YMFLog.info(this, "[Render  ]", "setScaleMode:%d", scaleMode);
        for (int i = 0; i < mTotalVideoCnt;i++){
            SetScaleMode(context[i],scaleMode);
        }

        return true;
    }
    /**
     * Pushes the same value to every tile directly from the caller's thread.
     */
    public boolean setRotateAngle(int angle)
    {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed,setRotateAngle:%d", angle);
            return false;
        }
        YMFLog.info(this, "[Render  ]", "setRotateAngle:%d", angle);
        for (int i = 0; i < mTotalVideoCnt;i++){
            SetRotageAngle(context[i],angle);
        }
        return true;
    }
    @Override
    public void setPlayListner(PlayNotify.PlayListner playListner) {
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_PLAYLISTENER, playListner));
        }
    }

    /**
     * The result of linkToVideo is not passed on; success shows only in its log.
     */
    public void handleLinktoStreamExt(long userGroupId, long streamId, int videoIndex){
        linkToVideo(userGroupId,streamId,videoIndex);
    }

    public void handleUnlinkFromStreamExt(long userGroupId, long streamId, int videoIndex){
        unlinkFromVideo(userGroupId,streamId,videoIndex);
    }

    @Override
    public Bitmap getVideoScreenshot(){
        return getVideoScreenshotExt(0);
    }

    /**
     * Posts the request while holding mScreenShotLock; wait releases it, and the handler's
     * notifyAll needs that lock, so the wake-up cannot come before the wait begins.
     */
    @Override
    public Bitmap getVideoScreenshotExt(int videoIndex){
        Bitmap result = null;
        ScreenShotInfo info = new ScreenShotInfo();
        info.isSuccess = false;
        info.videoIndex = videoIndex;
        if (mReady.get()) {
            synchronized (mScreenShotLock){
                mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_SCREENSHOT, info));
                try{
                    // Waits at most 500 ms; after a timeout info still shows isSuccess false.
                    mScreenShotLock.wait(500L);
                }
                catch (Throwable ex){
                    YMFLog.info(this, "[Render  ]", "screenShotLock wait exception:" + ex.getMessage());
                }

            }
        }
        // The captured pixels are copied into a new RGB_565 bitmap of the recorded size.
        if(info.isSuccess){
            result = Bitmap.createBitmap(info.width, info.height, Bitmap.Config.RGB_565);
            if (result != null) {
                result.copyPixelsFromBuffer(info.pixelBuffer);
            } else {
                YMFLog.error(this, "[Render  ]", "Bitmap.createBitmap failed!");
            }
        }
        else{
            // A tile that was never linked yields a black bitmap of its rectangle's size; other
            // failures return null.
            if(mStreamId[info.videoIndex] == 0){

                result =Bitmap.createBitmap(mDrawPosition[info.videoIndex].mWidth, mDrawPosition[info.videoIndex].mHeight, Bitmap.Config.RGB_565);

                if (result != null) {
                    result.eraseColor(Color.BLACK);
                } else {
                    YMFLog.error(this, "[Render  ]", "Bitmap.createBitmap failed!");
                }
                YMFLog.info(this, "[Render  ]", "handleGetVideoScreenshotExt black");
            }
            else{
                YMFLog.error(this, "[Render  ]", "GetScreenShot something wrong " + mStreamId[info.videoIndex]);
            }
        }
        YMFLog.info(this, "[Render  ]", "GetScreenShot isSuccess:" + info.isSuccess + " width:" + info.width + " height:"+info.height);
        return result;
    }
    /**
     * Counts frames that arrive before the previous one was drawn and reports the loss rate per
     * second about every 6 seconds; for example, 12 missed over 6000 ms gives 12*1000/6000 = 2.0.
     */
    public void newRenderFrameArrived(int videoIndex){
        // The first frame opens the first statistics window.
        if(mLastStatisticsTime[videoIndex] == 0){
            mLastStatisticsTime[videoIndex] = System.currentTimeMillis();
        }

        // handleVsync sets the flag after a draw, so a still-false flag means the previous frame
        // was never shown.
        if(!mFrameRendered[videoIndex].get()){
            mMissRenderFrameCount[videoIndex].getAndIncrement();
        }

        long currentTime = System.currentTimeMillis();
        if(currentTime - mLastStatisticsTime[videoIndex] >= 6000){  //6 second
            float lostRate = (float) (mMissRenderFrameCount[videoIndex].getAndSet(0)*1000) / (currentTime - mLastStatisticsTime[videoIndex]);
            StateMonitor.NotifyRenderLostRate(mStreamId[videoIndex], lostRate);
            mLastStatisticsTime[videoIndex] = currentTime;
        }
        // Marks the current frame as not yet drawn for the next check.
        mFrameRendered[videoIndex].set(false);
    }
    @Override
    public void stopRender() {

    }

    @Override
    public void unLinkFromStream() {

    }

    /**
     * Restarts after deInit: reallocates the arrays it cleared and starts a new thread, whose init
     * recreates the native views.
     */
    @Override
    public void init() {
        if(mThread == null){
            // Only the arrays deInit sets to null are rebuilt; the other per-tile arrays keep
            // their contents.
            if(context == null){
                context = new long[mTotalVideoCnt];
                drawBmp = new Bitmap[mTotalVideoCnt];
                bmpByteBuffer = new ByteBuffer[mTotalVideoCnt];
            }
            initThread();
        }
    }

    @Override
    public void setOrientation(YSpVideoView.OrientationType orientationType, int interactiveMode, boolean autoOrientation) {

    }

    @Override
    public YspVideoViewInfo getVideoViewInfo(long userGroupId) {
        return null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onParentSizeChanged(int parentWidth, int parentHeight) {

    }

    @Override
    public YYRenderFrameBuffer getRenderFrameBuffer() {
        return null;
    }

    /**
     * Posts the new layout to the render thread; it is dropped while the thread is not ready.
     */
    public void updateMultiVideoViewParams(YMultiVideoViewParams params) {
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATE_LAYOUT, params));
        }
    }
}
