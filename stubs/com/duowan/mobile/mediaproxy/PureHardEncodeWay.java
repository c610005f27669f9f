package com.duowan.mobile.mediaproxy;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.duowan.mobile.Constant;

import java.nio.ByteBuffer;

/**
 * Stand-in for the media SDK's hardware encode path (not served; encoders are not rebuilt): it
 * keeps its settings and encodes nothing, so its listener hears of no frames.
 */
public class PureHardEncodeWay {
    public interface OnHardEncodeWaySyncListener {
        void OnEncodedHeaderAvailable(ByteBuffer frame, int offset, int nalCount);

        void OnEncodedDataAvailable(ByteBuffer frame, int offset, int nalCount, long pts, long dts);

        void OnPreviewTextureAvailable(SurfaceTexture st);
    }

    private final TextureMovieEncoder.VideoConfig mConfig;
    private TextureMovieEncoder.WaterMark mWaterMark;

    public PureHardEncodeWay(SurfaceTexture preview, int width, int height, OnHardEncodeWaySyncListener listener,
            TextureMovieEncoder.VideoConfig config, int rotation) {
        mConfig = config;
    }

    public PureHardEncodeWay(Surface preview, int width, int height, OnHardEncodeWaySyncListener listener,
            TextureMovieEncoder.VideoConfig config, int rotation) {
        mConfig = config;
    }

    public void encodeFrame() {
    }

    public void OnPreviewSizeChanged(int width, int height, Constant.ScaleMode mode) {
    }

    public void setVideoWaterMark(TextureMovieEncoder.WaterMark waterMark) {
        mWaterMark = waterMark;
    }

    public void setBitrate(int bitrate) {
        if (mConfig != null) {
            mConfig.mBitRate = bitrate;
        }
    }

    /** No frame is rendered here, so there is none to capture. */
    public Bitmap getPreviewScreenshot() {
        return null;
    }

    public void release() {
    }
}
