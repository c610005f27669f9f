/*
 * Renders video through a native view handle, either by handing the Android surface to native code
 * or by copying pixel buffers into a Bitmap drawn on this SurfaceView's canvas. Construction
 * creates the handle kept in `context`, every later native call passes it, and release frees it
 * and sets it to 0. SurfaceHolder callbacks forward surface creation, size changes and destruction
 * to the native side. For canvas drawing, createByteBuffer must run before drawCanvas, which
 * copies the buffer into the Bitmap and draws it, and getVideoScreenshot crops that Bitmap. Nearly
 * every method logs and returns false or nothing when the native library is not loaded.
 */
package com.duowan.mobile.mediaproxy;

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

import com.duowan.mobile.Constant;
import com.duowan.mobile.utils.YLog;
import com.norletix.video.MediaVideoImp;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class YVideoView extends SurfaceView implements SurfaceHolder.Callback, YSpVideoView 
{
	/**
	 * Native handle from CreateView, passed first to each native call; 0 when the library failed
	 * to load or after release.
	 */
	private long context = 0;
	PlayNotify playNotify;
	/**
	 * Colour used to clear the canvas before each draw in drawCanvas; updated by setClearColor.
	 */
	private int bgColor = Color.TRANSPARENT;

	/**
	 * Codes handed to native SetScaleMode; the enum overload of setScaleMode maps
	 * Constant.ScaleMode onto them.
	 */
	public static final int kScaleModeFillParent = 0;
	public static final int kScaleModeAspectFit = 1;
	public static final int kScaleModeClipToBounds = 2;
	
	/**
	 * Codes passed unchanged to native SetRotageAngle by setRotateAngle; no range check happens
	 * here.
	 */
	public static final int kRotateAngle0 = 0;
	public static final int kRotateAngle90 = 1;
	public static final int kRotateAngle180 = 2;
	public static final int kRotateAngle270 = 3;

	/**
	 * State codes sent to SetSurfaceState from surfaceCreated and surfaceDestroyed.
	 */
	private final static int kSurfaceCreated = 0;
	private final static int kSurfaceDestroyed = 1;
	
	/**
	 * Paired with bmpByteBuffer: drawCanvas copies the buffer's bytes into this Bitmap, and the
	 * two are always dropped together.
	 */
	private Bitmap drawBmp = null;
	private ByteBuffer bmpByteBuffer = null;

	/**
	 * Size of the allocated Bitmap, recorded by createByteBuffer; picHeight also bounds the source
	 * rectangle in drawCanvas.
	 */
	protected int picWidth = 0;	
	protected int picHeight = 0;
	/**
	 * Visible picture width from the last drawCanvas call; stays 0 until the first draw, which
	 * makes getVideoScreenshot return null.
	 */
	int mPicRealWidth = 0;
	Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
	/**
	 * Gates the rotate-to-fit step in drawCanvas; starts false and no method in this class sets
	 * it.
	 */
	boolean mAutoOrientation = false;
	
	public YVideoView(Context context) 
	{
		super(context);
		init(context, true);
	}

	public YVideoView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context, true);
	}
	
	/**
	 * Lets the caller choose disableHwAcc; the other two constructors always pass true.
	 */
	public YVideoView(Context context, boolean disableHwAcc) 
	{
		super(context);
		init(context, disableHwAcc);	
	}

	/**
	 * Registers the surface callback before creating the handle. getWidth and getHeight are still
	 * 0 during construction, so the real size reaches native code later through surfaceChanged. If
	 * the library is missing, no callback is registered and context stays 0. A PlayNotify failure
	 * is only logged.
	 */
	private void init(Context context, boolean disableHwAcc)
	{
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YYVideoView.init context: %d", this.context);
			this.context = 0;
			return;
		}

		getHolder().addCallback(this);
		
		setFocusable(true);
		
		this.context = CreateView(this.getWidth(), this.getHeight(), disableHwAcc);
		try{
			playNotify = new PlayNotify();
			playNotify.Init();
		}catch (Exception e)
		{
			YLog.error(this, "[call] failed to init notifier");
		}
		
		YLog.info(this, "[call] YVideoView.init context: %d", this.context);
	}

	@Override
	public ViewType getViewType()
	{
		return ViewType.SFView;
	}

	@Override
	public boolean setScaleMode(Constant.ScaleMode mode) {
		mScaleMode = mode;
        if (mode == Constant.ScaleMode.AspectFit) {
            return setScaleMode(kScaleModeAspectFit);
        } else if(mode == Constant.ScaleMode.ClipToBounds) {
            return setScaleMode(kScaleModeClipToBounds);
        } else if(mode == Constant.ScaleMode.FillParent) {
            return setScaleMode(kScaleModeFillParent);
        }
        return false;
	}
	
	@Override
	public void setOrientation(YSpVideoView.OrientationType type, int angle, boolean autoAdjust) {
		// FIXME: how to support? do nothing now.
	}

	@Override
	public Constant.ScaleMode getScaleMode() {
		return mScaleMode;
	}
	
	@Override
	public void setPlayListner(PlayNotify.PlayListner listner)
	{
		playNotify.setPlayListner(listner);
	}

	@Override
	public void onResume()
	{
		
	}
	
	@Override
	public void onPause()
	{
		
	}
	
	@Override
	public void linkToStream(long uid, long sid) {
		linkToVideo(uid, sid);
	}
	
	@Override
	public void unLinkFromStream(long uid, long sid) {
		unlinkFromVideo(uid, sid);
	}
	
	@Override
	public void init() {
		init(null, true);
	}
	
	@Override
	public void release() 
	{
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YVideoView.release");
			this.context = 0;
			return;
		}

		YLog.info(this, "[call] YVideoView.release context: %d", this.context);
		try{
			if(playNotify != null){
				playNotify.Release();
				playNotify = null;
			}
		}
		catch(Exception e)
		{
			YLog.error(this, e.getMessage());
		}
		
		try
		{
			getHolder().removeCallback(this);
			
			if(drawBmp != null)
			{
				drawBmp.recycle();
				drawBmp = null;	
				bmpByteBuffer = null;
			}
			ReleaseView(context);
			context = 0;
			
			if(drawBmp != null)
			{
				drawBmp.recycle();
				drawBmp = null;	
				bmpByteBuffer = null;
			}
		}
		catch (Throwable e) 
		{
			throw e;
		}
	}
	
	public long getViewContext(){
		return context;
	}
	
	/**
	 * Passes the raw code to native code without checking it and returns the native result.
	 */
	public boolean setScaleMode(int value)
	{
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YYVideoView.setScaleMode, mode %d", value);
			return false;
		}
	    
		YLog.info(this, "[call] YYVideoView.setScaleMode, mode %d", value);

		return SetScaleMode(this.context, value);
	}

	public boolean setRotateAngle(int rotateAngle)
	{
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YYVideoView.setRotateAngle, rotateAngle %d", rotateAngle);
			return false;
		}
		
		YLog.info(this, "[call] YYVideoView.setRotateAngle, rotateAngle %d", rotateAngle);
	    
		return SetRotageAngle(this.context, rotateAngle);
	}

	/**
	 * bgColor keeps the full ARGB value, but native code gets only red, green and blue as signed
	 * bytes. For example, 0xFF33CC99 sends 0x33, -52 (0xCC) and -103 (0x99), and the alpha is
	 * dropped.
	 */
	public boolean setClearColor(int color)
	{
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YYVideoView.setClearColor, color %d", color);
			return false;
		}

	    YLog.error(this, "[call] YYVideoView setClearColor, color %d", color);
	    
	    bgColor = color;	
	    return SetClearColor(this.context, (byte)Color.red(color), (byte)Color.green(color), (byte)Color.blue(color));	    
	}
		
	public boolean linkToVideo(long uid, long sid)
	{
		// Serialises linking on this view; unlinkFromVideo does not take this lock.
		synchronized (this) {
			if(!MediaVideoImp.isLibLoaded())
			{
				// Each 64-bit id is logged as its high and low 32-bit halves; for example, uid
				// 0x0000000100000002 logs 1 and 2.
				YLog.error(this, "[call] LoadLibarary failed, YYVideoView.linkToVideo groupId %d %d, streamId %d %d, context %d",
							(uid >> 32), (uid & 0xFFFFFFFFL), (sid >> 32), ( sid & 0xFFFFFFFFL), context);
				return false;
			}
						
			int res = LinkToVideoStream(context, uid, sid);
			
			YLog.info(this, "[call] YVideoView.linkFromVideo groupId %d %d, streamId %d %d, res %d, context %d",
						(uid >> 32), (uid & 0xFFFFFFFFL), (sid >> 32), (sid & 0xFFFFFFFFL), res, context);
			
			// Playback notification is reset and given the new ids whatever LinkToVideoStream
			// returned; only the return value reflects res, true when it is 0.
			playNotify.EndPlay(false);
			playNotify.setVideoIds(uid, sid);
			return res == 0 ? true : false;
		}
	}
	
	public boolean unlinkFromVideo(long uid, long sid)
	{
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YYVideoView.unlinkFromVideo groupId %d %d, streamId %d %d, context %d",
						uid >> 32, uid & 0xFFFFFFFFL, sid >> 32, sid & 0xFFFFFFFFL, context);
			return false;
		}
		
		int res = UnlinkFromVideoStream(this.context, uid, sid);

		// Unlike linkToVideo, this checks for null and passes true to EndPlay.
		if(playNotify != null){
			playNotify.EndPlay(true);
		}
		YLog.info(this, "[call] YVideoView.unlinkFromVideo groupId %d %d, streamId %d %d, res %d context %d",
				uid >>32, uid& 0xFFFFFFFFL, sid >> 32, sid & 0xFFFFFFFFL, res, context);

		return res == 0 ? true : false;
	}
	
	public boolean isLinkToVideo(long uid, long sid)
	{
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YYVideoView.IsLinkToVideoStream");
			return false;
		}
		
		boolean res = IsLinkToVideoStream(context, uid, sid);
		return res;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{	
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YYVideoView.SetSurfaceState, context %d, state %d", context, kSurfaceCreated);
			return;
		}
		
		ChangeSurface(context, holder.getSurface());
		YLog.info(this, "[call] YYVideoView.SetSurfaceState, context %d, state %d", context, kSurfaceCreated);
		SetSurfaceState(context, kSurfaceCreated);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YYVideoView.ChangeFrame");
			return;
		}
		
		YLog.info(this, "[call] YYVideoView.ChangeFrame, width: %d, height: %d, context: %d", width, height, context);
		// Always the whole surface, with origin 0,0 and the new width and height.
		ChangeFrame(context, 0, 0, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if(!MediaVideoImp.isLibLoaded())
		{
			YLog.error(this, "[call] LoadLibarary failed, YYVideoView.SetSurfaceState, context: %d state %d.", context, kSurfaceDestroyed);
			return;
		}

		YLog.info(this, "[call] YYVideoView.SetSurfaceState, context: %d state %d.", context, kSurfaceDestroyed);
		SetSurfaceState(context, kSurfaceDestroyed);
	}
	
	/**
	 * Each call recycles any previous Bitmap and creates a new one, updating picWidth and
	 * picHeight first. Only 16-bit (RGB_565) and 32-bit (ARGB_8888) depths are accepted. Other
	 * depths return null with the old Bitmap already gone, and so does an OutOfMemoryError.
	 */
	public ByteBuffer createByteBuffer(int width, int height, int bitsPerPixel)
	{
		if(drawBmp != null)
		{
			drawBmp.recycle();
			drawBmp = null;	
			bmpByteBuffer = null;
		}
		
		this.picWidth = width;
		this.picHeight = height;
			
		try
		{
			if(bitsPerPixel == 32)
			{
				drawBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			else if(bitsPerPixel == 16)
			{
				drawBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);			
			}
			else
			{
				return null;
			}
		}
		catch (OutOfMemoryError e) 
		{
			YLog.error(this, "[call] createBitmap out of memory! YYVideoView.createByteBuffer");
			return null;
		}
	    
		if(bmpByteBuffer != null)
	    {
	       	return bmpByteBuffer;
	    }
	    try{ 
	    	// Sized to match the Bitmap byte for byte, which copyPixelsFromBuffer needs; for
	    	// example, 640x480 at 32 bits gives 640*480*4 = 1,228,800 bytes. A failed allocation
	    	// is logged and returns null.
	    	bmpByteBuffer = ByteBuffer.allocateDirect(width * height * (bitsPerPixel / 8));	    	
	    }catch (Throwable e) {
			YLog.error(this, e.getMessage());
		}
	    return bmpByteBuffer;
	}

	@Override
	public Bitmap getVideoScreenshot()  
	{	
		if(null == drawBmp || drawBmp.isRecycled() || mPicRealWidth == 0)
		{
			return null;
		}
		else
		{
			return Bitmap.createBitmap(drawBmp, 0, 0, mPicRealWidth, picHeight);
		}
	}
		
	/**
	 * Copies the whole buffer into the Bitmap, then draws only its left picRealWidth columns
	 * scaled into the rectangle given by left, top, right and bottom. Drawing uses the holder's
	 * locked canvas, which is posted afterward. It does nothing unless createByteBuffer has
	 * already produced both the buffer and the Bitmap.
	 */
	public void drawCanvas(int left, int top, int right, int bottom, final int picRealWidth) 
	{	
		if(bmpByteBuffer == null)
		{
			YLog.error(this, "[call] Invalid draw canvas request, byte buffer is not found!");
			return;
		}
		
		if(drawBmp == null || drawBmp.isRecycled())
		{
			YLog.error(this, "[call] Invalid draw canvas request, draw bitmap is not found!");
			return;
		}
		
		mPicRealWidth = picRealWidth;
		
        Rect src = new Rect(0, 0, picRealWidth, picHeight);
		RectF dst = new RectF(left, top, right, bottom);
		
		try{
			((Buffer) bmpByteBuffer).rewind();
			// copyPixelsFromBuffer advances the buffer position, so the rewind above lets each
			// frame start at byte 0 again; without it a second frame would find too few bytes
			// left.
			drawBmp.copyPixelsFromBuffer(bmpByteBuffer);
			playNotify.DrawNotify();
			
			Canvas canvas = getHolder().lockCanvas();
			if(canvas != null)
			{
				// PorterDuff CLEAR leaves fully transparent pixels, wiping the previous frame
				// outside the new destination.
				canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR);
				{
					// Rotate when the picture's orientation differs from the canvas's
					boolean isNeedRotate = false;
					// Orientation mismatch example: a 480x640 portrait picture on a 1280x720
					// landscape canvas needs rotation.
					if(picRealWidth < picHeight && canvas.getWidth() >= canvas.getHeight()) {
						isNeedRotate = true;
					} else if(picRealWidth >= picHeight && canvas.getWidth() < canvas.getHeight()) {
						isNeedRotate = true;
					} else {
						isNeedRotate = false;
					}
					
					if(mAutoOrientation && isNeedRotate) {
						// The rectangle is recomputed for the swapped axes, then the canvas turns
						// 90 degrees about its centre, so the picture lands upright and centred.
						caculateNewRenderDstRect(dst);
						canvas.rotate(90, (dst.left + dst.right) / 2, (dst.top + dst.bottom) / 2);
					}
				}
				canvas.drawBitmap(drawBmp, src, dst, null);
				
				getHolder().unlockCanvasAndPost(canvas);
			}
			else
			{
				YLog.error(this, "[call] Lock canvas failed!");
			}
		} catch (Throwable e) {
			YLog.error(this, e.getMessage());
		}
	}

	// 旋转呈现时，需要把高贴近横屏的尺寸。宽贴近竖屏的尺寸
	private void caculateNewRenderDstRect(RectF rect) {
		float hTemp = rect.bottom - rect.top;
		float wTemp = rect.right - rect.left;
		float vw = getWidth();
		float vh = getHeight();
		
		float hScale = hTemp / vw;
		float wScale = wTemp / vh;

		float resultW = 0;
		float resultH = 0;
		if(hScale >= wScale) {
			resultW = wTemp / hScale;
			resultH = vw;
		} else {
			resultH = hTemp / wScale;
			resultW = vh;
		}

		float resultLeft = (vw - resultW) / 2;
		float resultTop = (vh - resultH) / 2;
		rect.left = resultLeft;
		rect.right = resultLeft + resultW;
		rect.top = resultTop;
		rect.bottom = resultTop + resultH;
	}
	
	/**
	 * JNI entry points; every one except LoadTest takes the handle returned by CreateView.
	 */
	private native long CreateView(int width, int height, boolean disableHwAcc);
	
	private native void ReleaseView(long context);
	
	private native boolean SetScaleMode(long context, int value);
	
	private native void ChangeSurface(long context, Object surface);
	
	private native void SetSurfaceState(long context, int state);
	
	private native boolean SetRotageAngle(long context, int rotateAngle);
	
	private native boolean SetClearColor(long context, byte red, byte green, byte blue);
	
	private native void ChangeFrame(long context, int left, int right, int width, int height);
	
	private native int LinkToVideoStream(long context, long uid, long sid);
		
	private native int UnlinkFromVideoStream(long context, long uid, long sid);
	
	private native boolean IsLinkToVideoStream(long context, long uid, long sid);
	
	public static native int LoadTest();

}
