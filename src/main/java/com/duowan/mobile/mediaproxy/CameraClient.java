/*
 * Captures Android camera preview and feeds it to a native media context created by Initialize,
 * along one of three paths. In the software path, onPreviewFrame swaps NV21 buffers into
 * mPreviewBuf. A Timer-driven PreviewPushTask then copies the latest frame into a pooled array and
 * queues it, and the VideoEncodeRun thread hands it to PushData. In the GPU path the task reads
 * pixel data from offRender.getPreviewData instead. In the hardware path the task only calls
 * encodeFrame, and encoded NAL data returns through OnEncodedHeaderAvailable and
 * OnEncodedDataAvailable to PushEncodedData. startCamera opens the camera and builds a preview
 * view whose surface callback starts the timer and encode thread; startVideoEncoder must set its
 * flag before frames are pushed, and release frees the native context. mCameraReleasLock guards
 * camera changes, mGpuRenderSwitchLock guards offRender and encodeFrame calls, and mBufPushLock
 * guards the preview buffer swap.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.WindowManager;

import com.duowan.mobile.Constant;
import com.duowan.mobile.gpuimage.adapter.DoublescreenRender;
import com.duowan.mobile.media.utils.MaxFrameRateWhiteList;
import com.duowan.mobile.utils.ByteArrayPool;
import com.duowan.mobile.utils.VideoSizeUtils;
import com.duowan.mobile.utils.YLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Acts as the camera preview callback, as both the SurfaceHolder and TextureView surface listeners
 * (startCamera registers only one of them), and as the hardware encoder's sync listener that
 * delivers encoded data.
 */
