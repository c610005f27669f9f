/*
 * Scales and rotates a TextureView so the video picture keeps its aspect ratio inside the view.
 * The setters store picture, source and surface sizes, the scale mode and the orientation.
 * adjustScale turns these into scaleX, scaleY and rotation, and onSizeChanged and setOrientation
 * trigger it.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;

import com.duowan.mobile.Constant;
import com.duowan.mobile.utils.VideoSizeUtils;

public class TexVideoPreview extends TextureView implements VideoPreview{
	Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
	int mPicWidth = 0;
	int mPicHeight = 0;
	VideoSizeUtils.Size mEncodeSize;
	int mSrcPicWidth = 0;
	int mSrcPicHeight = 0;
	int mSurfaceWidth = 0;
	int mSurfaceHeight = 0;
	YSpVideoView.OrientationType mOrientationType = YSpVideoView.OrientationType.Normal;
	
	/**
	 * 用于修正不在0度角显示时的图象角度
	 */
	int mRotateAngle = 90;

	public TexVideoPreview(Context context) {
		super(context);
	}
	
	public void setPicSize(int picWidth, int picHeight, int srcPicWidth, int srcPicHeight) {
		mPicWidth = picWidth;
		mPicHeight = picHeight;
		mSrcPicWidth = srcPicWidth;
		mSrcPicHeight = srcPicHeight;
	}
	
	public VideoSizeUtils.Size getVideoEncodeSize(){
		return mEncodeSize;
	}
	
	public void setVideoEncodeSize(VideoSizeUtils.Size encodeSize){
		mEncodeSize = encodeSize;
	}
	
	public void setSurfaceSize(int surfaceWidth, int surfaceHeight) {
		mSurfaceWidth = surfaceWidth;
		mSurfaceHeight = surfaceHeight;
	}
	
	public void setScaleMode(Constant.ScaleMode mode) {
		mScaleMode = mode;
	}

	public Constant.ScaleMode getScaleMode() {
		return mScaleMode;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mSurfaceWidth = w;
		mSurfaceHeight = h;
		adjustScale();
	}
	
	public void setOrientation(YSpVideoView.OrientationType orientationType, int rotateAngle, boolean needAdjustScale) {
		mOrientationType = orientationType;
		mRotateAngle = rotateAngle;
		if(needAdjustScale){
			adjustScale();
		}
	}

	public void adjustScale() {
		// Posted to the view's queue, so it reads the sizes stored when it runs.
		post(new Runnable() {
			public void run() {
				// Nothing changes until all sizes are positive, which also keeps the divisions
				// below from dividing by zero.
				if (mPicHeight <= 0 || mPicWidth <= 0 || mSurfaceWidth <= 0 || mSurfaceHeight <= 0) return;

				double picRatio = mPicWidth * 1.0 / mPicHeight;
				/**
				 * 当图片宽高与surfaceView时为了处理图片横竖屏不一致时进行scale需要交换宽高比
				 */
				boolean exchangeRatio = !((mOrientationType != YSpVideoView.OrientationType.Force)
						&& ((mOrientationType != YSpVideoView.OrientationType.Auto)
								|| ((mPicWidth < mPicHeight) == (mSurfaceWidth < mSurfaceHeight))));
				double surfaceRatio = exchangeRatio ? mSurfaceHeight * 1.0 / mSurfaceWidth
						: mSurfaceWidth * 1.0 / mSurfaceHeight;
				
				// A swap rotates the view, so these factors rescale each axis by the surface
				// aspect.
				float ratioMultiplyX = exchangeRatio ? mSurfaceHeight * 1f / mSurfaceWidth : 1f;
				float ratioMultiplyY = exchangeRatio ? mSurfaceWidth * 1f / mSurfaceHeight : 1f;
				setRotation(exchangeRatio ? mRotateAngle : 0);

				float xRatio = 1.f;
				float yRatio = 1.f;
				// Example: a 640x480 picture (ratio 1.333) in a 1080x1920 surface without swap
				// gives surfaceRatio 0.5625, so yRatio is 0.5625/1.333 = 0.421875 and the picture
				// fills the width.
				if (mScaleMode == Constant.ScaleMode.AspectFit) {
					if (picRatio > surfaceRatio) {
						yRatio = (float) (surfaceRatio / picRatio);
					} else {
						xRatio = (float) (picRatio / surfaceRatio);
					}
				} else if (mScaleMode == Constant.ScaleMode.ClipToBounds) {
					if (picRatio > surfaceRatio) {
						xRatio = (float) (picRatio / surfaceRatio);
					} else {
						yRatio = (float) (surfaceRatio / picRatio);

					}
				}
				xRatio = xRatio * ratioMultiplyX;
				yRatio = yRatio * ratioMultiplyY;
				
				// Source sizes default to 0, which would make the scale 0, so setPicSize must
				// supply them.
				xRatio = xRatio * mSrcPicWidth / mPicWidth;
				yRatio = yRatio * mSrcPicHeight / mPicHeight;

				setScaleX(xRatio);
				setScaleY(yRatio);
			}
		});
	}

	public Bitmap getPreviewScreenshot(){
		return getBitmap(mPicWidth, mPicHeight);
	}
}
