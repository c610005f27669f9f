/*
 * Implements the exclusive-context path. The context is built in onEnterGLThread and freed in
 * onExitGLThread through the callback, while attach and detach only add or remove the window
 * surface. For those two, the EGL work is posted to the render thread through queueEvent, and the
 * calling thread blocks until it finishes or TIMEOUT seconds pass. For a TextureView, attach and
 * detach do nothing and the surface counts as ready.
 */
package com.lorlator.mobile.sharedcontext;

import android.view.SurfaceHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;

import sg.bigo.log.Log;
import sg.bigo.log.TraceLog;

/**
 * 专有context方案：在render线程上把窗口surface挂到专有context
 */
public class ExclusiveContextEglOpImpl implements IEglOperation {
    public static final String TAG = "ExclusiveContextEglOpImpl";
    /**
     * Seconds that attach and detach wait for the render thread; after a timeout the posted task
     * may still run later.
     */
    public static final long TIMEOUT = 5;
    public IEglCallback mEglCallback; //回调
    public boolean mIsTextureView = false;
    /**
     * Set on the render thread once a window is bound, and read by isEGLSurfaceReady.
     */
    public boolean mEGLSurfaceCreated = false;

    public ExclusiveContextEglOpImpl(boolean isTextureView, IEglCallback eglCallback) {
        mIsTextureView = isTextureView;
        mEglCallback = eglCallback;
    }

    @Override
    public void attachSurfaceToContext(final SurfaceHolder holder) {
        // 独占屏幕context，在render线程进行
        if (mIsTextureView) return;
        TraceLog.i(TAG, "[attachSurfaceToContext] begin");
        final CountDownLatch waitLatch = new CountDownLatch(1);    // 等待render线程任务执行完成
        mEglCallback.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Runs first so that, where the context is not reserved, the context is created on
                // this thread before the window is attached to it.
                mEglCallback.onAttachSurface();
                try {
                    if (!mEglCallback.attachExclusiveWindow(holder)) {
                        Log.e(TAG, "[attachSurfaceToContext] Exclusive Window fail");
                    } else {
                        mEGLSurfaceCreated = true;
                    }
                } finally {
                    // Counting down in finally releases the waiting caller even if the attach
                    // throws.
                    waitLatch.countDown();
                }
            }
        });

        // 等待render线程任务执行
        try {
            // The returned boolean is ignored; the count is checked below instead, where a
            // remaining 1 means timeout or interrupt.
            waitLatch.await(TIMEOUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
        if (waitLatch.getCount() == 0) {
            TraceLog.i(TAG, "[attachSurfaceToContext] wait ok");
        } else {
            Log.e(TAG, "[attachSurfaceToContext] wait error/timeout");
        }
        TraceLog.i(TAG, "[attachSurfaceToContext] end");
    }

    @Override
    public void detachSurfaceFromContext() {
        if (mIsTextureView) return;

        // 将Surface 从独占Context中移除
        TraceLog.i(TAG, "[detachSurfaceFromContext] begin");
        final CountDownLatch waitLatch = new CountDownLatch(1);    // 等待render线程任务执行完成
        mEglCallback.queueEvent(new Runnable() {
            @Override
            public void run() {
                TraceLog.i(TAG, "[detachSurfaceFromContext] run begin");
                try {
                    mEglCallback.detachExclusiveWindow();
                } finally {
                    waitLatch.countDown();
                }
                TraceLog.i(TAG, "[detachSurfaceFromContext] run end ");
            }
        });
        // 等待render线程任务执行
        try {
            waitLatch.await(TIMEOUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        if (waitLatch.getCount() == 0) {
            TraceLog.i(TAG, "[detachSurfaceFromContext] wait ok");
        } else {
            Log.e(TAG, "[detachSurfaceFromContext] wait error/timeout");
        }
        TraceLog.i(TAG, "[detachSurfaceFromContext] end ");
    }

    @Override
    public boolean isEGLSurfaceReady() {
        if (mIsTextureView) return true;
        return mEGLSurfaceCreated;
    }

    //初始化专有Context
    @Override
    public boolean onEnterGLThread() {
        TraceLog.i(TAG, "[onEnterGLThread] fail to init venus, do NOT create shared context ");

        // 用独占context
        mEglCallback.initExclusiveWindowContext(mEglCallback.getSurfaceTexture());
        // Always true, so the proxy never replaces this implementation.
        return true;
    }

    @Override
    public void onExitGLThread() {
        //释放专有context
        mEglCallback.deinitExclusiveWindowContext();
    }

    //渲染
    @Override
    public int onSwapGLThread() {
        // EglHelper presents frames itself while it holds a window surface, so this path reports
        // success and does nothing.
        return EGL10.EGL_SUCCESS;
    }
}
