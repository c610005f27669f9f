package com.duowan.mobile.media;

import android.graphics.Bitmap;
import android.view.Surface;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.PlayNotify;
import com.duowan.mobile.mediaproxy.YSpVideoView;

/**
 * Stand-in for the media SDK's hardware decode path of one stream (not served; decoders are not
 * rebuilt): it keeps the surface and layout it is handed and decodes nothing.
 */
public class HardDecodeWay {
    private Surface mSurface;
    private PlayNotify mPlayNotify;

    public void SetPlayNotify(PlayNotify notify) {
        mPlayNotify = notify;
    }

    public void OnSurfaceChanged(Surface surface, int width, int height, int rotateAngle,
            YSpVideoView.OrientationType orientation, Constant.ScaleMode scaleMode) {
        mSurface = surface;
    }

    public void OnSurfaceRedraw() {
    }

    public void OnSurfaceDestroyed(Surface surface) {
        if (mSurface == surface) {
            mSurface = null;
        }
    }

    /** Nothing is decoded, so there is no picture to capture. */
    public Bitmap GetScreenShot() {
        return null;
    }
}
