/*
 * Wraps one IEglOperation, chosen by preferSharedContext, and forwards every call to it. When
 * entering the GL thread fails, it replaces the current implementation with an exclusive-context
 * one and retries, so callers always get true.
 */
package com.lorlator.mobile.sharedcontext;

import android.view.SurfaceHolder;

import sg.bigo.log.Log;

public class EglOperationProxy implements IEglOperation {
    public final IEglCallback mEglCallback;
    public IEglOperation mEglOpImpl;
    public final boolean mIsTextureView;
    public EglOperationProxy(boolean isTextureView, boolean preferSharedContext,
                             IEglCallback eglCallback) {
        mIsTextureView = isTextureView;
        mEglCallback = eglCallback;
        if (preferSharedContext) {
            mEglOpImpl = new ShareContextEglOpImpl(isTextureView, eglCallback);
        } else {
            mEglOpImpl = new ExclusiveContextEglOpImpl(isTextureView, eglCallback);
        }
    }

    @Override
    public void attachSurfaceToContext(SurfaceHolder holder) {
        mEglOpImpl.attachSurfaceToContext(holder);
    }

    @Override
    public void detachSurfaceFromContext() {
        mEglOpImpl.detachSurfaceFromContext();
    }

    @Override
    public boolean isEGLSurfaceReady() {
        return mEglOpImpl.isEGLSurfaceReady();
    }

    @Override
    public boolean onEnterGLThread() {
        // 如果共享失败，切换到独占模式
        if (!mEglOpImpl.onEnterGLThread()) {
            Log.i("ContentValues", "ShareContext onEnterGLThread fail, create ExclusiveContext");
            // The replacement keeps the same callback and view type, so it drives the same
            // EglHelper, and every later call such as onSwapGLThread or onExitGLThread goes to it.
            mEglOpImpl = new ExclusiveContextEglOpImpl(mIsTextureView, mEglCallback);
            mEglOpImpl.onEnterGLThread();
        }

        // The retry's result is not checked; the exclusive implementation's onEnterGLThread always
        // returns true.
        return true;
    }

    @Override
    public void onExitGLThread() {
        mEglOpImpl.onExitGLThread();
    }

    @Override
    public int onSwapGLThread() {
        return mEglOpImpl.onSwapGLThread();
    }
}
