/*
 * Manages one native EGL context handle and its window surface through ContextManager, in one of
 * two modes chosen at construction. In texture-view mode, onEnterGLThread creates a shared window
 * context bound to the callback's SurfaceTexture and makes it current; attach and detach then do
 * nothing, and the surface always counts as ready. Otherwise, onEnterGLThread creates a shared
 * context once. The UI thread's attachSurfaceToContext and detachSurfaceFromContext queue surface
 * creation or destruction onto the GL thread through queueEvent and block on a latch for up to
 * TIMEOUT seconds. onSwapGLThread reads mSurfaceValidOnUIThread and mEGLSurfaceCreated to skip
 * swapping while no surface is usable, and onExitGLThread releases the context.
 */
package com.lorlator.mobile.sharedcontext;

import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;

import sg.bigo.log.Log;
import sg.bigo.log.TraceLog;

public class ShareContextEglOpImpl implements IEglOperation {
    public final static String TAG = "ShareContextEglOpImpl";
    /**
     * Native context handle from ContextManager, where 0 means no context; it is set in
     * onEnterGLThread and reset to 0 in onExitGLThread.
     */
    public long mEGLContextHandle = 0;
    /**
     * True only after createEGLSurface returned EGL_SUCCESS in reCreateSurface, and false again
     * once destroySurface has run.
     */
    public boolean mEGLSurfaceCreated = false;
    /**
     * Written on the UI thread when attach or detach starts and read on the GL thread, so swapping
     * stops as soon as detach begins, before the queued destroy runs.
     */
    public boolean mSurfaceValidOnUIThread = true;
    /**
     * Assigned only in texture-view mode above API 18, and released in onExitGLThread after the
     * context.
     */
    public Surface mTextureSurface = null;
    public boolean mIsTextureView = false;
    public IEglCallback mEglCallback;

    public final static long TIMEOUT = 5; // 5s
    public ShareContextEglOpImpl(boolean isTextureView, IEglCallback callback) {
        mIsTextureView = isTextureView;
        mEglCallback = callback;
    }

    /**
     * Runs on the GL thread; the flag is cleared even when the native destroy fails, so a later
     * detach will not destroy the same surface twice. A surface flagged as created while the
     * handle is 0 is only logged, and the flag stays set.
     */
    private void destroySurface() {
        if (0 != mEGLContextHandle && mEGLSurfaceCreated) {
            if(!ContextManager.destroyEGLSurface(mEGLContextHandle))
                TraceLog.e(TAG, "[detachSurfaceFromContext]" + " fail");
            mEGLSurfaceCreated = false;
        }

        if(mEGLSurfaceCreated) {
            TraceLog.e(TAG, String.format(Locale.ENGLISH,"[detachSurfaceFromContext]" + " lost surface context %d surface %b",
                    mEGLContextHandle, mEGLSurfaceCreated));
        }
    }

