package com.duowan.mobile.gpuimage.adapter;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;
import yy.co.cyberagent.android.gpuimage.Rotation;

/**
 * Stand-in (see EglCore): the filter renderer. It keeps the filter, sizes and rotation it is given;
 * it draws nothing, so its output texture is the input one.
 */
public class GPUImageRendererWraper {
    private GPUImageFilter mFilter;
    private final int mTextureId;
    private Rotation mRotation = Rotation.NORMAL;

    public GPUImageRendererWraper(GPUImageFilter filter, int textureId) {
        mFilter = filter;
        mTextureId = textureId;
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        mRotation = rotation;
    }

    public void setImageSize(int width, int height) {
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onDrawFrame(float[] matrix) {
    }

    public int getLastTextureID() {
        return mTextureId;
    }
}
