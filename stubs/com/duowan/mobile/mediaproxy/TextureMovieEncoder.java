package com.duowan.mobile.mediaproxy;

import com.duowan.mobile.Constant;
import com.duowan.mobile.gpuimage.adapter.EglCore;

/**
 * Stand-in for the media SDK's texture encoder (not served; encoders are not rebuilt): it takes
 * the recording settings and frames and encodes none.
 */
public class TextureMovieEncoder {
    public static class VideoConfig {
        public int mEncodeWidth;
        public int mEncodeHeight;
        public int mPreviewWidth;
        public int mPreviewHeight;
        public int mFrameRate;
        public int mBitRate;
        public int mCameraFacing;

        public VideoConfig(int encodeWidth, int encodeHeight, int previewWidth, int previewHeight,
                int frameRate, int bitRate, int cameraFacing) {
            mEncodeWidth = encodeWidth;
            mEncodeHeight = encodeHeight;
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFrameRate = frameRate;
            mBitRate = bitRate;
            mCameraFacing = cameraFacing;
        }
    }

    public static class WaterMark {
        public byte[] rgba32data;
        public int width;
        public int height;
        public int offsetx;
        public int offsety;
        public Constant.WaterMarkOrigin origin;
    }

    private VideoConfig mConfig;
    private boolean mRecording;

    public void handleStartRecording(EglCore core, VideoConfig config, PureHardEncodeWay.OnHardEncodeWaySyncListener listener) {
        mConfig = config;
        mRecording = true;
    }

    public void handleStopRecording() {
        mRecording = false;
    }

    public void handleFrameAvailable(int textureId, float[] transform, long timestamp, long tickCount) {
    }

    public void handleSetBitrate(int bitrate) {
        if (mConfig != null) {
            mConfig.mBitRate = bitrate;
        }
    }

    public void handleSetVideoWaterMarkRGBA32WithOrigin(byte[] data, int width, int height, int x, int y,
            Constant.WaterMarkOrigin origin) {
    }
}