    /**
     * True for API 18 and lower, where ContextManager receives the SurfaceHolder or SurfaceTexture
     * itself instead of a Surface.
     */
    private boolean isUnderKitKat() {
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    /**
     * Runs on the GL thread; the created flag follows the createEGLSurface result, while a
     * makeCurrent failure is only logged and leaves the flag true, so swaps still go ahead.
     */
    private void reCreateSurface(final SurfaceHolder holder) {
        if (0 != mEGLContextHandle) {
            int errorCode;
            if (isUnderKitKat()) {
                errorCode = ContextManager.createEGLSurface(mEGLContextHandle, holder);
            } else {
                errorCode = ContextManager.createEGLSurface(mEGLContextHandle, holder.getSurface());
            }
            mEGLSurfaceCreated = (EGL10.EGL_SUCCESS == errorCode);
            if (mEGLSurfaceCreated) {
                Log.e(TAG, "[attachSurfaceToContext]" + " ok");

                errorCode = ContextManager.makeCurrent(mEGLContextHandle);
                if (EGL10.EGL_SUCCESS != errorCode) {
                    Log.e(TAG, "[attachSurfaceToContext]" + " make fail");
                } else {
                    Log.e(TAG, "[attachSurfaceToContext]" + " make ok");
                    EglHelper.dumpGPUInfo();
                }
            } else {
                Log.e(TAG, "[attachSurfaceToContext]" + " create fail " + errorCode);
            }
        } else {
            Log.e(TAG, "[attachSurfaceToContext]" + " fail mEGLContextHandle = nil ");
        }
    }

    /**
     * The flag is set before queueing so the GL thread may swap once the surface exists;
     * onAttachSurface runs before reCreateSurface. On timeout the method returns anyway, and the
     * queued task may still run later.
     */
    @Override
    public void attachSurfaceToContext(final SurfaceHolder holder) {
        if (mIsTextureView) {
            return;
        }

        TraceLog.i(TAG, "[attachSurfaceToContext]" + " begin " + holder);
        mSurfaceValidOnUIThread = true;
        final CountDownLatch waitLatch = new CountDownLatch(1);
        mEglCallback.queueEvent(new Runnable() {
            @Override
            public void run() {
                try {
                    mEglCallback.onAttachSurface();
                    reCreateSurface(holder);
                } finally {
                    // Counting down in finally releases the waiting UI thread even if the callback
                    // or surface creation throws.
                    waitLatch.countDown();
                }
            }});

        try {
            waitLatch.await(TIMEOUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt status that await cleared, so callers further up can still
            // see the interruption.
            Thread.currentThread().interrupt();
        }
        // A count of 0 means the queued task finished; 1 means the wait timed out or was
        // interrupted.
        if (0 == waitLatch.getCount()) {
            TraceLog.i(TAG, "[attachSurfaceToContext]" + " wait ok");
        } else {
            Log.e(TAG, "[attachSurfaceToContext]" + " wait error/timeout");
        }
        TraceLog.i(TAG, "[attachSurfaceToContext]" + " end");
    }

    /**
     * Clears the flag first so onSwapGLThread stops swapping at once; the GL thread then destroys
     * the surface before calling onDetachSurface.
     */
    @Override
    public void detachSurfaceFromContext() {
        if (mIsTextureView) {
            return;
        }

        TraceLog.i(TAG, "[detachSurfaceFromContext]" + " begin");
        mSurfaceValidOnUIThread = false;
        final CountDownLatch waitLatch = new CountDownLatch(1);
        mEglCallback.queueEvent(new Runnable() {
            @Override
            public void run() {
                TraceLog.i(TAG, "[detachSurfaceFromContext]" + " run begin");
                try {

                    destroySurface();
                    mEglCallback.onDetachSurface();
                } finally {
                    waitLatch.countDown();
                }
                TraceLog.i(TAG, "[detachSurfaceFromContext]" + " run end ");
            }});

        try {
            waitLatch.await(TIMEOUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        if (0 == waitLatch.getCount()) {
            TraceLog.i(TAG, "[detachSurfaceFromContext]" + " wait ok");
        } else {
            Log.e(TAG, "[detachSurfaceFromContext]" + " wait error/timeout");
        }
        mSurfaceValidOnUIThread = false;
        TraceLog.i(TAG, "[detachSurfaceFromContext]" + " end ");
    }

    @Override
    public boolean isEGLSurfaceReady() {
        // A texture view's surface belongs to its window context, so readiness depends only on
        // surface creation in the other mode.
        return mIsTextureView ? true : mEGLSurfaceCreated;
    }

    @Override
    public boolean onEnterGLThread() {
        // Texture mode creates a new window context on each call; if makeCurrent fails, the
        // context is released and the handle reset to 0, so the method returns false.
        if (mIsTextureView) {
            if (isUnderKitKat()) {
                mEGLContextHandle = ContextManager.createSharedWindowContext(mEglCallback.getSurfaceTexture());
            } else {
                mTextureSurface = new Surface(mEglCallback.getSurfaceTexture());
                mEGLContextHandle = ContextManager.createSharedWindowContext(mTextureSurface);
            }
            TraceLog.i(TAG, "[onEnterGLThread]" + " createSharedWindowContext " + Long.toHexString(mEGLContextHandle));
            if(0 != mEGLContextHandle) {
                long error = ContextManager.makeCurrent(mEGLContextHandle);
                boolean ok = EGL10.EGL_SUCCESS == error;
                if (!ok) {
                    Log.e(TAG, "[initGL]" + " createSharedWindowContext make fail");
                    ContextManager.releaseSharedContext(mEGLContextHandle);
                    mEGLContextHandle = 0;
                } else {
                    EglHelper.dumpGPUInfo();
                }
            }
        } else {
            // Surface-view mode reuses an existing handle and ignores the makeCurrent result.
            if (0 == mEGLContextHandle) {
                mEGLContextHandle = ContextManager.createSharedContext();
            }

            if (0 != mEGLContextHandle) {//把EGL上下文装配为当前上下文
                ContextManager.makeCurrent(mEGLContextHandle);
            }
        }

        return 0 != mEGLContextHandle;
    }

    @Override
    public void onExitGLThread() {
        Log.e(TAG, "[onExitGLThread]" + "  " + Long.toHexString(mEGLContextHandle));

        // Called even when the handle is already 0; afterwards onEnterGLThread must run again
        // before any swap.
        ContextManager.releaseSharedContext(mEGLContextHandle);
        mEGLContextHandle = 0;

        if(null != mTextureSurface) {
            mTextureSurface.release();
            mTextureSurface = null;
        }
    }

    @Override
    public int onSwapGLThread() {
        // While detached or without a surface, EGL_SUCCESS is returned without swapping, so the
        // caller sees no error during surface changes.
        if (mIsTextureView) {
            return ContextManager.swapBuffer(mEGLContextHandle);
        } else {
            if(!mSurfaceValidOnUIThread) {
                Log.e(TAG, "[onSwapGLThread] surface lost on ui thread");
                return EGL10.EGL_SUCCESS;
            } else if (mEGLSurfaceCreated) {
                return ContextManager.swapBuffer(mEGLContextHandle);
            } else {
                TraceLog.i(TAG, String.format(Locale.ENGLISH, "[onSwapGLThread] swap no context %d or no surface %b",
                        mEGLContextHandle, mEGLSurfaceCreated));
                return EGL10.EGL_SUCCESS;
            }
        }
    }
}