public class CameraClient implements Camera.PreviewCallback, SurfaceHolder.Callback, TextureView.SurfaceTextureListener,
		PureHardEncodeWay.OnHardEncodeWaySyncListener {
	
	/**
	 * Width and height pair returned by the native CalcFitSize and stored as the encoder
	 * dimensions.
	 */
	public static class Size {
		public int width, height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * One queued raw frame: a pooled byte array and the tick-count timestamp taken when the frame
	 * arrived or was read.
	 */
	static class VideoRawFrame{
		public byte[] data;
		public long pts;
	}

	/**
	 * Consumer loop run on its own thread for each surface session; each new session builds a
	 * fresh queue and instance, and the old one is stopped through pushExitMsg.
	 */
	class VideoEncodeRun implements Runnable {
		LinkedBlockingQueue<VideoRawFrame> qframe;
		int rotateAngle;
		boolean isExit=false;
		
		public VideoEncodeRun(LinkedBlockingQueue<VideoRawFrame> qframe,
				int ra) {
			this.qframe = qframe;
			rotateAngle = ra;
		}
		
		/**
		 * Sets the flag and also enqueues a sentinel with null data, because the flag alone cannot
		 * wake a thread blocked in take().
		 */
		public void pushExitMsg() {
			isExit = true;
			VideoRawFrame frame = new VideoRawFrame();
			frame.data = null;
			try {
				qframe.put(frame);
			} catch (Throwable e) {
				YLog.error(CameraClient.this, e);
			}
		}

		@Override
		public void run() {
			while(true){
				try{
					// Blocks until the timer task or pushExitMsg supplies a frame; frames still
					// queued behind the sentinel are dropped, not pushed.
					VideoRawFrame frame = qframe.take();
					if(isExit || frame.data == null)
						return;
					int retval=0;
					// GPU frames are passed with the encode size, rotation 0 and the GPU flag;
					// software frames are passed with the preview size and the rotateAngle from
					// setRotateAngle, for example 270 for a front camera at frame rotation 90.
					if(mGpuImageRender)
						retval= PushData(mCameraCtx, frame.data,frame.data.length, frame.pts, 
						mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,0,true);
					else
						retval=PushData(mCameraCtx, frame.data, frame.data.length, 
						frame.pts, mPreviewWidth, mPreviewHeight, rotateAngle,false);
					if(retval!=0)
						YLog.error(CameraClient.this,"Push video data failed!");
					// Returns the array to the pool only when its length matches the pool's buffer
					// size.
					if(framePool.getBufSize()==frame.data.length)
						framePool.ReturnByteArray(frame.data);
				}catch (Throwable e) {
					YLog.error(CameraClient.this, e);
				}
			}
		}

	}
	
	/**
	 * Runs on the Timer every 1000/mFrameRate ms (15 fps gives 66 ms) and produces at most one
	 * frame per tick; every tick returns at once until startVideoEncoder sets mIsEncoderStarted.
	 */
	class PreviewPushTask extends TimerTask {

		/**
		 * Timestamp of the last software frame queued; an unchanged mPreviewTs means no new camera
		 * frame arrived since the previous tick, so the tick is skipped rather than pushing a
		 * duplicate.
		 */
		long prevPts=0;
		@Override
		public void run() {
			if (mIsEncoderStarted == false)
				return;

			// In hardware mode no raw data is queued; the tick only paces encodeFrame, preferring
			// PureHardEncodeWay over offRender, under the lock that releaseEncoders also takes, so
			// that release cannot run in the middle of the call.
			if (mUseHardwareEncode) {
				synchronized(mGpuRenderSwitchLock){
					if (mPureHardEncodeWay != null)
						mPureHardEncodeWay.encodeFrame();
					else if(offRender != null)
						offRender.encodeFrame();
				}
				return;
			}
			// Unlocked early check that skips the work; the buffer is read again under
			// mBufPushLock before copying, because onPreviewFrame may have swapped it in between.
			byte[] buf = mPreviewBuf;
			if (mGpuImageRender ==false &&(buf == null || prevPts == mPreviewTs)){
				return;
			}
				
			VideoRawFrame frame = new VideoRawFrame();
			// The pool was created with 5 arrays in startCamera; a null result is logged and this
			// tick's frame is dropped.
			byte[] bufData = framePool.BorrowByteArray();
			if(bufData==null){
				YLog.error(CameraClient.this, "Can't BorrowByteArray");
				return;
			}
			if(mGpuImageRender ==false){
				prevPts = mPreviewTs;
				frame.pts = mPreviewTs;
				// The copy happens under the same lock that onPreviewFrame uses to hand the array
				// back to the camera, so the camera cannot be given this array mid copy; a length
				// mismatch skips the frame.
				synchronized (mBufPushLock) {
					buf = mPreviewBuf;
					if (buf == null || bufData.length != buf.length)
						return;
					System.arraycopy(buf, 0, bufData, 0, buf.length);
				}
			}else{
				//GPU Render get data from encode side.
				boolean ret = false;
				// offRender can be set to null by switchRender2, releaseEncoders or stopCamera, so
				// the null check and the read share mGpuRenderSwitchLock; the timestamp is taken
				// at read time.
				synchronized(mGpuRenderSwitchLock){
					if(offRender==null){
						framePool.ReturnByteArray(bufData);
						return;
					}
					mPreviewTs = ChannelSession.getTickCountLong();
					ret=offRender.getPreviewData(bufData);
				}
				// On false the borrowed array goes back to the pool and nothing is queued.
				if(ret==false){
					framePool.ReturnByteArray(bufData);
					return;
				}
				frame.pts = mPreviewTs;
			}
			frame.data = bufData;			
			try {
				// If the put fails, the array is returned so the pool does not lose it.
				sqframe.put(frame);
			} catch (Throwable e) {
				YLog.error(CameraClient.this, e);
				framePool.ReturnByteArray(bufData);
			}
		}
	}

	private native int Uninitialize(long ptrName);
	/**
	 * Takes the CPU count and returns the native context handle kept in mCameraCtx; every other
	 * native call takes that handle as its first argument.
	 */
	private native long Initialize(int cpuCount);

	private native int PushData(long ptrName, byte[] data,int len, long timestamp, int srcWidth, 
				int srcHeight, int rotateAngle, boolean isGpuData);

	/**
	 * The last argument is 1 when called from OnEncodedHeaderAvailable and 0 when called from
	 * OnEncodedDataAvailable.
	 */
	private native int PushEncodedData(long ptrName, ByteBuffer buffer,int offset, int nalCount, 
				long pts, long dts, int type);
	private native void PushCameraPreviewInfo(long ptrName, int width, int height, int frameRate);

	private native void PushHardwareEncoderVideoInfo(long ptrName, int width, int height, int frameRate, int bitRate);

	public static native Size CalcFitSize(int previewWidth, int previewHeight, int encodeWidth, int encodeHeight);
	
	/**
	 * Sets the default that the mGpuImageRender field copies when an instance is constructed, so
	 * it affects only clients created afterwards.
	 */
	public static void enableGpuRender(boolean enable) {
		sIsGpuRenderEnabled = enable;
	}
	
	/**
	 * Switches between the GPU render path and the direct path without reopening the camera: it
	 * stops the old timer and encode thread, rebuilds offRender, the hardware encoder or the
	 * preview callback, then starts a new queue, encode thread and timer at the current frame
	 * rate.
	 */
	public void switchRender2(boolean enableGpuRender) {
		if (mGpuImageRender == enableGpuRender)
			return;
		this.mGpuImageRender=enableGpuRender;
		// GPU direction: the camera is stopped and detached from the TextureView texture before
		// offRender is handed that texture.
		if (mGpuImageRender) {
			//switch to DoublescreenRender
			synchronized (mCameraReleasLock) {
				if (mCamera != null) {
					mCamera.stopPreview();
					try {
						mCamera.setPreviewTexture(null);
					} catch (IOException ioe) {
						YLog.error(this, ioe.getMessage());
					}
				}
				mPreview.setPicSize(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight,
						mVideoConfig.mPreviewWidth,mVideoConfig.mPreviewHeight);
				mPreview.adjustScale();
				if (mCamera != null) {
					if(mTim != null){
						mTim.cancel();
						mPreviewPushTask.cancel();
						mTim=null;
					}
					if (veRun != null)
						veRun.pushExitMsg();					
				}
				synchronized(mGpuRenderSwitchLock){
					// Only onSurfaceTextureAvailable sets mTextureviewSurfaceTexture, so with the
					// SurfaceHolder preview no renderer is created here.
					if (offRender == null && mTextureviewSurfaceTexture != null) {
						offRender = new DoublescreenRender(mCallerThreadHandler,this,mDegrees,this,mVideoConfig,
							mUseHardwareEncode,mEncodeRotation);
						offRender.setPrevPicSize(mPreviewWidth, mPreviewHeight);
						offRender.setOutPicParm(mVidEncoderWidth, mVidEncoderHeight,mCameraType==Camera.CameraInfo.CAMERA_FACING_FRONT,mRotation);
						offRender.handleSurfaceTextureAvailable(mTextureviewSurfaceTexture,mSurfaceWidth,mSurfaceHeight);
					}
				}			
			}//end sychronized
		} else {
			//switch from DoublescreenRender to hw encode or preview data
			synchronized (mCameraReleasLock){
				if (mCamera != null) {// 执行释放操作
					if(mTim != null){
						mTim.cancel();
						mPreviewPushTask.cancel();
						mTim=null;
					}
					if (veRun != null)
						veRun.pushExitMsg();
					// The renderer is released under mGpuRenderSwitchLock because Timer.cancel
					// does not stop a tick that is already running inside encodeFrame or
					// getPreviewData.
					synchronized(mGpuRenderSwitchLock){			
						if(offRender!=null){
							offRender.release();
							offRender = null;
						}
					}
					mCamera.stopPreview();
					try {
						mCamera.setPreviewTexture(null);	
					}catch (IOException ioe) {
						YLog.error(this, ioe.getMessage());
					}					
					// Hardware mode rebuilds PureHardEncodeWay on the TextureView texture with the
					// last stored surface size; software mode restarts the camera preview on that
					// texture with one callback buffer.
					if(mUseHardwareEncode){
						if(mPureHardEncodeWay != null){
							mPureHardEncodeWay.release();
							mPureHardEncodeWay = null;
						}
						mPreview.setPicSize(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight,
								mVideoConfig.mPreviewWidth,mVideoConfig.mPreviewHeight);
						mPureHardEncodeWay=new PureHardEncodeWay(mTextureviewSurfaceTexture,
								mSurfaceWidth, mSurfaceHeight,CameraClient.this, mVideoConfig,
								mEncodeRotation);
					}else{
						mPreview.setPicSize(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight,
								 mVideoConfig.mPreviewWidth,mVideoConfig.mPreviewHeight);
						mPreview.adjustScale();
						try {
							mCamera.setPreviewTexture(mTextureviewSurfaceTexture);
							mCamera.startPreview();
							mCamera.setPreviewCallbackWithBuffer(this);
							// One NV21 buffer of width*height*12/8 bytes, for example 460800 for
							// 640x480; onPreviewFrame then adds a second buffer that alternates
							// with it.
							mCamera.addCallbackBuffer(new byte[mPreviewHeight* mPreviewWidth* ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);			
						} catch (Exception e) {
							YLog.error(this, e.getMessage());
						}						
					}				
				}
			}//end sychronized
		}
		// Runs for both directions and replaces the queue that the exited encode thread was
		// reading.
		sqframe = new LinkedBlockingQueue<VideoRawFrame>();
		veRun = new VideoEncodeRun(sqframe, mRotateAngle);
		Thread encodeTh = new Thread(veRun);
		mTim = new Timer();
		mPreviewPushTask = new  PreviewPushTask();
		mTim.schedule(mPreviewPushTask, 0, (long)(1000.0 / mFrameRate));
		encodeTh.start();
	}
	
	/**
	 * Changes only mGpuImageRender2; turning it off resets offRender's filter to a plain
	 * GPUImageFilter, while turning it on changes nothing else here.
	 */
	public void switchRender3(boolean enableDoubleRender) {
		if (mGpuImageRender2 == enableDoubleRender)
			return;
		this.mGpuImageRender2 = enableDoubleRender;
		if(mGpuImageRender2== false&& offRender != null){
			GPUImageFilter filter = new GPUImageFilter();
			offRender.setParm(filter,0);
		}
	}
	
	/**
	 * Unlike switchRender2, this closes and reopens the camera with the settings saved by the last
	 * startCamera call, which also builds a new preview view.
	 */
	public void switchRender(boolean enableGpuRender) {
		if (mGpuImageRender == enableGpuRender)
			return;

		mGpuImageRender = enableGpuRender;
		doStopCamera();
		doStartCamera();
	}

	/**
	 * Process-wide default for new instances; see enableGpuRender.
	 */
	private static boolean sIsGpuRenderEnabled = true;
	
	private final int kPreferVideoWidth = 320;
	private final int kPreferVideoHeight = 240;
	/**
	 * Target rate used by selectPreferredFrameRate; the camera's rate range is set from
	 * getMaxFrameRateRange when opening.
	 */
	private final int kPreferFrameRate = 10;
	
	private Context mContext = null;
	private Handler mCallerThreadHandler = null;
	/**
	 * Native handle from Initialize, passed unchanged to every native call, including Uninitialize
	 * in release.
	 */
	private long mCameraCtx = 0;

	private int mCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
	/**
	 * Static, so one camera object is shared by all CameraClient instances; preview changes and
	 * release happen mostly under mCameraReleasLock.
	 */
	private static Camera mCamera = null;
	
	private VideoPreview mPreview = null;
	private int mSurfaceWidth, mSurfaceHeight;
	private boolean mCanTorch = false;
	private boolean mTorchOn = false;

	private boolean mIsEncoderStarted = false;
	private int mVideoWidth = kPreferVideoWidth;
	private int mVideoHeight = kPreferVideoHeight;
	private int mFrameRate = kPreferFrameRate;
	/**
	 * Display orientation computed by setCameraDisplayOrientation; 90 or 270 swaps width and
	 * height in the VideoConfig built by startCamera.
	 */
	private int mFrameRotation = 90;
	/**
	 * Rotation passed to PushData for software frames, derived from mFrameRotation and camera
	 * facing by setRotateAngle.
	 */
	private int mRotateAngle = 90;
	int mBitRate = 800;

	boolean mUseHardwareEncode = false;
	int mEncodeRotation = 0;

	private int mDegrees, mRotation;
	private int mPreviewWidth;
	private  int mPreviewHeight;
	private  int mVidEncoderWidth;
	private  int mVidEncoderHeight;
	Timer mTim;
	PreviewPushTask mPreviewPushTask;
	PureHardEncodeWay mPureHardEncodeWay;
	/**
	 * Latest complete preview frame, held outside the camera between callbacks and swapped with
	 * the camera's buffer under mBufPushLock.
	 */
	byte[] mPreviewBuf = null;
	/**
	 * Tick-count time of the latest frame; PreviewPushTask compares it with prevPts to detect new
	 * frames.
	 */
	long mPreviewTs = 0;
	final Object  mBufPushLock = new Object();
	VideoEncodeRun veRun;
	LinkedBlockingQueue<VideoRawFrame> sqframe = null;
	/**
	 * Pool of 5 NV21-sized arrays built by each startCamera; PreviewPushTask borrows them and
	 * VideoEncodeRun returns them.
	 */
	ByteArrayPool framePool = null;
		
	private DoublescreenRender offRender = null;
	/**
	 * True selects the DoublescreenRender path for frames.
	 */
	private boolean mGpuImageRender = sIsGpuRenderEnabled;
	private boolean mGpuImageRender2 = false;
	/**
	 * Guards offRender and, in the timer task and releaseEncoders, mPureHardEncodeWay.
	 */
	final Object mGpuRenderSwitchLock = new Object();
	private SurfaceTexture mTextureviewSurfaceTexture = null;
	
	final Object mCameraReleasLock = new Object(); 
	TextureMovieEncoder.VideoConfig mVideoConfig;
	/**
	 * Set once a camera opens in startCamera and cleared in stopCamera; mIsCameraStarting makes a
	 * call to startCamera that overlaps another return immediately.
	 */
	AtomicBoolean mIsCameraStarted = new AtomicBoolean(false);
	AtomicBoolean mIsCameraStarting = new AtomicBoolean(false);
	TextureMovieEncoder.WaterMark mWaterMark;
	private CameraStatusListener statusListener = null;

	public CameraClient(Context context, Handler callerThreadHandler){
		mContext = context;
		mCallerThreadHandler = callerThreadHandler;
		
		int cpuCount = Runtime.getRuntime().availableProcessors();
		YLog.debug(this, "CPU number %d", cpuCount);
		// The native context exists from construction on; release is the only method that calls
		// Uninitialize on it.
		mCameraCtx = Initialize(cpuCount);
		YLog.debug(this, "YCamera created, context %d.", mCameraCtx);
	}
	
	/**
	 * Applies any stored watermark to the current encoder or renderer, then, on the caller thread,
	 * stops the camera and detaches its old texture before attaching the new one and restarting
	 * preview; errors are only logged.
	 */
	public void setCameraST(SurfaceTexture st) {
		if (mWaterMark != null) {
			if (mPureHardEncodeWay != null) {
				mPureHardEncodeWay.setVideoWaterMark(mWaterMark);

			} else if (offRender != null) {
				offRender.setVideoWaterMark(mWaterMark);
			}
		}

		// The final copy lets the posted Runnable capture the texture.
		final SurfaceTexture sf = st;   
		mCallerThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (mCameraReleasLock) {
					if (mCamera != null) {
						try {
							mCamera.setPreviewCallback(null);
							mCamera.stopPreview();			
							mCamera.setPreviewTexture(null);
							mCamera.setPreviewTexture(sf);
							mCamera.startPreview();							
						} catch (Throwable e) {
							YLog.error(this, e.getMessage());
						}
					}
				}
			}
		});
	}

	/**
	 * TextureView path: records the surface, sets up the encoder, renderer or camera preview for
	 * the current mode, then starts a new queue, encode thread and timer, and reports success or
	 * failure to the listener on the caller thread.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture st, int width,int height) {
		mPreview.setSurfaceSize(width, height);

		try {
			// Must run before VideoEncodeRun is built, because the thread keeps the rotation it
			// receives at construction.
			setRotateAngle();
			sqframe = new LinkedBlockingQueue<VideoRawFrame>();
			veRun = new VideoEncodeRun(sqframe, mRotateAngle);
			Thread encodeTh = new Thread(veRun);

			mTextureviewSurfaceTexture = st;
			mSurfaceWidth = width;
			mSurfaceHeight = height;
			if (mGpuImageRender == false) {
				if (mUseHardwareEncode) {
					mPreview.setPicSize(mVideoConfig.mEncodeWidth,
							mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth,
							mVideoConfig.mPreviewHeight);
					mPureHardEncodeWay = new PureHardEncodeWay(mTextureviewSurfaceTexture,
							width, height, this, mVideoConfig,
							mEncodeRotation);
				} else {// Soft Encode
					mPreview.setPicSize(mVideoConfig.mEncodeWidth,
							mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth,
							mVideoConfig.mPreviewHeight);
					synchronized (mCameraReleasLock) {
						if (mCamera != null) {
							mCamera.setPreviewTexture(st);
							mCamera.startPreview();
							mCamera.setPreviewCallbackWithBuffer(this);
							// Starts software delivery: callbacks arrive in the one buffer added
							// here, and onPreviewFrame then alternates it with mPreviewBuf.
							mCamera.addCallbackBuffer(new byte[mPreviewHeight
									* mPreviewWidth
									* ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
						}
					}
				}
			} else {
				// In GPU mode the renderer takes the texture and the camera is not attached to it
				// here; the renderer is built only while a camera is open and none exists yet.
				synchronized (mGpuRenderSwitchLock) {
					if (offRender == null && mCamera != null) {
						offRender = new DoublescreenRender(mCallerThreadHandler,
								this, mDegrees, this, mVideoConfig,
								mUseHardwareEncode, mEncodeRotation);
						offRender.setPrevPicSize(mPreviewWidth, mPreviewHeight);
						offRender.setOutPicParm(mVidEncoderWidth,
								mVidEncoderHeight,
								mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT,
								mRotation);
						mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
								mVideoConfig.mPreviewWidth,
								mVideoConfig.mPreviewHeight);
						offRender.handleSurfaceTextureAvailable(st, width, height);
					}
				}
			}//end else
			// The period is 1000.0/mFrameRate truncated to whole milliseconds, for example 33 ms
			// at 30 fps.
			mTim = new Timer();
			mPreviewPushTask = new  PreviewPushTask();
			mTim.schedule(mPreviewPushTask, 0, (long) (1000.0 / mFrameRate));
			encodeTh.start();
			
			mCallerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if (statusListener != null) 
						statusListener.onPreviewStartSuccess();					
				}
			});
		} catch (Exception e) {
			// Any exception during setup, including an IOException from setPreviewTexture, is
			// logged and reported as onPreviewStartFailed.
			YLog.error(this, e.getMessage());
			mCallerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if (statusListener != null) 
						statusListener.onPreviewStartFailed();
				}
			});
		}
	}

	/**
	 * Forwards the new size and the view's scale mode to whichever encoder or renderer exists,
	 * then stores the size for later rebuilds in switchRender2.
	 */
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,int height) {
		if (mPureHardEncodeWay != null) {
			mPureHardEncodeWay.OnPreviewSizeChanged(width, height,mPreview.getScaleMode());
		}
		if (offRender != null) {
			offRender.OnPreviewSizeChanged(width, height, mPreview.getScaleMode());
		}

		mSurfaceWidth = width;
		mSurfaceHeight = height;
		mPreview.adjustScale();
	}

	/** Releases the encoders under the lock that the preview frames encode under. */
	private void releaseEncoders() {
		// Both destroy callbacks call this before taking mCameraReleasLock, so the two locks are
		// not held together on that path.
		synchronized (mGpuRenderSwitchLock) {
			if (offRender != null) {
				offRender.release();
				offRender = null;
			}
			if (mPureHardEncodeWay != null) {
				mPureHardEncodeWay.release();
				mPureHardEncodeWay = null;
			}
		}
	}

	/**
	 * Tears down in order: encoders, then camera preview, timer and encode thread; returning true
	 * tells the TextureView to release the SurfaceTexture itself.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		YLog.info(this,	"releaseOrder onSurfaceTextureDestroyed timestamp = "+ System.currentTimeMillis()+ ", threadId = "+ Thread.currentThread().getId());
		releaseEncoders();
		synchronized (mCameraReleasLock) {
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);				
				mCamera.stopPreview();			
				if (mTim != null) {
					mTim.cancel();
					mPreviewPushTask.cancel();
					mTim=null;
				}
				if (veRun != null)
					veRun.pushExitMsg();
			}
		}
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		//do nothing
	}

	/**
	 * Frees the native context created in the constructor; the camera itself is closed only by
	 * stopCamera.
	 */
	public void release() {
		Uninitialize(mCameraCtx);
		YLog.debug(this, "YCamera released.");
	}
	
	public void setStatusListener(CameraStatusListener listener){
		statusListener = listener;
	}
	
	/**
	 * Before startCamera builds mVideoConfig this returns the requested width; afterwards it
	 * returns the encode width, which is swapped with the height for a 90 or 270 frame rotation.
	 */
	public int getDstWidth() {
		if (mVideoConfig == null)
			return mVideoWidth;
		else
			return mVideoConfig.mEncodeWidth;
	}

	public int getDstHeight() {
		if (mVideoConfig == null)
			return mVideoHeight;
		else
			return mVideoConfig.mEncodeHeight;
	}

	/**
	 * Software-path camera callback; frames from a camera other than the current static one are
	 * ignored.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data == null || camera != mCamera)
			return;	
		// hand the previous buffer back to the camera and keep the new frame
		synchronized (mBufPushLock) {
			// The first frame allocates the second buffer; from then on each callback returns the
			// previous frame's array to the camera and keeps the new one, so two arrays alternate
			// and the camera is never writing into mPreviewBuf.
			if(mPreviewBuf == null)
				mPreviewBuf = new byte[mPreviewHeight* mPreviewWidth* ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
			camera.addCallbackBuffer(mPreviewBuf);
			mPreviewBuf = data;
			mPreviewTs = ChannelSession.getTickCountLong();
		}
	}

	/**
	 * Finds the first camera with the requested facing, stores its sensor orientation in mRotation
	 * and the display rotation in mDegrees, and sets the display orientation. Example: a front
	 * sensor at 270 on a display at 0 gives (360-270)%360 = 90; a back sensor at 90 on a display
	 * at 90 gives (90-90+360)%360 = 0.
	 */
	public void setCameraDisplayOrientation(int cameraType, Camera camera) {
		int rotateDegree = 0;
		int cameraId = 0;
		// If no camera matches, rotateDegree stays 0.
		for (; cameraId < Camera.getNumberOfCameras(); ++cameraId) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, cameraInfo);
			if (cameraInfo.facing == cameraType) {
				rotateDegree = cameraInfo.orientation;
				break;
			}
		}
		mRotation = rotateDegree;//camera attach rotation
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
		int rotation = wm.getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		
		int result;
		if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (360 - (rotateDegree + degrees) % 360) % 360;
		} else {
			result = (rotateDegree - degrees + 360) % 360;
		}

		mDegrees = degrees;//attach degree, 0, 90, 180, 270
		// mFrameRotation later selects the VideoConfig orientation in startCamera and mRotateAngle
		// in setRotateAngle.
		mFrameRotation = result;
		
		YLog.info(this, "camera type: %d orientation: %d, ui degrees: %d",
				cameraType, rotateDegree, degrees);
		camera.setDisplayOrientation(result);
	}
	
	public boolean isTorchOn() {
		return mTorchOn;
	}

	public boolean isCameraStarted() {
		return mIsCameraStarted.get();
	}

	private void doStopCamera() {
		stopCamera();
	}

	/**
	 * Reopens with the fields saved by the previous startCamera call; the hardware flag is turned
	 * back into the 1/0 form startCamera expects.
	 */
	private void doStartCamera() {
		startCamera(mCameraType, mVideoWidth, mVideoHeight, mFrameRate,
				mBitRate, mUseHardwareEncode ? 1 : 0, mEncodeRotation);
	}

	/**
	 * Opens and configures the camera, records the settings, builds mVideoConfig, a frame pool and
	 * a preview view, and posts onPreviewCreated; streaming begins only when the view's surface
	 * callback fires.
	 */
	private void startCamera(int type, int width, int height, int framerate, int bitrate, int useHardwareEncode, int encodeRotation) {
		try {
			// getAndSet makes a call that overlaps a running one return at once; the finally block
			// clears the flag on every exit, including the failed-open return.
			boolean isCameraStarting = mIsCameraStarting.getAndSet(true);
			if (isCameraStarting)
				return;
	
			mCameraType = type;
			mVideoWidth = width;
			mVideoHeight = height;
			mVidEncoderWidth = width;
			mVidEncoderHeight = height;
			
			mFrameRate = framerate;
			mBitRate = bitrate;
			mUseHardwareEncode = (useHardwareEncode == 1);
			mEncodeRotation = encodeRotation;
			
			YLog.info(this, "Start camera, type %d width %d height %d framerate %d, rotation %d",
					mCameraType, mVideoWidth, mVideoHeight, mFrameRate,
					mFrameRotation);

			// Before reopening, the old preview callback, timer and encode thread are stopped so
			// that no frame reaches the old queue.
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);
			}

			if (mTim != null) {
				mTim.cancel();
				mPreviewPushTask.cancel();
				mTim= null;
			}

			if (veRun != null) 
				veRun.pushExitMsg();

			// Any type other than back-facing opens the front camera; both open methods set
			// mPreviewWidth and mPreviewHeight, replace mVidEncoderWidth and mVidEncoderHeight
			// with the CalcFitSize result, and set mFrameRotation.
			if(mCameraType == Camera.CameraInfo.CAMERA_FACING_BACK)  
				openRearCamera();  
			else
				openFrontCamera();  

			if (mCamera == null) {
				YLog.error(this, "Camera create failed!");
				return;
			}else{
				// For a 90 or 270 frame rotation, widths and heights are swapped; for example
				// encoder 640x360 with preview 640x480 becomes a 360x640 encode and 480x640
				// preview config.
				if(mFrameRotation == 90 || mFrameRotation == 270)
					mVideoConfig= new TextureMovieEncoder.VideoConfig(mVidEncoderHeight,mVidEncoderWidth,
						mPreviewHeight,mPreviewWidth,mFrameRate,mBitRate,mCameraType);
				else
					mVideoConfig= new TextureMovieEncoder.VideoConfig(mVidEncoderWidth,mVidEncoderHeight,
						mPreviewWidth,mPreviewHeight,mFrameRate,mBitRate,mCameraType);
				mIsCameraStarted.set(true);
			}
			// Clears the last frame so onPreviewFrame allocates a buffer of the new preview size.
			mPreviewBuf = null;
			// GPU or hardware mode uses the SurfaceHolder-based YVideoPreview, which leads to
			// surfaceCreated; otherwise TexVideoPreview, which leads to onSurfaceTextureAvailable.
			// Both pools hold 5 arrays of the preview NV21 size.
			if (mGpuImageRender || mUseHardwareEncode) {
				framePool = new ByteArrayPool(5, 
					mPreviewWidth * mPreviewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8);
				mPreview = new YVideoPreview(mContext, this);
				mPreview.setVideoEncodeSize(new VideoSizeUtils.Size(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight));
				YVideoPreview yvp = (YVideoPreview)mPreview;
				yvp.getHolder().addCallback(this);
			} else {
				framePool = new ByteArrayPool(5,
					mPreviewHeight * mPreviewWidth * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8);
				mPreview = new TexVideoPreview(mContext);// only used for software encode
				mPreview.setVideoEncodeSize(new VideoSizeUtils.Size(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight));
				TexVideoPreview tvp = (TexVideoPreview)mPreview;
				tvp.setSurfaceTextureListener(this); 
			}
			
			// The listener receives the view on the caller thread; its surface callbacks fire only
			// once the view is attached to a window.
			mCallerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if (statusListener != null)
						statusListener.onPreviewCreated(mPreview);
				}
			});
		} finally{
			mIsCameraStarting.set(false);
		}
	}

	/**
	 * Closes the camera and everything it feeds: the camera, timer and encode thread under
	 * mCameraReleasLock, then offRender and the stored texture under mGpuRenderSwitchLock, then
	 * the hardware encoder; onPreviewStopped is called directly on the current thread, not posted.
	 */
	private void stopCamera() {
		if (mCamera == null)
			return;

		YLog.debug(this, "Stop camera");
		// Reconnects on API levels above 8 before releasing; a failure is only logged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			try {
				mCamera.reconnect();
			} catch (IOException e) {
				YLog.error(this, e.getMessage());
			}
		}
		synchronized(mCameraReleasLock){
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview(); 
			mCamera.release();
			mCamera = null; 
			
			if (mTim != null) {
				mTim.cancel();
				mPreviewPushTask.cancel();
				mTim= null;
			}
			if (veRun != null) 
				veRun.pushExitMsg();
		}
		synchronized(mGpuRenderSwitchLock){
			if(offRender != null){
				offRender.release();
				offRender = null;
			}
			mTextureviewSurfaceTexture = null;
		}
		if (mPureHardEncodeWay != null) {
			mPureHardEncodeWay.release();
			mPureHardEncodeWay = null;
		}
		mIsCameraStarted.set(false);
		
		if (statusListener!=null) 
			statusListener.onPreviewStopped();
	}

	
	/**
	 * Sets the flag first, so PreviewPushTask starts pushing even if the camera or config is
	 * missing; the size, rate and bitrate go to the native side only when both exist.
	 */
	public void startVideoEncoder() {
		mIsEncoderStarted = true;

		if(mCamera==null){
			return;
		}
		if(mVideoConfig==null){
			return;
		}
		// Preview and encode sizes come from mVideoConfig, already swapped for a 90 or 270
		// rotation.
		PushCameraPreviewInfo(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight, mFrameRate);
		PushHardwareEncoderVideoInfo(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mFrameRate, mBitRate);
		mCallerThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if (statusListener!=null) 
					statusListener.onVideoRecordStarted();
			}
		});
	}
	
	/**
	 * Posts onVideoRecordStopped only when the flag changes from started to stopped; the timer
	 * keeps running, but its task returns at once.
	 */
	public void stopVideoEncoder() {
		if (mIsEncoderStarted) {
			mIsEncoderStarted = false;
			mCallerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if (statusListener!=null) 
						statusListener.onVideoRecordStopped();
				}
			});
		}
	}

	/**
	 * Reads the current flash mode from the camera rather than mTorchOn; returns false when torch
	 * is unsupported or no camera is open.
	 */
	public boolean getTorch() {
		if (mCanTorch && mCamera != null) {
			Camera.Parameters param = mCamera.getParameters();
			return Camera.Parameters.FLASH_MODE_TORCH.equalsIgnoreCase(param.getFlashMode());
		} else {
			return false;
		}
	}

	/**
	 * Returns true whenever the camera supports torch, even if setParameters throws, since that
	 * error is only logged and mTorchOn then stays unchanged.
	 */
	public boolean setTorch(boolean on) {
		if (mCanTorch && mCamera != null) {
			try {
				Camera.Parameters param = mCamera.getParameters();
				String mode = on ? Camera.Parameters.FLASH_MODE_TORCH
						: Camera.Parameters.FLASH_MODE_OFF;
				param.setFlashMode(mode);
				mCamera.setParameters(param);
				mTorchOn = on;
			} catch (Throwable e) {
				YLog.error(this, e.getMessage());
			}
			return true;
		} else
			return false;
	}


	/**
	 * The screenshot comes from the hardware encoder first, else from the renderer; it is null in
	 * plain software mode.
	 */
	public Bitmap getPreviewScreenshot() {
		if (mPureHardEncodeWay != null) {
			return mPureHardEncodeWay.getPreviewScreenshot();
		} else if (offRender != null) {
			return offRender.getPreviewScreenshot();
		} else
			return null;
	}

	/**
	 * Returns 0 when a hardware encoder or renderer took the bitrate and -1 otherwise, as in plain
	 * software mode.
	 */
	private int setTargetBitrate(int bitrate) {
		if (mPureHardEncodeWay != null) {
			mPureHardEncodeWay.setBitrate(bitrate);
			return 0;
		} else if (offRender != null) {
			offRender.setBitrate(bitrate);
			return 0;
		}

		return -1;
	}

	/**
	 * Maps origin 0 to 3 to LeftTop, LeftBottom, RightTop and RightBottom, with any other value
	 * giving LeftTop. It stores the watermark so that setCameraST can reapply it, passes it to the
	 * current encoder or renderer, and always returns 0.
	 */
	private int setWaterMark(byte[] image, int w, int h, int x, int y,
			int origin) {
		Constant.WaterMarkOrigin originType = Constant.WaterMarkOrigin.LeftTop;
		switch (origin) {
		case 0:
			originType = Constant.WaterMarkOrigin.LeftTop;
			break;
		case 1:
			originType = Constant.WaterMarkOrigin.LeftBottom;
			break;
		case 2:
			originType = Constant.WaterMarkOrigin.RightTop;
			break;
		case 3:
			originType = Constant.WaterMarkOrigin.RightBottom;
			break;
		default:
			break;
		}

		mWaterMark = new TextureMovieEncoder.WaterMark();
		mWaterMark.rgba32data = image;
		mWaterMark.width = w;
		mWaterMark.height = h;
		mWaterMark.offsetx = x;
		mWaterMark.offsety = y;
		mWaterMark.origin = originType;
		if (mPureHardEncodeWay != null) 
			mPureHardEncodeWay.setVideoWaterMark(mWaterMark);
		else if (offRender != null) 
			offRender.setVideoWaterMark(mWaterMark);
		return 0;
	}

	/**
	 * Filters apply only in GPU mode; otherwise the call is ignored even if a renderer exists.
	 */
	public void setGPUImageFilter(GPUImageFilter filter) {
		if (mGpuImageRender == false)
			return;
		
		synchronized (mGpuRenderSwitchLock) {
			if (offRender != null)
				offRender.setParm(filter,0);
		}
	}

	/**
	 * Needs mVideoConfig, so a prior successful startCamera must have built it.
	 */
	public void NotifyCameraFps(float frameRate) {
		PushCameraPreviewInfo(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight, frameRate);
	}
	
	/**
	 * Rounds to the nearest integer for the native call, for example 14.6 becomes 15 and 14.4
	 * becomes 14; the bitrate overload rounds the same way.
	 */
	public void PushCameraPreviewInfo(int width, int height, float frameRate) {
		PushCameraPreviewInfo(mCameraCtx, width, height, (int) (frameRate + 0.5));
	}
	public void PushHardwareEncoderVideoInfo(int width, int height, float frameRate, float bitRate){
		PushHardwareEncoderVideoInfo(mCameraCtx, width, height, (int) (frameRate + 0.5), (int)(bitRate + 0.5));
	}

	/**
	 * Calls Camera.getNumberOfCameras through reflection; any failure is logged and gives 0.
	 */
	private int getCameraCount() {
		int numberOfCameras = 0;
		Method getNumberOfCameras;
		try {
			getNumberOfCameras = Class.forName("android.hardware.Camera").getMethod("getNumberOfCameras");
			if (getNumberOfCameras != null) {
				numberOfCameras = (Integer) getNumberOfCameras.invoke(null,(Object[]) null);
			}
		} catch (Exception e) {
			YLog.error(this, e.getMessage());
		}
		
		return numberOfCameras;
	}

	/**
	 * Treats two or more cameras as having a front one; openFrontCamera still checks each camera's
	 * facing.
	 */
	private boolean hasFrontCamera() {
		return (getCameraCount() >= 2);
	}

	/**
	 * The zoom value goes straight to the camera; any exception from setParameters is logged.
	 */
	public void setZoom(int zoom) {
		if (mCamera == null) 
			return;
		
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setZoom(zoom);
			mCamera.setParameters(parameters);
		} catch (Throwable e) {
			YLog.error(this, e);
		}
	}

	/**
	 * The zoom getters return 0 or false when no camera is open.
	 */
	public int getZoom() {
		if (mCamera == null)
			return 0;

		Camera.Parameters parameters = mCamera.getParameters();
		return parameters.getZoom();
	}

	public int getMaxZoom() {
		if (mCamera == null) 
			return 0;

		Camera.Parameters parameters = mCamera.getParameters();
		return parameters.getMaxZoom();
	}

	public boolean isZoomSupported() {
		if (mCamera == null)
			return false;

		Camera.Parameters parameters = mCamera.getParameters();
		return parameters.isZoomSupported();
	}
	
	/**
	 * Uses substring containment on each supported mode name; a null list gives false.
	 */
	private boolean supportTorch(Camera.Parameters p) {
		boolean result = false;
		List<String> modes = p.getSupportedFlashModes();
		if (modes != null) {
			for (int j=0; j<modes.size(); j++) {
				if (modes.get(j).contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Picks the supported preview size whose aspect ratio is closest to the preferred one; among
	 * sizes whose ratio difference is within 0.1 of the current best, the higher size score wins.
	 * An empty list returns null.
	 */
	public static Camera.Size selectPreferredSize(Camera.Parameters p, int prefWidth, int prefHeight) {
		
		List<Camera.Size> supportedSizes = p.getSupportedPreviewSizes();
		for(int i = 0; i < supportedSizes.size(); i++) {
			Camera.Size temp = supportedSizes.get(i);
			YLog.info("CameraClient", "camera preview size: " + temp.width + "x" + temp
					.height);
		}
		
		Camera.Size size = null;
		// For example 320/240 gives 1.333; minDelta starts at 10, well above a typical ratio
		// difference, so the first size is normally taken.
		double aspect = (double)(prefWidth * 1.0 / prefHeight);
		double minDelta = 10;
		
		int maxSizeDelta = -10000;
		for (Camera.Size temp : supportedSizes) {
			double aspectTemp = (double)(temp.width * 1.0 / temp.height);
			// Size score: sizes at or above the preferred sum score 10000 minus the excess, and
			// smaller sizes score their negative shortfall, so the smallest size not below the
			// target wins, then the largest one below it. For 640x480, 800x600 scores 9720,
			// 640x480 scores 10000 and 320x240 scores -560.
			int sizeDelta = temp.width - prefWidth + temp.height - prefHeight;
			
			if (sizeDelta >= 0) {
				sizeDelta = 10000 - sizeDelta;
			}
			
			// Trace for 640x480 with 1280x720 then 640x480 offered: 1280x720 (difference 0.444) is
			// taken first. 640x480 (difference 0) is not within 0.1 of 0.444 but is closer, so it
			// replaces it. A later 800x600 ties on ratio and loses on score, 9720 against 10000.
			if (Math.abs(minDelta - Math.abs(aspect - aspectTemp)) < 0.1) { // ratio is the first priority
				if (sizeDelta > maxSizeDelta) {
					minDelta = Math.abs(aspect - aspectTemp);
					size = temp;
					maxSizeDelta = sizeDelta;
				}
			} else if (minDelta > Math.abs(aspect - aspectTemp)) {
				minDelta = Math.abs(aspect - aspectTemp);
				size = temp;
				maxSizeDelta = sizeDelta;
			} 
		}
		
		return size;
	}
	
	/**
	 * Sorts the list in place in descending order and returns the smallest rate that is at least
	 * kPreferFrameRate; for example 30, 15, 10, 7 gives 10, and when every rate is below 10 the
	 * highest is returned.
	 */
	private int selectPreferredFrameRate(Camera.Parameters p) {
		List<Integer> supportedFrameRates = p.getSupportedPreviewFrameRates();
		Collections.sort(supportedFrameRates, new Comparator<Integer>() {

			@Override
			public int compare(Integer first, Integer second) {
				return second - first; 
			}
		});
		
		int index = 0;
		int diff = Integer.MAX_VALUE;
		for (int i = 0; i < supportedFrameRates.size(); i++) {
			int fr = supportedFrameRates.get(i);
			if (fr < kPreferFrameRate)
				break;
			
			int curDiff = fr - kPreferFrameRate;
			if (curDiff < diff) {//顺序判断过程中，后来的数比前面的小
				index = i;
				diff = curDiff;
			}
		}
		return supportedFrameRates.get(index);
	}
	
	/**
	 * Picks the range with the highest maximum, ties broken by the lowest minimum; values are fps
	 * times 1000, so [15000,30000], [30000,30000] and [7000,30000] give [7000,30000]. An empty
	 * list gives null.
	 */
	private static int[] getMaxFrameRateRange(Camera.Parameters p){
		int[] result = null;
        for( final int[] curRange : p.getSupportedPreviewFpsRange() ) {
        	if( result == null
        			|| curRange[1] > result[1]
        			|| ( curRange[1] == result[1]
        					&& curRange[0] < result[0] ) ) {
        		result = curRange;
        	}
        }
        return result;
	}
	
	/**
	 * Releases any open camera, then opens the default back camera and sets its size, fps range,
	 * NV21 format, continuous-video focus and stabilization. If that fails it retries once without
	 * the fixed maximum rate, then reports onOpenCameraFailed and leaves mCamera null.
	 */
	private void openRearCamera() {
		synchronized(mCameraReleasLock){
			if (mCamera != null) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
					try {
						mCamera.reconnect();
					}catch (Exception e) {
						YLog.error(this, e.getMessage());
					}
				}
				mCamera.release();
				mCamera = null;
			}
		}
		
		// For a whitelisted device the first attempt fixes both ends of the fps range at the
		// maximum, for example [30000,30000] instead of [7000,30000].
		boolean useMaxFr = MaxFrameRateWhiteList.isBackCameraForceMaxFrameRateSupported();
		
		// Runs at most twice: a failure with useMaxFr set clears it and retries, and a failure
		// without it posts the error and returns.
		while(true){
			try {
				mCamera = Camera.open();
				Camera.Parameters p = mCamera.getParameters();
				mCanTorch = supportTorch(p);

				Camera.Size size = selectPreferredSize(p, mVidEncoderWidth,
						mVidEncoderHeight);
				mPreviewWidth = size.width;		
				mPreviewHeight = size.height;

				// The encoder size comes from the native CalcFitSize, given the chosen preview
				// size and the requested video size; it also becomes the preferred size passed to
				// selectPreferredSize on the next open.
				Size calcSize = CalcFitSize(mPreviewWidth, mPreviewHeight,
						mVideoWidth, mVideoHeight);
				mVidEncoderWidth = calcSize.width;
				mVidEncoderHeight = calcSize.height;
				p.setPreviewSize(size.width, size.height);

				// set preview fps range
				int[] maxFpsRange = getMaxFrameRateRange(p);
				if (maxFpsRange != null) {
					p.setPreviewFpsRange(maxFpsRange[useMaxFr?1:0],maxFpsRange[1]);
				}

				// NV21 matches the buffer sizes computed elsewhere as width*height*12/8.
				p.setPreviewFormat(ImageFormat.NV21);
				if (p.getSupportedFocusModes().contains( Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}

				// 视频去抖动
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
						&& p.isVideoStabilizationSupported()) {
					p.setVideoStabilization(true);
				}
				
				mCamera.setParameters(p);
				// Sets mFrameRotation, mRotation and mDegrees, which startCamera and the renderers
				// read after this returns.
				setCameraDisplayOrientation(mCameraType, mCamera);
				YLog.info(this,"open back camera, width: "+mPreviewWidth+ ", height: "+ mPreviewHeight + ", framerate: "+ mFrameRate);
				return;
			}catch (Exception e) {
				YLog.error(this, e.getMessage());
				synchronized(mCameraReleasLock){
					if (mCamera != null) {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
							try {
								mCamera.reconnect();
							}catch (Exception ie) {
								YLog.error(this, ie.getMessage());
							}
						}
						mCamera.release();
						mCamera = null;
					}
				}
				if(useMaxFr == true){
					YLog.info(this, "cannot use max preview fps");
					useMaxFr = false;
				}else{
					mCallerThreadHandler.post(new Runnable() {
						@Override
						public void run() {
							if (statusListener != null) {
								String errMsg = e != null ? e.getMessage() : "maybe setParameters failed";
								statusListener.onOpenCameraFailed(CameraStatusListener.FailReason.UNKNOWN, errMsg);
							}
						}
					});
					return;
				}
			}
		}
	}

	/**
	 * Same configuration and retry as openRearCamera, but finds the front camera's id by
	 * reflection over CameraInfo.facing and opens it by id. A missing front camera posts
	 * NO_FRONT_CAMERA, while a failed id lookup only logs and leaves mCamera null.
	 */
	private void openFrontCamera() {
		synchronized(mCameraReleasLock){
			if (mCamera != null) {//release camera
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
					try {
						mCamera.reconnect();
					}catch (Exception e) {
						YLog.error(this, e.getMessage());
					}
				}
				mCamera.release();
				mCamera = null;
			}
		}
		
		// Fewer than two cameras counts as no front camera; this is reported before any open
		// attempt.
		if (!hasFrontCamera()) {
			YLog.error(this, "Open front camera failed, camera is not found!");
			mCallerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if (statusListener != null) 
						statusListener.onOpenCameraFailed(CameraStatusListener.FailReason.NO_FRONT_CAMERA, "No Front Camera");
				}
			});
			return;
		}
		
		boolean useMaxFr = MaxFrameRateWhiteList.isFrontCameraForceMaxFrameRateSupported();
		while(true){
			try{
				//use reflect
				Class<?> cameraClass = Class.forName("android.hardware.Camera");
				if (cameraClass == null) {
					YLog.error(this, "Open front camera failed, camera class is not found!");
					return;
				}
				Class<?> cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
				if (cameraInfoClass == null) {
					YLog.error(this, "Open front camera failed, camera info class is not found!");
					return;
				}
				Method getCameraInfo = cameraClass.getMethod("getCameraInfo", int.class, cameraInfoClass);
				if (getCameraInfo == null) {
					YLog.error(this, "Open front camera failed, getCameraInfo method is not found!");
					return;
				}
				Object cameraInfoObj = cameraInfoClass.newInstance();
				Field cameraInfoFaceingField = cameraInfoObj.getClass().getField("facing");
				int cameraCount = getCameraCount();
				int cameraId = -1;
				// The first camera whose facing is front is used; cameraId stays -1 if none is.
				for (int i = 0; i < cameraCount; i++) {
					getCameraInfo.invoke(null, i, cameraInfoObj);
					if (cameraInfoFaceingField.getInt(cameraInfoObj) == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						cameraId = i;
						break;
					}
				}
				
				if (cameraId == -1) {
					YLog.error(this, "Front camera is not found!");
					return;
				}
				
				Method open = cameraClass.getMethod("open", int.class);
				if (open == null) {
					YLog.error(this, "Open front camera failed, open method is not found!");
					return;
				}
				
				mCamera = (Camera) open.invoke(null, cameraId);
				Camera.Parameters p = mCamera.getParameters();
				mCanTorch = supportTorch(p);
				
				Camera.Size size = selectPreferredSize(p, mVidEncoderWidth, mVidEncoderHeight);
				mPreviewWidth = size.width;		
				mPreviewHeight = size.height;
				
				Size calcSize = CalcFitSize(mPreviewWidth, mPreviewHeight, mVideoWidth, mVideoHeight);
				mVidEncoderWidth = calcSize.width;
				mVidEncoderHeight = calcSize.height;
				p.setPreviewSize(size.width, size.height);
				
				// set preview fps range
				int[] maxFpsRange = getMaxFrameRateRange(p);
				if (maxFpsRange != null) {
					p.setPreviewFpsRange(maxFpsRange[useMaxFr?1:0],maxFpsRange[1]);
				}

				p.setPreviewFormat(ImageFormat.NV21);
				if (p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}
				
				// 视频去抖动
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && p.isVideoStabilizationSupported()) {
					p.setVideoStabilization(true);
				}
				
				mCamera.setParameters(p);
				setCameraDisplayOrientation(mCameraType, mCamera);
				YLog.info(this, "open front camera, width: " + mPreviewWidth + ", height: " + mPreviewHeight + ", framerate: " + mFrameRate);
				return;
			}catch (Exception e) {
				YLog.error(this, e.getMessage());
				synchronized(mCameraReleasLock){
					if (mCamera != null) {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
							try {
								mCamera.reconnect();
							}catch (Exception ie) {
								YLog.error(this, ie.getMessage());
							}
						}

						mCamera.release();
						mCamera = null;
					}
				}
				if(useMaxFr == true){
					YLog.info(this,"cannot use max preview fps");
					useMaxFr = false;
				}else{
					mCallerThreadHandler.post(new Runnable() {
						@Override
						public void run() {
							if (statusListener != null) {
								String errMsg = e != null ? e.getMessage() : "maybe setParameters failed";
								statusListener.onOpenCameraFailed(CameraStatusListener.FailReason.UNKNOWN, errMsg);
							}
						}
					});
					return;
				}
			}
		}
	}
	
	/**
	 * Derives the software rotation from mFrameRotation and facing: 90 gives 270 for the front
	 * camera and 90 for the back, 270 gives 90 for the front and 270 for the back, and any other
	 * value gives 0.
	 */
	private void setRotateAngle() {
		if (mFrameRotation == 90 || mFrameRotation == 270) {
			if (mFrameRotation == 90) {
				if (mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT)
					mRotateAngle = 270;
				else
					mRotateAngle = 90;
			} else {
				if (mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT)
					mRotateAngle = 90;
				else
					mRotateAngle = 270;
			}
		} else
			mRotateAngle = 0;
	}

	
	/**
	 * Header data is pushed with pts and dts of 0 and type 1.
	 */
	@Override
	public void OnEncodedHeaderAvailable(ByteBuffer frame, int offset, int nal_count) {
		PushEncodedData(mCameraCtx, frame, offset, nal_count, 0, 0, 1);
	}

	/**
	 * Encoded frames carry the encoder's pts and dts with type 0.
	 */
	@Override
	public void OnEncodedDataAvailable(ByteBuffer frame, int offset, int nal_count, long pts, long dts) {
		PushEncodedData(mCameraCtx, frame, offset, nal_count, pts, dts, 0);
	}

	/**
	 * The encoder or renderer passes a texture here, and setCameraST moves the camera preview onto
	 * it.
	 */
	@Override
	public void OnPreviewTextureAvailable(SurfaceTexture st) {
		setCameraST(st);
	}
	
	/**
	 * SurfaceHolder counterpart of onSurfaceTextureAvailable, used with YVideoPreview; it passes
	 * the holder's Surface instead of a texture and gives the renderer an output rotation of 0.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			setRotateAngle();
			sqframe = new LinkedBlockingQueue<VideoRawFrame>();
			veRun = new VideoEncodeRun(sqframe, mRotateAngle);
			Thread encodeTh = new Thread(veRun);
			// Fixed 180x320 size used until surfaceChanged reports the real one.
			mSurfaceWidth = 180;
			mSurfaceHeight = 320;

			if (mGpuImageRender == false) {
				if (mUseHardwareEncode) {
					mPreview.setPicSize(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight,
						 mVideoConfig.mPreviewWidth,mVideoConfig.mPreviewHeight);
					mPureHardEncodeWay = new PureHardEncodeWay(holder.getSurface(),mSurfaceWidth, mSurfaceHeight,
						this, mVideoConfig,mEncodeRotation);
				} else {
					mPreview.setPicSize(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight,
						mVideoConfig.mPreviewWidth,mVideoConfig.mPreviewHeight);
					synchronized (mCameraReleasLock) {
						if (mCamera != null) {
							// In software mode the camera draws straight to the holder instead of
							// a texture.
							mCamera.setPreviewDisplay(holder);
							mCamera.startPreview();
							mCamera.setPreviewCallbackWithBuffer(this);
							mCamera.addCallbackBuffer(new byte[mPreviewHeight* mPreviewWidth* ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
						}
					}
				}
			} else {
				synchronized (mGpuRenderSwitchLock) {
					if (offRender == null && mCamera != null) {
						offRender = new DoublescreenRender(mCallerThreadHandler,this, mDegrees, this, mVideoConfig,
							mUseHardwareEncode,mEncodeRotation);
						offRender.setPrevPicSize(mVideoConfig.mPreviewWidth,mVideoConfig.mPreviewHeight);
						offRender.setOutPicParm(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight,
							mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT,0);
						mPreview.setPicSize(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight,
								 mVideoConfig.mPreviewWidth,mVideoConfig.mPreviewHeight);						
						offRender.handleSurfaceAvailable(holder.getSurface(), mSurfaceWidth, mSurfaceHeight);
					}
				}
			}
			
			mTim = new Timer();
			mPreviewPushTask = new  PreviewPushTask();
			mTim.schedule(mPreviewPushTask, 0, (long) (1000.0 / mFrameRate));
			encodeTh.start();
			
			mCallerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if(statusListener != null)
						statusListener.onPreviewStartSuccess();
				}
			});
		} catch (Exception e) {
			YLog.error(this, e.getMessage());
			mCallerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if(statusListener != null)
						statusListener.onPreviewStartFailed();
				}
			});
		}
	}

	/**
	 * Sets mPreview's surface size before forwarding the new size to the encoder or renderer, then
	 * stores it and rescales the view.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		mPreview.setSurfaceSize(width, height);
		if (mPureHardEncodeWay != null) {
			mPureHardEncodeWay.OnPreviewSizeChanged(width, height,
					mPreview.getScaleMode());
		}
		if (offRender != null) {
			offRender.OnPreviewSizeChanged(width, height,
					mPreview.getScaleMode());
		}

		mSurfaceWidth = width;
		mSurfaceHeight = height;
		mPreview.adjustScale();
	}

	/**
	 * Same teardown order as onSurfaceTextureDestroyed, for the SurfaceHolder preview.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseEncoders();
		synchronized (mCameraReleasLock) {
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);					
				mCamera.stopPreview();			
				if (mTim != null) {
					mTim.cancel();
					mPreviewPushTask.cancel();
					mTim=null;
				}
				if (veRun != null)
					veRun.pushExitMsg();
			}
		}
	}
}
