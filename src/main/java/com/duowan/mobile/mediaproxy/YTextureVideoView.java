/*
 * Lends this TextureView's Surface to a decoder that VideoDecoderCenter keeps for the linked
 * stream id, instead of decoding here. The decoder is held only through a WeakReference, so each
 * notification first checks that it still exists and otherwise does nothing. Surface creation,
 * size, scale-mode and orientation changes all resend the full surface state through
 * OnSurfaceChanged. Linking registers the view and then looks up its decoder. Unlinking and
 * surface destruction detach the notifier and hand the surface back.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.HardDecodeWay;
import com.duowan.mobile.media.VideoDecoderCenter;
import com.duowan.mobile.utils.YLog;

import java.lang.ref.WeakReference;

public class YTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
                                    YLightweightVideoView,YSpVideoView{

    private long mStreamId;
    private long mUserGroupId;

    /**
     * 64x64 until the first surface callback reports a size.
     */
    private int mWidth = 64;
    private int mHeight = 64;
    private Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
    
    private OrientationType mOrientationType = OrientationType.Normal;
    private int mRotateAngle = 0;
    private Surface mSurface;
    /**
     * Weak, so this view does not keep the decoder alive; VideoDecoderCenter is what keeps it
     * reachable.
     */
    private WeakReference<HardDecodeWay> mWeakHard;

    private PlayNotify mPlayNotify;
   
    
    
    public YTextureVideoView(Context context) {
        super(context);
        init();
    }

    public YTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public YTextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public YTextureVideoView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    
    
    private void notifySurfaceToDecoderStaff(){
        
		// Nothing is sent until both a decoder and a Surface exist, so whichever of link or
		// surface creation comes second delivers the state.
		if (mWeakHard != null && mSurface != null) {
			HardDecodeWay staff = mWeakHard.get();
			if(staff == null)
				return;
			staff.SetPlayNotify(mPlayNotify);
			staff.OnSurfaceChanged(mSurface, mWidth, mHeight, mRotateAngle, mOrientationType, mScaleMode);
		}
        
    }
    
	/**
	 * Follows a size change, after the new dimensions have gone out through OnSurfaceChanged.
	 */
	private void notifySurfaceRedrawToDecoderStaff() {
		if (mWeakHard == null)
			return;
		HardDecodeWay staff = mWeakHard.get();
		if(staff == null)
			return;
		staff.OnSurfaceRedraw();
	}
    
    
    private void notifyDecoderStaffToReleaseSurface(){
    	 
    	if (mWeakHard == null)
			return;
		HardDecodeWay staff = mWeakHard.get();
		if(staff == null)
			return;
		
    	// The notifier is detached before the decoder is told the surface is going away.
    	staff.SetPlayNotify(null);
    	staff.OnSurfaceDestroyed(mSurface);    	
    }
    
    public void HoldDecoderStaff(){
    	
  	  // When the center has no decoder for this stream id, mWeakHard keeps whatever it held
  	  // before.
  	  HardDecodeWay h = VideoDecoderCenter.getDecoderStaff(mStreamId);
	  if(h != null){
	      mWeakHard = new WeakReference<HardDecodeWay>(h);
	      notifySurfaceToDecoderStaff();
	  }
  
    	
    }
    
    public ViewType getViewType(){
    	return ViewType.TXHardView;
    }
    

    public boolean setScaleMode(Constant.ScaleMode scaleMode){
    	mScaleMode = scaleMode;
    	notifySurfaceToDecoderStaff();
    	return true;
    }
    
    public Constant.ScaleMode getScaleMode()
    {
    	return mScaleMode;
    }
    
    /**
     * Screenshots come from the decoder, so this returns null whenever no decoder is held.
     */
    public Bitmap getVideoScreenshot() {
		if (mWeakHard == null)
			return null;
		HardDecodeWay staff = mWeakHard.get();
		if(staff == null)
			return null;
		return staff.GetScreenShot();
	}
    
    public void setPlayListner(PlayNotify.PlayListner listner) {
        mPlayNotify.setPlayListner(listner);
    }

	@Override
	public void linkToStream(final long userGroupId,final long streamId) {
	     YLog.info(this,  "fastVideo linktostream streamId = "+streamId+", userGroupId = "+userGroupId);
	     mPlayNotify.EndPlay(false);
	     this.mUserGroupId = userGroupId;
	     this.mStreamId = streamId;
	     mPlayNotify.setVideoIds(userGroupId, streamId);
	     // Registration with the center happens before the decoder lookup, and the notifier ids
	     // are set before either.
	     VideoDecoderCenter.Link(streamId, this);
	     HoldDecoderStaff();	
		
	}
	
	public void unLinkFromStream(final long userGroupId,final  long streamId) {
		// Runs while the reference is still set. The reference is cleared afterwards so that later
		// surface or orientation callbacks stop reaching the old decoder.
		notifyDecoderStaffToReleaseSurface();
	    VideoDecoderCenter.Unlink(streamId);
	    if (mPlayNotify != null)
			mPlayNotify.EndPlay(true);
	    mWeakHard = null;
	    YLog.info(this,  "fastVideo unlinktostream streamId = "+streamId+", userGroupId = "+userGroupId);
	}
	 @Override
	public void init() {
		 try{
 	        setFocusable(true);
 	        setSurfaceTextureListener(this);
 	       	setBackgroundColor(Color.TRANSPARENT);	       	 
	        mPlayNotify = new PlayNotify(); 
	        mPlayNotify.Init();
	        	
	   	 }
		 catch (Exception e) {
			 YLog.error(this, "[call] failed to init notifier");
		 }
	       
	}
	@Override
	public void release() {
		try{
			if (mPlayNotify != null) {
				mPlayNotify.Release();
				mPlayNotify = null;
			}
		} catch (Exception e) {
			YLog.error(this, e.getMessage());
		}
		
	}
	@Override
	public void onPause() {
		
	}
	@Override
	public void onResume() {
		
	}
	
	@Override
	public void setOrientation(OrientationType orientationType, int rotateAngle, boolean notSmallStream) {
		mOrientationType = orientationType;
		mRotateAngle = rotateAngle;
		notifySurfaceToDecoderStaff();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// Passed to the decoder here when one is held; otherwise it reaches the decoder on the
		// next link.
		mSurface = new Surface(surface);
		mWidth = width;
		mHeight = height;
		notifySurfaceToDecoderStaff();
		YLog.info(this, "fastVideo surfaceCreated streamId = "+mStreamId+", userGroupId = "+mUserGroupId);
	}
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		// Unlike onSurfaceTextureAvailable, a size change also asks the decoder to redraw.
		mWidth = width;
		mHeight = height;
		notifySurfaceToDecoderStaff();
		notifySurfaceRedrawToDecoderStaff();
	}
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		YLog.info(this, "fastVideo surfaceDestroyed streamId = "+mStreamId+", userGroupId = "+mUserGroupId);
		notifyDecoderStaffToReleaseSurface();
		// The decoder has been told about the destruction before the Surface itself is released
		// here.
		mSurface.release();
		mSurface = null;
		return true;
	}
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		
	}
  
}
