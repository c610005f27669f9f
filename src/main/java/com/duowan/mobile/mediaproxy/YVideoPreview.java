/*
 * Provides a camera preview SurfaceView that stores the picture, surface and encode sizes, scale
 * mode and orientation it is given. Screenshots are delegated to the CameraClient passed to its
 * constructor.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.duowan.mobile.Constant;
import com.duowan.mobile.utils.VideoSizeUtils;

public class YVideoPreview extends SurfaceView implements 
	VideoPreview {
	Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
	int mPicWidth = 0;
	int mPicHeight = 0;
	int mSurfaceWidth = 0;
	int mSurfaceHeight = 0;
	VideoSizeUtils.Size mEncodeSize;
	YSpVideoView.OrientationType mOrientationType = YSpVideoView.OrientationType.Normal;
	/**
	 * Starts at 90 degrees rather than 0 until setOrientation replaces it.
	 */
	int mRotateAngle = 90;
	CameraClient mCameraClient;
	
	
	 public YVideoPreview(Context context, CameraClient cc) {
		super(context);
		mCameraClient = cc;
	}
	
	/**
	 * Only the width and height are stored; the angle and camera id are not kept.
	 */
	public void setPicSize(int width, int height, int rotateAngle, int cameraID){
		mPicWidth = width;
		mPicHeight = height;
	}

	@Override
	public VideoSizeUtils.Size getVideoEncodeSize() {
		return mEncodeSize;
	}
	
	public void setVideoEncodeSize(VideoSizeUtils.Size encodeSize){
		mEncodeSize = encodeSize;
	}
	
	@Override
	public void setSurfaceSize(int width, int height) {
		mSurfaceWidth = width;
		mSurfaceHeight = height;
		
	}
	
	public void setScaleMode(Constant.ScaleMode scaleMode){
		mScaleMode = scaleMode;
	}

	@Override
	public Constant.ScaleMode getScaleMode() {
		return mScaleMode;
	}
	
	/**
	 * A layout size change overwrites any surface size set earlier through setSurfaceSize.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mSurfaceHeight = h;
		mSurfaceWidth = w;
		adjustScale();		
	}
	public void setOrientation(YSpVideoView.OrientationType orientationType, int rotateAngle, boolean isSmallStream) {
		mOrientationType = orientationType;
		mRotateAngle = rotateAngle;
		if (isSmallStream)
			adjustScale();
	}
	
	public void adjustScale(){
		
	}

	@Override
	public Bitmap getPreviewScreenshot() {
		// The screenshot comes from the CameraClient, not from this view's own surface.
		return mCameraClient.getPreviewScreenshot();
	}

}
