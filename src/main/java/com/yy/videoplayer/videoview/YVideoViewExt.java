/*
 * Binds a SurfaceView to a native render context and also draws frames into it through a Java
 * bitmap. The constructors call init, which registers the view for surface callbacks and creates
 * the native handle with CreateView. The surface callbacks then pass the Surface, its size and its
 * state to that handle. For drawing, a caller gets a direct buffer from createByteBuffer, fills
 * it, and calls drawCanvas, which copies it into a bitmap and posts it to the holder's canvas.
 * drawCanvas and newRenderFrameArrived share an atomic flag to count frames that arrived without
 * being drawn.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.YMFLog;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class YVideoViewExt extends SurfaceView implements SurfaceHolder.Callback, YSpVideoView {
	/**
	 * Integer scale codes passed to the native SetScaleMode; the enum overloads of setScaleMode
	 * map VideoConstant.ScaleMode values onto these codes.
	 */
	public static final int kScaleModeFillParent				= 0x00;
	public static final int kScaleModeAspectFit					= 0x01;
	public static final int kScaleModeClipToBounds				= 0x02;
	
	/**
	 * Rotation codes for setRotateAngle, which passes its int to native code without checking the
	 * range.
	 */
	public static final int kRotateAngle0						= 0x00;
	public static final int kRotateAngle90						= 0x01;
	public static final int kRotateAngle180						= 0x02;
	public static final int kRotateAngle270						= 0x03;
	
	// Type of SurfaceView
	public ViewType getViewType() {
		return ViewType.SFView;
	}

	/**
	 * Passes a null Context, which init does not read, and requests hardware decoding; each call
	 * creates a new native handle in the context field.
	 */
	public void init() {
		init(null, true);
	}
	
	/**
	 * The ids are stored before linking so that unLinkFromStream() and release can later unlink
	 * without being given them.
	 */
	public void linkToStream(long groupId, long streamId) {
		this.mStreamId = streamId;
		this.mGroupId = groupId;
		linkToVideo(groupId, streamId);
	}
	
	public void linkToStreamExt(long groupId, long streamId, int position) {
	}
	
	public void unLinkFromStream(long groupId, long streamId) {
		unlinkFromVideo(groupId, streamId);
		// Resetting both ids to -1 marks the view as unlinked; release tests for this before
		// unlinking.
		this.mStreamId = -1;
		this.mGroupId = -1;
	}
	
	public void unLinkFromStream() {
		// Uses the stored ids, so a view that was never linked passes -1 for both.
		unlinkFromVideo(mGroupId, mStreamId);
		this.mStreamId = -1;
		this.mGroupId = -1;
	}
	
	public void unLinkFromStreamExt(long groupId, long streamId, int position) {
		unLinkFromStream(groupId, streamId);
	}
	
	public boolean isReleased() {
		return mIsReleased;
	}
	
	public YspVideoViewInfo getVideoViewInfo(long StreamId) {
		return null;
	}
    
	/**
	 * Teardown order: mark the view released, release the notifier, and stop surface callbacks
	 * from reaching the handle. Then free the bitmap and unlink while the handle is still valid,
	 * call ReleaseView, and zero the handle. If the native library is not loaded, only the handle
	 * is zeroed.
	 */
	public void release() {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YVideoView release");
			context = 0;
			return;
		}
		
		YMFLog.info(this, "[Render  ]", "[YYVideoView release context:%d", context);
		
		try {
			mIsReleased = true;
			if (playNotify != null){
				playNotify.Release();
				playNotify = null;
			}
		} catch (Exception e) {
			YMFLog.error(this, "[Render  ]", "release playNOtify exception:" + e.getMessage());
		}
		
		getHolder().removeCallback(this);
		
		if (drawBmp != null) {
			drawBmp.recycle();
			drawBmp = null;
			bmpByteBuffer = null;
		}
		
		// Unlinking has to come before ReleaseView because unlinkFromVideo passes the context to
		// native code.
		if (mStreamId != -1 || mGroupId != -1) {
			unLinkFromStream(mGroupId, mStreamId);
		}
		
		ReleaseView(context);
		
		context = 0;
		
		if (drawBmp != null) {
			drawBmp.recycle();
			drawBmp = null;
			bmpByteBuffer = null;
		}
	}

	public void setVideoInfoCallback(IVideoInfoCallback callback) {
		mVideoInfoCallback = callback;
	}
	
	/**
	 * Any previous bitmap is recycled first and a new one sized pic_width by pic_height is
	 * created. Depth 32 gives ARGB_8888, depth 16 gives RGB_565, and any other depth returns null.
	 * The buffer holds bitDepth/8 bytes per pixel, so 32-bit 640x360 needs 4*640*360 = 921600
	 * bytes. If the allocation fails, the method returns null, and drawCanvas refuses to draw
	 * until a later call succeeds.
	 */
	public ByteBuffer createByteBuffer(int usrId, int pic_width, int pic_height, int bitDepth) {
		
		if (drawBmp != null) {
			drawBmp.recycle();
			drawBmp = null;
			bmpByteBuffer = null;
		}
		
		picWidth = pic_width;
		picHeight = pic_height;
		
		try {
			if (bitDepth == 32) {
				drawBmp = Bitmap.createBitmap(pic_width, pic_height, Bitmap.Config.ARGB_8888);			
			} else if (bitDepth == 16) {
				drawBmp = Bitmap.createBitmap(pic_width, pic_height, Bitmap.Config.RGB_565);
			}else{
				return null;
			}
		} catch (OutOfMemoryError error) {
			YMFLog.error(this, "[Render  ]", "createBitmap out of memory!");
			return null;
		}
		
		// A buffer that is still present is returned as it is, without being resized to the new
		// dimensions.
		if (bmpByteBuffer != null) {
     		return bmpByteBuffer;
     	}
     	
     	try {
     		bmpByteBuffer = ByteBuffer.allocateDirect(bitDepth / 8 * pic_width * pic_height);
     	} catch (Throwable ex) {
     		YMFLog.error(this, "[Render  ]", "allocate buffer exception:" + ex.getMessage());
     	}
     	
     	mFirstFrameArrivedTime = System.currentTimeMillis();
     	return bmpByteBuffer;
	}
	
	/**
	 * The caller chooses the destination rectangle; the source region comes from pic_real_width
	 * and the stored picHeight. Any Throwable raised while copying or drawing is logged and the
	 * frame is dropped.
	 */
	public void drawCanvas(int usrId, int src_left, int src_top, int src_right, int src_bottom, int pic_real_width, long pts) {
		
		if (bmpByteBuffer == null) {
			YMFLog.error(this, "[Render  ]", "Invalid draw canvas request, byte buffer is not found!");
			return;
		}
		
		if (drawBmp == null || drawBmp.isRecycled()) {
			YMFLog.error(this, "[Render  ]", "Invalid draw canvas request, draw bitmap is not found!");
			return;
		}
		
		mPts = pts;
		mPicRealWidth = pic_real_width;
		// Taking only pic_real_width columns crops the padding columns, so a 656-wide buffer with
		// a real width of 640 draws columns 0 to 640.
		Rect src = new Rect(0, 0, pic_real_width, picHeight);
				
		RectF dst = new RectF(src_left, src_top, src_right, src_bottom);
		
		try {
			// copyPixelsFromBuffer reads from the buffer's current position, so the buffer is
			// rewound to read the frame from its start.
			bmpByteBuffer.rewind();
			drawBmp.copyPixelsFromBuffer(bmpByteBuffer);
			playNotify.DrawNotify();
			if(!mFirstFrameSeeFlag) {
				YYVideoLibMgr.instance().onFirstFrameSeeNotify(mStreamId, mPts, picWidth, picHeight);
				mFirstFrameSeeFlag = true;
			}
			
			Canvas canvas = getHolder().lockCanvas();
			if (canvas != null) {
				// With PorterDuff CLEAR the canvas is cleared to transparent whatever bgColor
				// holds, so frames from earlier sizes don't show around a smaller destination.
				canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR);
				if (mAutoOrientation) {
					 // A rotation is needed when the picture and the canvas differ in orientation.
					 // For example, a 640x360 landscape frame on a portrait canvas triggers a 90
					 // degree turn about the centre of the recomputed destination.
					 if ((pic_real_width < picHeight) != (canvas.getWidth() < canvas.getHeight())) {
						caculateNewRenderDstRect(dst);
						canvas.rotate(90, (dst.left + dst.right) / 2, (dst.top + dst.bottom) / 2);
					}
				}
				canvas.drawBitmap(drawBmp, src, dst, null);
				getHolder().unlockCanvasAndPost(canvas);
				
				// Draws are counted in windows of at least 1000 ms. The first draw starts the
				// window and reports the first rendered frame; for example, 25 draws within a
				// window report 25.
				mRenderCnt++;
				mCurTime = TimeUtil.getTickCount();
				if (0 == mLastTime) {
					mLastTime = mCurTime;
					StateMonitor.NotifyFirstFrameRendered(mStreamId, mLastTime);
				}
				if (mCurTime - mLastTime >= 1000) {
					StateMonitor.instance().NotifyRenderFrameRate(mStreamId, mRenderCnt);
					mLastTime = mCurTime;
					mRenderCnt = 0;
				}
				
				// newRenderFrameArrived reads and clears this flag to tell whether the previous
				// arrival was drawn.
				mFrameRendered.set(true);
			} else {
				YMFLog.error(this, "[Render  ]", "Lock canvas failed!");
			}
		} catch (Throwable ex) {
			YMFLog.error(this, "[Render  ]", "drawCanvas exception:" + ex.getMessage());
		}
	}
	
	public void onPause() {
	}
	
	public void onResume() {
	}
	
	public void setVrStream(boolean enable) {
	}
	
	public void onParentSizeChanged(int width, int height) {
	}
	
	public void setOrientation(YSpVideoView.OrientationType type, int angle, boolean enable) {
	}
	
	public void stopRender() {
	}
	
	/**
	 * The canvas is turned 90 degrees after this, so the view's width and height are swapped. dst
	 * is then scaled to fit the swapped box while keeping its aspect ratio, and centred. Example:
	 * a 1000x2000 view and a 1000x500 dst give f1 = f2 = 0.5 and a new size of 2000x1000. The
	 * result is the rectangle (-500,500)-(1500,1500), centred at (500,1000), which after rotation
	 * covers the whole view.
	 */
	private void caculateNewRenderDstRect(RectF dst) {
		
		float sourceHeight = dst.bottom - dst.top;
		float sourceWidth = dst.right - dst.left;

		float destHeight = getWidth();
		float destWidth = getHeight();

		float f1 = sourceHeight / destHeight;
		float f2 = sourceWidth / destWidth;
		float destNewHeight = destHeight;
		float destNewWidth = destWidth;
		if (f1 >= f2) {
			destNewWidth = sourceWidth / f1;
		} else {
			destNewHeight = sourceHeight / f2;
		}

		float left = (destHeight - destNewWidth) / 2.0F;
		float top = (destWidth - destNewHeight) / 2.0F;

		dst.left = left;
		dst.right = dst.left + destNewWidth;
		dst.top = top;
		dst.bottom = dst.top + destNewHeight;
	}
	
	// Const values for surface state.
	private static final int kSurfaceCreated 		= 0x00;
	private static final int kSurfaceDestroyed		= 0x01;

	/**
	 * Native handle returned by CreateView and passed to every native call; it is 0 when the
	 * library failed to load or after release.
	 */
	private long context = 0;
	
	private int bgColor = 0x00;
	
	/**
	 * The bitmap and its pixel buffer are shared by createByteBuffer, drawCanvas,
	 * getVideoScreenshot and release, and are always cleared together.
	 */
	private Bitmap drawBmp = null;
	private ByteBuffer bmpByteBuffer = null;
	
	/**
	 * picWidth and picHeight give the allocated bitmap size. mPicRealWidth is the visible width of
	 * the last drawn frame and stays 0 until the first draw, which makes screenshots return null
	 * until then.
	 */
	protected int picWidth = 0;
	protected int picHeight = 0;
	protected long mPts = 0;
	int mPicRealWidth = 0;
	
	VideoConstant.ScaleMode mScaleMode = VideoConstant.ScaleMode.AspectFit; 
	boolean mAutoOrientation = false;
	
	boolean mIsReleased = false;
	
	PlayNotify playNotify;
	
    /**
     * A value of -1 means no stream is linked.
     */
    private long mStreamId = -1;
    private long mGroupId = -1;
    
    /**
     * These hold the draw count and tick times for the once-a-second frame-rate report in
     * drawCanvas.
     */
    private int mRenderCnt = 0;
    private long mCurTime = 0;
    private long mLastTime = 0;

    private IVideoInfoCallback mVideoInfoCallback = null;
    
    private boolean mFirstFrameSeeFlag = false;
    private long mFirstFrameArrivedTime = 0;
    private long mLastStatisticsTime = 0;
    
    /**
     * The miss count and the drawn flag are atomic because the drawing path and the arrival path
     * both touch them.
     */
    private AtomicInteger mMissRenderFrameCount = new AtomicInteger(0);
    private AtomicBoolean mFrameRendered = new AtomicBoolean(false);
	
	/**
	 * The view is built on the application context, so it does not keep the Context passed in.
	 */
	public YVideoViewExt(Context context) {
		super(context.getApplicationContext());
		init(context.getApplicationContext(), true);
	}

	public YVideoViewExt(Context context, AttributeSet attrs) { 
		super(context.getApplicationContext(), attrs);
		init(context.getApplicationContext(), true);
	}
	
	public YVideoViewExt(Context context, boolean bHardwareDecoder) {
		super(context.getApplicationContext());
		init(context.getApplicationContext(), bHardwareDecoder);
	}
	
	/**
	 * When the native library is not loaded, this returns before creating the notifier, so
	 * playNotify stays null. CreateView gets the current size, and the real surface size reaches
	 * native code later through surfaceChanged and ChangeFrame. mIsReleased is reset only if the
	 * notifier starts.
	 */
	private void init(Context context, boolean bHardwareDecoder) {
		
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYVideoView init context:%d", this.context);
			this.context = 0;
			return;
		}
		
		getHolder().addCallback(this);
		setFocusable(true);
		
		// The view has no size yet at this point.
		this.context = CreateView(getWidth(), getHeight(), bHardwareDecoder);
		
		try {
			playNotify = new PlayNotify();
			playNotify.Init();
			mIsReleased = false;
		} catch (Exception ex) {
			YMFLog.error(this, "[Render  ]", "failed to init notifier, exception:" + ex.toString());
		}
		
		YMFLog.info(this, "[Render  ]", "YYVideoView init context:%d", this.context);
	}

	/**
	 * Each arrival counts a miss if drawCanvas did not draw since the previous arrival. Once at
	 * least 6000 ms have passed, misses per second are reported and the count is cleared; for
	 * example, 30 misses over 6000 ms report 30*1000/6000 = 5.0.
	 */
	public void newRenderFrameArrived(int frameIndex) {
		if (0 == mLastStatisticsTime) {
			mLastStatisticsTime = System.currentTimeMillis();
		}
		
		if (!mFrameRendered.get()) {
			mMissRenderFrameCount.getAndIncrement();
		}
	
		long timeNow = System.currentTimeMillis();
		if(timeNow - mLastStatisticsTime >= 6000) {
			StateMonitor.NotifyRenderLostRate(mStreamId, ((float) (mMissRenderFrameCount.getAndSet(0) * 1000))/(timeNow - mLastStatisticsTime));
			mLastStatisticsTime = timeNow;
		}
		// The flag is cleared so the next arrival counts a miss unless drawCanvas sets it again in
		// between.
		mFrameRendered.set(false);
	}

	// -----------------------------------------------------------------------//
	// Surface callbacks.
	// -----------------------------------------------------------------------//
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed, SetSurfaceState, context:%d, state:%d", context, kSurfaceCreated);
			return;
		}
		
		// The Surface is given to the native handle before the created state is set.
		ChangeSurface(context, holder.getSurface());
		
		YMFLog.info(this, "[Render  ]", "SetSurfaceState, context:%d, state:%d", context, kSurfaceCreated);
		SetSurfaceState(context, kSurfaceCreated);
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed, ChangeFrame");
			return;
		}
		
		YMFLog.info(this, "[Render  ]", "ChangeFrame, width:%d, height:%d, context:%d", width, height, context);
		// The whole surface, starting from origin (0,0), becomes the native drawing frame.
		ChangeFrame(context, 0, 0, width, height); 

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed, SetSurfaceState, context:%d state:%d.", context, kSurfaceDestroyed);
			return;
		}
		
		YMFLog.info(this, "[Render  ]", "YYVideoView.SetSurfaceState, context:%d state:%d.", context, kSurfaceDestroyed);
		SetSurfaceState(context, kSurfaceDestroyed);
		
	}

	// -----------------------------------------------------------------------//
	// Java-C++ native interfaces.
	// -----------------------------------------------------------------------//
	public boolean setClearColor(int color) {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed,setClearColor, color:%d", color);
			return false;
		}
		// The full ARGB value is kept for the canvas, but native code receives only the red, green
		// and blue channels as signed bytes, so channel values 128 to 255 arrive as negative
		// numbers.
		YMFLog.error(this, "[Render  ]", "YYVideoView setClearColor, color:%d", color);
		this.bgColor = color;
		return SetClearColor(context, (byte)Color.red(color), (byte)Color.green(color), (byte)Color.blue(color));
	}
	
	/**
	 * usrId is ignored. The mode is stored before the library check, so getScaleMode reports it
	 * even when the native call fails; an unmatched mode returns false.
	 */
	public boolean setScaleModeEx(int usrId, VideoConstant.ScaleMode mode) {
		mScaleMode = mode;
		if (mScaleMode == VideoConstant.ScaleMode.AspectFit) {
			return setScaleMode(kScaleModeAspectFit);
		}
		else if (mScaleMode == VideoConstant.ScaleMode.ClipToBounds) {
			return setScaleMode(kScaleModeClipToBounds);
		}
		else if (mScaleMode == VideoConstant.ScaleMode.FillParent) {
			return setScaleMode(kScaleModeFillParent);
		}	
		return false;
	}
	
	public boolean setScaleMode(VideoConstant.ScaleMode mode) {

		mScaleMode = mode;
		
		if (mode == VideoConstant.ScaleMode.AspectFit) {
			return setScaleMode(kScaleModeAspectFit);
		}
		else if (mode == VideoConstant.ScaleMode.ClipToBounds) {
			return setScaleMode(kScaleModeClipToBounds);
		}
		else if (mode == VideoConstant.ScaleMode.FillParent) {
			return setScaleMode(kScaleModeFillParent);
		}
		return false;
	}
	
	public VideoConstant.ScaleMode getScaleMode() {
		return mScaleMode;
	}
	
	public VideoConstant.ScaleMode getScaleModeEx(int usrId) {
		return mScaleMode;
	}
	
	public boolean setScaleMode(int mode) {
		
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed, setScaleMode, mode:%d", mode);
			return false;
		}
		
		YMFLog.info(this, "[Render  ]", "setScaleMode, mode:%d", mode);
		// Native code receives the raw int, so values outside the three scale codes are not
		// filtered here.
		return SetScaleMode(context, mode);
	}
	
	public boolean setRotateAngle(int angle) {
		
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed, setRotateAngle, rotateAngle:%d", angle);
			return false;
		}
		
		YMFLog.info(this, "[Render  ]", "setRotateAngle, rotateAngle:%d", angle);
		return SetRotageAngle(context, angle);
	}

	/**
	 * Ids are logged as their high and low 32 bits, so 0x0000000200000005 prints as "2 5". The
	 * notifier is ended and re-targeted, and the view is reported to StateMonitor, whatever the
	 * native result; only a result of 0 returns true.
	 */
	public boolean linkToVideo(long groupId, long streamId) {
		
		synchronized (this) {
			if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
				YMFLog.error(this, "[Render  ]", "LoadLibarary failed,linkToVideo groupId:%d %d, streamId:%d %d, context:%d", groupId >> 32, groupId & 0xffffffffL, streamId >> 32, streamId & 0xffffffffL, context);
				return false;
			}
			
			int result = LinkToVideoStream(context, (long)groupId, (long)streamId);
			YMFLog.info(this, "[Render  ]", "linkFromVideo groupId:%d %d, streamId:%d %d, res:%d, context:%d", groupId >> 32, groupId & 0xffffffffL, streamId >> 32, streamId & 0xffffffffL, result, context);
			
			playNotify.EndPlay(false);
			playNotify.setVideoIds(groupId, streamId);
			
			StateMonitor.instance().NotifyAddView(streamId, 0, VideoConstant.ViewType.NO_GL_VIDEO_VIEW, "YVideoViewExt");
			return result == 0;
		}
	}

	public boolean unlinkFromVideo(long groupId, long streamId) {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed, unlinkFromVideo groupId:%d %d, streamId:%d %d, context:%d", groupId >> 32, groupId & 0xffffffffL, streamId >> 32, streamId & 0xffffffffL, context);
			return false;
		}
		
		// The view is removed from StateMonitor before the native unlink and regardless of its
		// result.
		StateMonitor.instance().NotifyRemoveView(streamId);
		int result = UnlinkFromVideoStream(context, groupId, streamId);
		
		if (playNotify != null) {
			playNotify.EndPlay(true);
		}
		
		YMFLog.info(this, "[Render  ]", "unlinkFromVideo groupId:%d %d, streamId:%d %d, res:%d context:%d", groupId >> 32, groupId & 0xffffffffL, streamId >> 32, streamId & 0xffffffffL, result, context);
		
		return result == 0;
	}

	public boolean isLinkToVideo(long groupId, long streamId) {
		if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
			YMFLog.error(this, "[Render  ]", "LoadLibarary failed, IsLinkToVideoStream");
			return false;
		}
		
		return IsLinkToVideoStream(context, groupId, streamId);
	}
	
	// No frame buffer for this view.
	public YYRenderFrameBuffer getRenderFrameBuffer() {
		return null;
	}
	
	// Copy of the last drawn frame.
	public Bitmap getVideoScreenshot() {
		// Returns null before the first draw, after the bitmap is recycled, or after release, and
		// crops to the last drawn width.
		if (null == drawBmp || drawBmp.isRecycled() || 0 == mPicRealWidth) {
			return null;
		}
		
		return Bitmap.createBitmap(drawBmp, 0, 0, mPicRealWidth, picHeight);
	}
	
	public Bitmap getVideoScreenshotExt(int usrId) {
		return getVideoScreenshot();
	}

	public long getViewContext() {
		return context;
	}
	
	/**
	 * Relies on init having created playNotify, which does not happen when the native library is
	 * not loaded.
	 */
	public void setPlayListner(PlayNotify.PlayListner listner){
		playNotify.setPlayListner(listner);
	}

	/** Native methods. */
	private native long 	CreateView(int surface_width, int surface_height, boolean bHardwareDecoder);

	private native void 	ReleaseView(long context);

	private native void		SetSurfaceState(long context, int state);

	private native boolean	SetClearColor(long context, byte red, byte green, byte blue);
	
	private native boolean 	SetScaleMode(long context, int mode);

	private native int 	LinkToVideoStream(long context, long groupId, long streamId);

	private native int 	UnlinkFromVideoStream(long context, long groupId, long streamId);
	
	private native boolean 	IsLinkToVideoStream(long context, long groupId, long streamId);
	
	private native boolean 	SetRotageAngle(long context, int rotateAngle);

	private native void ChangeFrame(long context, int x, int y, int width, int height);
	
	private native void ChangeSurface(long context, Object surface);

	public static native int LoadTest();

}
