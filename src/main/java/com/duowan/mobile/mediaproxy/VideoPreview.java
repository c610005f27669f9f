/*
 * The contract a preview view keeps with the camera client: it takes the picture, source and
 * surface sizes and a scale mode, holds the encode size, and returns a screenshot of the preview.
 */
package com.duowan.mobile.mediaproxy;

import android.graphics.Bitmap;

import com.duowan.mobile.Constant;
import com.duowan.mobile.utils.VideoSizeUtils;

/**
 * The camera preview view: the camera client tells it the picture and surface sizes, and it
 * scales the picture into the view.
 */
public interface VideoPreview {
    void setPicSize(int picWidth, int picHeight, int srcPicWidth, int srcPicHeight);

    VideoSizeUtils.Size getVideoEncodeSize();

    void setVideoEncodeSize(VideoSizeUtils.Size encodeSize);

    void setSurfaceSize(int width, int height);

    void setScaleMode(Constant.ScaleMode scaleMode);

    Constant.ScaleMode getScaleMode();

    void adjustScale();

    Bitmap getPreviewScreenshot();
}
