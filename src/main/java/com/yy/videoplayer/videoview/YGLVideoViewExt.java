/*
 * Wraps a GLSurfaceView around one GLVideoRender and a PlayNotify and forwards stream linking,
 * scale mode, orientation and screenshot calls to the renderer. GLSurfaceView accepts setRenderer
 * only once, so init installs a new renderer on the first call and later re-initializes that same
 * renderer with a fresh PlayNotify. release stops rendering, then releases and nulls both the
 * renderer and PlayNotify; init() can later restore them. Linking and unlinking also report the
 * view to StateMonitor and ViewLiveStatManager.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.render.GLVideoRender;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.YMFLog;

public class YGLVideoViewExt extends GLSurfaceView implements YSpVideoView {
	private static final String TAG = "YGLVideoViewExt";
	
	private GLVideoRender mVideoRender = null;
	// The renderer given to setRenderer, which GLSurfaceView keeps after release() nulls mVideoRender.
	private GLVideoRender mSetRender = null;
	/**
	 * Replaced on each init and nulled by release; setPlayListner uses it directly, so it must be
	 * called between init and release.
	 */
	PlayNotify playNotify = null;
	boolean mIsReleased = false;
	/**
	 * Makes stopRender act once; it is cleared only when init creates a new renderer.
	 */
	boolean mStopRender = false;
	private IVideoInfoCallback mVideoInfoCallback = null;

	@Override
	public boolean isReleased() {
		return mIsReleased;
	}
	
	public YGLVideoViewExt(Context context) {
		// The superclass gets the application context, so getContext() returns that rather than
		// the caller's context.
		super(context.getApplicationContext());
		
		init(true);
	}

	public YGLVideoViewExt(Context context, boolean isVertical) {
		super(context.getApplicationContext());

		init(isVertical);
	}

	/**
	 * used when YGLVideoViewExt is created from xml
	 */
	public YGLVideoViewExt(android.content.Context context, android.util.AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		
		init(true);
	}

	/**
	 * reset playNotify
	 */
	@Override
	public void init() {
		this.init(true);
	}

	/**
	 * Each call makes a new PlayNotify. The first call creates and installs the renderer; later
	 * calls reuse the kept one.
	 */
	private void init(boolean isVertical){
		YMFLog.info(this, "[Render  ]", "YGLVideoView init");
		playNotify = new PlayNotify();

		playNotify.Init();

		if(null == mSetRender){
			setEGLContextClientVersion(2);//this must be set before set render
			mVideoRender = new GLVideoRender(playNotify, isVertical);
			mSetRender = mVideoRender;
			this.setRenderer(mVideoRender);
			mStopRender = false;
		}else{
			mVideoRender = mSetRender;
			// The reuse path re-initializes the kept renderer, since setRenderer cannot be called
			// again.
			mVideoRender.init(playNotify, isVertical);
		}
		mIsReleased = false;
	}

	@Override
	public VideoConstant.ScaleMode getScaleMode() {
		// Reads mVideoRender without a null check, so this is valid only between init and release.
		return mVideoRender.getScaleMode();
	}

	@Override
	public boolean setScaleMode(VideoConstant.ScaleMode mode) {
		if (mVideoRender != null){
			return mVideoRender.setScaleMode(mode);
		}
		else{
			YMFLog.error(this, "[Render  ]", "not init yet, cannot set scale mode now.");
			return false;
		}
	}

	@Override
	public void setVideoInfoCallback(IVideoInfoCallback videoInfoCallback) {
		mVideoInfoCallback = videoInfoCallback;		
	}

	@Override
	public YspVideoViewInfo getVideoViewInfo(long sid) {
		// Always returns null, whatever the sid.
		return null;
	}

	@Override
	public VideoConstant.ScaleMode getScaleModeEx(int scaleModelIndex) {
		// The index is ignored, and the same null-check precondition as getScaleMode applies.
		return mVideoRender.getScaleMode();
	}

	@Override
	public boolean setScaleModeEx(int scaleModelIndex, VideoConstant.ScaleMode mode) {
		if (mVideoRender != null){
			return mVideoRender.setScaleMode(mode);
		}
		else{
			YMFLog.error(this, "[Render  ]", "not init yet, cannot set scale mode now.");
			return false;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public ViewType getViewType(){
		return ViewType.GLView;
	}
	
	/**
	 * Saved so the no-argument unLinkFromStream can unlink the last linked stream.
	 */
	private long mUserGroupId;
	private long mStreamId;
	
	@Override
	public void linkToStream(long userGroupId, long streamId) {		
		mUserGroupId = userGroupId;
		mStreamId = streamId;
		
		if(mVideoRender != null)
			mVideoRender.linkToStream(userGroupId, streamId);
		
		if(playNotify != null){
			// EndPlay(false) runs before the new ids are set; the unlink methods pass true
			// instead.
			playNotify.EndPlay(false);
			playNotify.setVideoIds(userGroupId, streamId);
		}

		// Registers this view under the stream id; the matching NotifyRemoveView runs on unlink.
		StateMonitor.instance().NotifyAddView(streamId, 0, VideoConstant.ViewType.GL_VIDEO_VIEW, "YGLVideoViewExt");
		ViewLiveStatManager.getInstace().notifyEventTime(0, 4);
	}

	@Override
	public void linkToStreamExt(long userGroupId, long streamId,
			int scaleModelIndex) {	

	}

	@Override
	public void unLinkFromStream(long userGroupId, long streamId) {
		if(mVideoRender != null)
			mVideoRender.unLinkFromStream(userGroupId, streamId);
		
		if (null != playNotify)
			playNotify.EndPlay(true);

		StateMonitor.instance().NotifyRemoveView(streamId);
		ViewLiveStatManager.getInstace().notifyEventTime(4, 4);
	}

	@Override
	public void unLinkFromStream() {
		if (mVideoRender != null) {
			// Uses the ids from the last linkToStream, which are zero if it never ran.
			mVideoRender.unLinkFromStream(mUserGroupId, mStreamId);
		}

		if (null != playNotify)
			playNotify.EndPlay(true);

		StateMonitor.instance().NotifyRemoveView(mStreamId);
		ViewLiveStatManager.getInstace().notifyEventTime(4, 4);
	}

	@Override
	public void unLinkFromStreamExt(long userGroupId, long streamId,
			int scaleModelIndex) {
		// The index is ignored.
		unLinkFromStream(userGroupId, streamId);		
	}

	@Override
	public void setPlayListner(PlayNotify.PlayListner listner) {
		playNotify.setPlayListner(listner);
	}

	@Override
	public void release() {
		mIsReleased = true;
		// Runs before mVideoRender is nulled, because stopRender does nothing without a renderer.
		stopRender();
		if (mVideoRender != null) {
			mVideoRender.release();
			// mSetRender still holds this instance, so a later init can re-initialize it.
			mVideoRender = null;
		}
		if (null != playNotify) {
			playNotify.Release();
			playNotify = null;
		}
		YMFLog.info(this, "[Render  ]", "YGLVideoView release");
	}

	@Override
	public Bitmap getVideoScreenshot() {
		// Like getScaleMode, this needs a live renderer and is valid only before release.
		return mVideoRender.getBitmap();
	}

	@Override
	public Bitmap getVideoScreenshotExt(int scaleModelIndex) {
		return getVideoScreenshot();
	}

	@Override
	public void setOrientation(OrientationType type, int degree, boolean isSetFromNative) {
		if (mVideoRender != null) {
			mVideoRender.setOrientation(type, degree, isSetFromNative);
		}
	}

	@Override
	public void setVrStream(boolean isVrStream) {

	}

	@Override
	public void onParentSizeChanged(int landscapeWidth, int landscapeHeight) {
	}

	@Override
	public void stopRender() {
		YMFLog.info(this, "[Render  ]", "stopRender:" +mStopRender+ " VideoRender:" + mVideoRender);
		if (!mStopRender && mVideoRender != null) {
			mStopRender = true;
			mVideoRender.stopRender();
			// Calls GLSurfaceView's detach handling directly, which shuts down its GL rendering
			// thread even though the view may still be attached.
			onDetachedFromWindow();
		}
	}
	@Override
	public YYRenderFrameBuffer getRenderFrameBuffer() {
		// Null after release, or whenever no renderer is set.
		if (mVideoRender != null) {
			return mVideoRender.getRenderFrameBuffer();
		} else {
			return null;
		}
	}
}
