/*
 * Renders hardware-decoded H.264 or H.265 video onto a TextureView and fits the picture by scaling
 * and rotating the view itself. The SurfaceTexture callbacks create and destroy the Surface, and
 * InitDecoder refuses to run until that Surface exists. When the Surface arrives after a stream
 * type was already set, the decoder is rebuilt from the stored type and picture size. PushFrame
 * feeds compressed frames to the decoder and signals PlayNotify when it reports output. Size,
 * scale-mode and orientation changes all end in adjustScale, which applies the result on the UI
 * thread.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.H264DecRender;
import com.duowan.mobile.media.H265DecRender;
import com.duowan.mobile.media.HardDecRender;
import com.duowan.mobile.utils.YLog;
import com.norletix.video.MediaVideoImp;

import java.util.concurrent.atomic.AtomicBoolean;

public class YTXVideoView extends TextureView implements TextureView.SurfaceTextureListener,YSpVideoView {
	/**
	 * -1 means no stream type has been set yet; onSurfaceTextureAvailable checks this value before
	 * rebuilding a decoder.
	 */
	int mStreamType = -1;
	/**
	 * Atomic so that IsSurfaceReady can read it without taking the object lock held by the
	 * synchronized methods.
	 */
	AtomicBoolean mIsSurfaceOK = new AtomicBoolean(false);
	int mPicWidth = 0;
	int mPicHeight = 0;
	int mSurfaceWidth = 0;
	int mSurfaceHeight = 0;
	Surface mSurface = null;
	PlayNotify mPlayNotify;
	Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
	OrientationType mOrientationType = OrientationType.Normal;
	int mRotateAngle = 0;
	
	public YTXVideoView(Context context) {
		super(context);
		init();
	}

	public YTXVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public YTXVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Reuses the stored type and picture size, so it only makes sense after one InitDecoder call;
	 * before that it passes -1, 0 and 0.
	 */
	public int ReInitDecoder() {
		return InitDecoder(mStreamType, mPicWidth, mPicHeight);
	}
	
	public synchronized int InitDecoder(int streamType, int width, int height) {
		if (!mIsSurfaceOK.get()) {
			YLog.error(this, "[call] surface is not OK");
			return -1;
		}
		
		// A change of codec discards the old decoder so that a new one of the right class is built
		// below; the same type keeps the decoder and only resets it.
		if (streamType != mStreamType)
			ReleaseDecoder();
		mStreamType = streamType;
		
		if (mHardDecoder == null) {
			// stream type 1 is H.265, anything else is decoded as H.264
			if (mStreamType == 1) {
				mHardDecoder = new H265DecRender(mSurface, width, height);
			}
			else {
				mHardDecoder = new H264DecRender(mSurface, width, height);
			}
		}				
		else {
			mHardDecoder.reset(mSurface, width, height);
		}
		
		mPicHeight = height;
		mPicWidth  = width;
		
		adjustScale();
		return 0;		
	}
	
	public boolean IsSurfaceReady() {
		return mIsSurfaceOK.get();
	}
	
	/**
	 * With no decoder this reports true, so callers treat a view without a decoder as still
	 * needing configuration.
	 */
	public boolean IsNeedConfig() {
		if (mHardDecoder != null)
			return mHardDecoder.IsNeedConfig();
		 
		return true;
	}
	
	public void ConfigDone() {
		if (mHardDecoder != null)
			mHardDecoder.ConfigDone();
	}
	
	/**
	 * Returns -1 when no decoder exists; only a positive count from the decoder triggers a draw
	 * notification.
	 */
	public synchronized long PushFrame(byte[] frame, long pts, boolean flush) {
		long num = -1;
		if (mHardDecoder != null) {
			num = mHardDecoder.PushFrame(mSurface, frame, pts, flush);
			if (num > 0)
				mPlayNotify.DrawNotify();
		}
		return num;
	}
	
	public synchronized int ReleaseDecoder() {
		if (mHardDecoder != null) {
			mHardDecoder.release();
			mHardDecoder = null;
		}
		
		return 0;
	}

	/**
	 * Only types 0 (H.264) and 1 (H.265) are checked; any other value reports false, even though
	 * InitDecoder would build an H.264 decoder for it.
	 */
	public static boolean IsDecoderAvailable(int streamType) {
		if (streamType == 0) {
			return H264DecRender.IsAvailable();
		} else if (streamType == 1) {
			return H265DecRender.IsAvailable();
		}
		return false;
	}
	
	HardDecRender mHardDecoder;

	@Override
	public ViewType getViewType() {
		return ViewType.TXView;
	}

	@Override
	public boolean setScaleMode(Constant.ScaleMode scaleMode) {
		mScaleMode = scaleMode;
		adjustScale();
		return true;
	}

	@Override
	public Constant.ScaleMode getScaleMode() {
		return mScaleMode;
	}

	@Override
	public Bitmap getVideoScreenshot() {
		// The bitmap is requested at the decoded picture size, not the view size, so it is 0x0
		// before InitDecoder has run.
		return this.getBitmap(mPicWidth, mPicHeight);
	}

	@Override
	public void setPlayListner(PlayNotify.PlayListner listner) {
		mPlayNotify.setPlayListner(listner);
	}

	@Override
	public void linkToStream(long groupId, long streamId) {
		// Each id is logged as its upper and lower 32-bit halves.
		YLog.info(this, "[call] YTXVideoView.linkToStream groupId %d %d, streamId %d %d", groupId >> 32, groupId & 0x00000000ffffffffL, streamId >> 32, streamId & 0x00000000ffffffffL);
		// Ends any previous playback before switching the native link and the notifier ids to the
		// new stream.
		mPlayNotify.EndPlay(false);	
		nLinkToStream(groupId, streamId);
		mPlayNotify.setVideoIds(groupId, streamId);
	}
	
	@Override
	public void unLinkFromStream(long groupId, long streamId) {
		YLog.info(this, "[call] YTXVideoView.unLinkFromStream groupId %d %d, streamId %d %d", groupId >> 32, groupId & 0x00000000ffffffffL, streamId >> 32, streamId & 0x00000000ffffffffL);
		nUnLinkFromStream(groupId, streamId);
		
		if (mPlayNotify != null) {
			mPlayNotify.EndPlay(true);
		}
		// The decoder is dropped only after the native side is unlinked, so a later link starts
		// with a fresh InitDecoder.
		ReleaseDecoder();
	}

	@Override
	public void release() {
		// If the native library never loaded, init skipped all setup, so there is nothing to
		// release.
		if (!MediaVideoImp.isLibLoaded()) {
			YLog.error(this, "[call] LoadLibarary failed, YTXVideoView.release");
			return;
		}
		
		YLog.info(this, "[call] YTXVideoView.release");
		try {
			ReleaseDecoder();
			if (mPlayNotify != null) {
				mPlayNotify.Release();
				mPlayNotify = null;
			}
		} catch (Exception e) {
			YLog.error(this, e.getMessage());
		}
	}

	@Override
	public void setOrientation(OrientationType orientationType, int rotateAngle, boolean isSmallStream) {
		mOrientationType = orientationType;
		mRotateAngle = rotateAngle;
		// When the flag is false, the new values are stored and take effect on the next
		// adjustScale from another trigger.
		if (isSmallStream)
			adjustScale();
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
	}

	@Override
	public synchronized void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		mSurfaceHeight = height;
		mSurfaceWidth = width;
		
		mSurface = new Surface(surfaceTexture);
		mIsSurfaceOK.set(true);

		if (mStreamType != -1)
			ReInitDecoder();
		
		adjustScale();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
		mSurfaceHeight = height;
		mSurfaceWidth = width;
		adjustScale();
	}

	@Override
	public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// The flag is cleared first so that InitDecoder rejects calls while the decoder and
		// Surface are torn down; returning true lets the TextureView release the SurfaceTexture.
		mIsSurfaceOK.set(false);
		ReleaseDecoder();
		mSurface.release();
		mSurface = null;
		
		return true;
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void init() {
		// Without the library, the listener is never registered, so the surface flag stays false
		// and every InitDecoder returns -1.
		if (!MediaVideoImp.isLibLoaded()) {
			YLog.error(this, "[call] LoadLibarary failed, YTXVideoView.init");
			return;
		}
		setSurfaceTextureListener(this);	
		this.setFocusable(true);
		try {
			mPlayNotify = new PlayNotify();
			mPlayNotify.Init();
		}
		catch (Exception e) {
			YLog.error(this, "[call] failed to init notifier");
		}
		
		YLog.info(this, "[call] YTXVideoView.init");
	}
	
	void adjustScale() {
		// Posted because rotation and scale must be set on the UI thread. The fields are read when
		// the Runnable runs, not when it is posted.
		this.post(new Runnable() {
			@Override
			public void run() {
				// Waits until both the picture and the surface sizes are known; this also keeps
				// the ratio divisions below away from zero.
				if (mPicHeight <= 0 || mPicWidth <= 0 || mSurfaceHeight <= 0 || mSurfaceWidth <= 0)
					return;
				
				YLog.info(this, "adjustScale: orientationType = " + mOrientationType + 
						", scaleMode = " + mScaleMode +
						", picHeight = %d, picWidth = %d, surfaceHeight = %d, surfaceWidth = %d", 
						mPicHeight, mPicWidth, mSurfaceHeight, mSurfaceWidth);
				
				double aspectRatio = 1.0 * mPicWidth / mPicHeight;

				float rotateScaleX = 1.0f;
				float rotateScaleY = 1.0f;
				int surfaceWidth = mSurfaceWidth;
				int surfaceHeight = mSurfaceHeight;
				
				// rotate when forced, or in auto mode when picture and surface orientations differ
				if(mOrientationType == OrientationType.Force || 
					(mOrientationType == OrientationType.Auto && (mPicWidth < mPicHeight) != (mSurfaceWidth < mSurfaceHeight))) {
					// Only a quarter-turn angle swaps the surface axes. For example, with a
					// 1080x1920 surface at 90 degrees, the layout uses 1920x1080 and pre-scales by
					// 1.778 in X and 0.5625 in Y, so after rotation the view still covers the
					// surface.
					if (mRotateAngle != 0 && mRotateAngle != 180) {
						surfaceWidth = mSurfaceHeight;
						surfaceHeight = mSurfaceWidth;
						rotateScaleX = 1f * mSurfaceHeight / mSurfaceWidth;
						rotateScaleY = 1f * mSurfaceWidth / mSurfaceHeight;
					}
					setRotation(mRotateAngle);
				}
				else {
					setRotation(0f);
				}
				
				double viewAspectRatio = 1.0 * surfaceWidth / surfaceHeight;

				double scaleX = 1.0f;
				double scaleY = 1.0f;

				// AspectFit shrinks one axis so the whole picture shows. For example, a 1920x1080
				// picture (ratio 1.778) in a 1080x1920 view (ratio 0.5625) gets scaleY 0.316, a
				// height of about 607 pixels.
				if (mScaleMode == Constant.ScaleMode.AspectFit) {
					if (aspectRatio > viewAspectRatio)
						scaleY = viewAspectRatio / aspectRatio;
					else
						scaleX = aspectRatio / viewAspectRatio;
				} else if (mScaleMode == Constant.ScaleMode.ClipToBounds) {
					if (aspectRatio > viewAspectRatio)
						scaleX = aspectRatio / viewAspectRatio;
					else
						scaleY = viewAspectRatio / aspectRatio;
				}
				
				// The fit scale is multiplied by the rotation pre-scale; both equal 1 when no
				// quarter turn applies.
				setScaleX((float) scaleX * rotateScaleX);
				setScaleY((float) scaleY * rotateScaleY);
			}
		});
	}

	private native int nLinkToStream(long groupId, long streamId);
	private native int nUnLinkFromStream(long groupId, long streamId);
	
	public static native int LoadTest();
}
