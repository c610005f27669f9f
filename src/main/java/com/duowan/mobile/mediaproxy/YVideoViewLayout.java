/*
 * Hosts one video rendering view and builds it on request, starting from a plain SurfaceView
 * placeholder. Each create method removes all children and applies the hardware codec
 * configuration. It then picks one renderer: a hardware surface or texture view, a GLES 2.0 view,
 * or the canvas-drawing YVideoView. The chosen view is added with keep-screen-on and cached in
 * mVideoView. Some methods choose from device capability, others from a caller's hwAcc flag.
 * getExistingView returns the cached view or finds one among the children.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.duowan.mobile.media.H264DecRender;
import com.duowan.mobile.mediaproxy.glutils.tools.GLVersionUtils;
import com.duowan.mobile.mediaproxy.glvideo.YGLVideoView;
import com.duowan.mobile.utils.YLog;
import com.norletix.video.HwCodecConfig;

public class YVideoViewLayout extends FrameLayout {
	/**
	 * Cache of the current renderer, set by the create methods and filled lazily by
	 * getExistingView.
	 */
	YSpVideoView mVideoView = null;
	
	public YVideoViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The placeholder does not implement YSpVideoView, so getExistingView finds nothing until
		// a create method runs.
		this.addView(new SurfaceView(context));

	}
	
	public YVideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.addView(new SurfaceView(context));
	}

	public YVideoViewLayout(Context context) {
		super(context);
		this.addView(new SurfaceView(context));
	}
    
    /**
     * hwAcc 1 picks YSurfaceVideoView. hwAcc 0 picks the GL view if GLES 2.0 is supported, else
     * YVideoView. Any other value adds no view, and the method returns whatever mVideoView already
     * held.
     */
    public YSpVideoView clearAndCreateNewView(int hwAcc) {
    	this.removeAllViews();
		// Called before any renderer is built, each time a view is created.
		HwCodecConfig.applyHardwareConfig();
		
		if(hwAcc == 1) {
			YSurfaceVideoView surfaceView = new YSurfaceVideoView(getContext());
	        this.addView(surfaceView);
	        
	        surfaceView.setKeepScreenOn(true);

			mVideoView = surfaceView;
			YLog.info(this, "YSpVideoView: YSurfaceVideoView selected");
    	} else if(hwAcc == 0 && GLVersionUtils.isGLES20Supported()) {
			YGLVideoView yyGLVideoView = new YGLVideoView(getContext());
			this.addView(yyGLVideoView);
			yyGLVideoView.setKeepScreenOn(true);
			
			mVideoView = yyGLVideoView;
			YLog.info(this, "YSpVideoView: YGLVideoView selected");
    	} else if(hwAcc == 0) {
			YVideoView yyVideoView = new YVideoView(getContext());
			this.addView(yyVideoView);
			yyVideoView.setKeepScreenOn(true);
			
			mVideoView = yyVideoView;
			YLog.info(this, "YSpVideoView: YVideoView selected");
    	}
		
		return mVideoView;
	}

	public YSpVideoView clearAndCreateNewView() {
		this.removeAllViews();
		HwCodecConfig.applyHardwareConfig();
		
		// The hardware path needs both the configured hardware decoder and an available
		// H264DecRender; otherwise it falls back to GL, then to canvas drawing.
		if(HwCodecConfig.isH264HardwareDecoder() && H264DecRender.IsAvailable()) {
			YSurfaceVideoView surfaceView = new YSurfaceVideoView(getContext());
	        this.addView(surfaceView);
	        
	        surfaceView.setKeepScreenOn(true);

			mVideoView = surfaceView;
			YLog.info(this, "YSpVideoView: YSurfaceVideoView selected");
		} else if(GLVersionUtils.isGLES20Supported()) {
			YGLVideoView yyGLVideoView = new YGLVideoView(getContext());
			this.addView(yyGLVideoView);
			yyGLVideoView.setKeepScreenOn(true);
			
			mVideoView = yyGLVideoView;
			YLog.info(this, "YSpVideoView: YGLVideoView selected");
		} else {
			YVideoView yyVideoView = new YVideoView(getContext());
			this.addView(yyVideoView);
			yyVideoView.setKeepScreenOn(true);
			
			mVideoView = yyVideoView;
			YLog.info(this, "YSpVideoView: YVideoView selected");
		} 
		
		return mVideoView;
	}

    /**
     * <pre>
     * Get existing video view, getExistingView != clearAndCreateNewView
     * FIXME: getExistingView only support one view case:  when > one view, could not give the right view
     * </pre>
     * @return YSpVideoView if found, else null
     */
    public YSpVideoView getExistingView() {
        // The cached view wins; otherwise the first child implementing YSpVideoView is cached and
        // returned.
        if(mVideoView != null) {
            return mVideoView;
        }
        
        int count = this.getChildCount();
        for(int i=0; i<count; ++i) {
            if(this.getChildAt(i) instanceof YSpVideoView) {
                mVideoView = (YSpVideoView) this.getChildAt(i);
                return mVideoView;
            }
        }
        
        return null;
    }

	/**
	 * <pre>
	 * If hardware H264 decoding is available, select YSurfaceVideoView.
	 * Otherwise select YGLVideoView if GLES 2.0 is supported, else YVideoView.
	 * </pre>
	 * @return YSpVideoView
	 */
	public YSpVideoView clearAndCreateNewViewPreferSurfaceView() {
		// Same choice as the no-argument clearAndCreateNewView.
		return clearAndCreateNewView();
	}

	/**
	 * <pre>
	 * If hardware H264 decoding is available, select YTextureVideoView.
	 * Otherwise select YGLVideoView if GLES 2.0 is supported, else YVideoView.
	 * </pre>
	 * @return YSpVideoView
	 */
	public YSpVideoView clearAndCreateNewViewPreferTextureView() {
		// Same fallback chain as clearAndCreateNewView, but the hardware branch builds
		// YTextureVideoView instead.
		this.removeAllViews();
		HwCodecConfig.applyHardwareConfig();

		if(HwCodecConfig.isH264HardwareDecoder() && H264DecRender.IsAvailable()) {
			YTextureVideoView textureView = new YTextureVideoView(getContext());
			this.addView(textureView);
			textureView.setKeepScreenOn(true);

			mVideoView = textureView;
			YLog.info(this, "YSpVideoView: YTextureVideoView selected");
		} else if(GLVersionUtils.isGLES20Supported()) {
			YGLVideoView yyGLVideoView = new YGLVideoView(getContext());
			this.addView(yyGLVideoView);
			yyGLVideoView.setKeepScreenOn(true);
			
			mVideoView = yyGLVideoView;
			YLog.info(this, "YSpVideoView: YGLVideoView selected");
		} else {
			YVideoView yyVideoView = new YVideoView(getContext());
			this.addView(yyVideoView);
			yyVideoView.setKeepScreenOn(true);
			
			mVideoView = yyVideoView;
			YLog.info(this, "YSpVideoView: YVideoView selected");
		} 
		
		return mVideoView;
	}

    /**
     * <pre>
     * If hwAcc is 0, select YGLVideoView or YVideoView.
     * If hwAcc is 1, select YSurfaceVideoView.
     * </pre>
     * @param hwAcc
     * @return YSpVideoView
     */
    public YSpVideoView clearAndCreateNewViewPreferSurfaceView(int hwAcc) {
    	// Same as clearAndCreateNewView(hwAcc).
    	return clearAndCreateNewView(hwAcc);
	}

    /**
     * <pre>
     * If hwAcc is 0, select YGLVideoView or YVideoView.
     * If hwAcc is 1, select YTextureVideoView.
     * </pre>
     * @param hwAcc
     * @return YSpVideoView
     */
    public YSpVideoView clearAndCreateNewViewPreferTextureView(int hwAcc) {
    	// Same hwAcc mapping as clearAndCreateNewView(int), with YTextureVideoView for 1; values
    	// other than 0 or 1 add no view and return the previous mVideoView.
    	this.removeAllViews();
		HwCodecConfig.applyHardwareConfig();

		if(hwAcc == 1) {
			YTextureVideoView textureView = new YTextureVideoView(getContext());
			this.addView(textureView);
			textureView.setKeepScreenOn(true);

			mVideoView = textureView;
			YLog.info(this, "YSpVideoView: YTextureVideoView selected");
    	} else if(hwAcc == 0 && GLVersionUtils.isGLES20Supported()) {
			YGLVideoView yyGLVideoView = new YGLVideoView(getContext());
			this.addView(yyGLVideoView);
			yyGLVideoView.setKeepScreenOn(true);
			
			mVideoView = yyGLVideoView;
			YLog.info(this, "YSpVideoView: YGLVideoView selected");
    	} else if(hwAcc == 0) {
			YVideoView yyVideoView = new YVideoView(getContext());
			this.addView(yyVideoView);
			yyVideoView.setKeepScreenOn(true);
			
			mVideoView = yyVideoView;
			YLog.info(this, "YSpVideoView: YVideoView selected");
    	}
		
		return mVideoView;
	}
}
