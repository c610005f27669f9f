/*
 * Owns the EGL display, config, context and window surface used on a render thread, and hands
 * context setup and teardown to an operation object chosen in the constructor. That proxy gets
 * this object as its callback, so its exclusive-context implementation calls back into
 * initExclusiveWindowContext, attachExclusiveWindow, detachExclusiveWindow and
 * deinitExclusiveWindowContext, which fill and clear the shared m-fields here. The code needs a
 * context before a window: attachExclusiveWindow fails while mEglContext is empty, and
 * onAttachSurface, which can build the context through enterGLThread, runs just before it. Work
 * that must run on the render thread is posted through queueEvent.
 */
package com.lorlator.mobile.sharedcontext;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import sg.bigo.log.Log;

public class EglHelper implements IEglHelper, IEglCallback {

    public static final String TAG = "EglHelper";
    /**
     * Taken once per instance; every EGL call in this class goes through this binding.
     */
    public EGL10 mEgl = (EGL10) EGLContext.getEGL();
    public EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    public EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    public EGLConfig mEglConfig;
    public EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    public boolean mGLES30Enabled = false;
    public boolean mGLES30Preferred = false;

    /**
     * Set true by initExclusiveWindowContext and not cleared in this class; volatile, so
     * isExclusiveContext sees the write from another thread.
     */
    public volatile boolean mExclusiveContext = false; // 是否专有context
    public boolean mIsLowMemoryDevice = true;
    /**
     * Read by initExclusiveWindowContext as the window for the context's surface; while it is null
     * the context is created without a surface.
     */
    public SurfaceTexture mSurfaceTexture = null;

    // 代理：共享context 或 专有context 的实现
    public IEglOperation mEglOpImpl;
    public IRenderThreadCallback mRenderThreadCallback;
    public boolean mIsTextureView;

    /**
     * Only stores flags and builds the proxy; no EGL call happens until one of the methods below
     * runs.
     */
    public EglHelper(boolean gles30Preferred, boolean isTextureView, boolean exclusiveContext,
                     boolean isLowMemoryDevice,
                     IRenderThreadCallback renderThreadCallback) {
        mGLES30Preferred = gles30Preferred;
        // The proxy gets the inverted exclusiveContext flag as its preferSharedContext argument,
        // so true selects the exclusive-context implementation.
        mEglOpImpl = new EglOperationProxy(isTextureView, !exclusiveContext, this);
        mRenderThreadCallback = renderThreadCallback;
        mIsLowMemoryDevice = isLowMemoryDevice;
        mIsTextureView = isTextureView;
    }

    /**
     * 检查Egl Error
     * @return SUCCESS true
     */
    private boolean checkEglError() {
        // eglGetError returns the last error and resets it to success, so each error is reported
        // once; callers often append the result to log text, where it prints false on an error.
        int error = mEgl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            Log.e(TAG, "EGL error = 0x" + Integer.toHexString(error)+android.util.Log.getStackTraceString(new Throwable()));
            return false;
        }
        return true;
    }

    /**
     * 检查GL Error
     * @return SUCCESS true
     */
    private boolean checkGLError() {
        // glGetError returns one pending flag and clears it, so only the first flag is logged per
        // call.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, "GL error = 0x" + Integer.toHexString(error));
            return false;
        }
        return true;
    }


    /**
     * 获取Config
     */
    private EGLConfig getConfig(boolean prefer30) {
        // Asks for 8 bits per colour channel including alpha and no depth or stencil buffer; with
        // prefer30 the renderable type must also cover ES3.
        int[] attribs = {
                // 0x44 = ES3_BIT_KHR | ES2_BIT, 4 = ES2_BIT
                EGL10.EGL_RENDERABLE_TYPE, prefer30 ? 68 : 4,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];

        // Only one match is requested; the result is null both when the call fails and when
        // nothing matches, since configs[0] then stays unset.
        if (!mEgl.eglChooseConfig(mEglDisplay, attribs, configs, 1, numConfigs)){
            return null;
        }
        return configs[0];
    }

    @Override
    public boolean attachExclusiveWindow(SurfaceHolder holder) {
        // A window can only be bound to an existing context, so initExclusiveWindowContext must
        // have succeeded before this.
        if (mEglContext == EGL10.EGL_NO_CONTEXT) {
            Log.e(TAG, "[setupExclusiveWindow] fail without mEglContext");
            return false;
        }
        // Any earlier window surface is destroyed first, so mEglSurface holds at most one.
        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
        }

        mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, holder, null);
        if (mEglSurface == EGL10.EGL_NO_SURFACE) {
            Log.e(TAG, "[setupExclusiveWindow] eglCreateWindowSurface fail " + checkEglError());
            return false;
        }
        // Binding the new surface as both draw and read target makes later swaps in onSwapGLThread
        // present to this window.
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            Log.e(TAG, "[setupExclusiveWindow] eglMakeCurrent fail " + checkEglError());
            return false;
        }
        Log.e(TAG, "[setupExclusiveWindow] ok");
        dumpGPUInfo();
        return true;
    }


    @Override
    public void attachSurfaceToContext(SurfaceHolder holder) {
        mEglOpImpl.attachSurfaceToContext(holder);
    }

    @Override
    public void deinitExclusiveWindowContext() {
        // The context is unbound from the thread first, since EGL frees a surface or context only
        // once it is no longer current.
        if (!mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)) {
            Log.e(TAG, "[deinitExclusive] 1 error " + checkEglError());
        }
        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            if (!mEgl.eglDestroySurface(mEglDisplay, mEglSurface)) {
                Log.e(TAG, "[deinitExclusive] 2 error " + checkEglError());
            }
            mEglSurface = EGL10.EGL_NO_SURFACE;
        }
        // Runs even when the unbind or surface step logged an error; the field is cleared either
        // way, so attachExclusiveWindow refuses to run until the next init.
        if (!mEgl.eglDestroyContext(mEglDisplay, mEglContext)) {
            Log.e(TAG, "[deinitExclusive] 3 error " + checkEglError());
        }
        mEglContext = EGL10.EGL_NO_CONTEXT;

        // mEglDisplay keeps its handle after terminating; the next initExclusiveWindowContext
        // fetches and initializes the display again.
        if (!mEgl.eglTerminate(mEglDisplay)) {
            Log.e(TAG, "[deinitExclusive] 4 error " + checkEglError());
        }
    }
    @Override
    public void detachExclusiveWindow() {
        // Only the surface goes; the context stays, so a later attachExclusiveWindow can bind a
        // new window to it.
        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglSurface = EGL10.EGL_NO_SURFACE;
        }
    }

    @Override
    public void detachSurfaceFromContext() {
        mEglOpImpl.detachSurfaceFromContext();
    }

    @Override
    public void enterGLThread() {
        // The operation object creates or joins the context; the two checks afterwards only log
        // any error it left and drain the error flags.
        mEglOpImpl.onEnterGLThread();
        checkGLError();
        checkEglError();
    }

    @Override
    public void exitGLThread() {
        mEglOpImpl.onExitGLThread();
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
    public void initExclusiveWindowContext(SurfaceTexture surfaceTexture) {
        // Set before any step, so it reads true even if context creation below fails.
        mExclusiveContext = true;

        // Prepare EGL.
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // version is logged either way; if initialization fails it keeps its zeros and setup
        // continues on the same display.
        boolean initialized = mEgl.eglInitialize(mEglDisplay, version);
        Log.d(TAG, "[initEx] egl version " + version[0] + "." + version[1]);
        if (!initialized) {
            Log.d(TAG, "[initEx] error " + checkEglError());
        }

        // The same attribute list is used for both the ES3 and the ES2 attempt.
        int[] attribList = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION,
                2,
                EGL14.EGL_NONE
        };
        final EGLContext EGL_NO_CONTEXT = EGL10.EGL_NO_CONTEXT;

        // Setup config.
        if (mGLES30Preferred && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Reached only when ES3 is preferred and the API level is 18 or higher; otherwise
            // mEglContext is still empty and the ES2 branch below runs directly.
            EGLConfig eglConfig = getConfig(true);
            mEglConfig = eglConfig;

            // Setup context.
            try {
            // An IllegalArgumentException from this call is caught below and treated like a failed
            // creation.
            mEglContext = mEgl.eglCreateContext(mEglDisplay, eglConfig, EGL_NO_CONTEXT, attribList);
            if (mEglContext == EGL10.EGL_NO_CONTEXT) {
                Log.e(TAG, "[initEx] error " + checkEglError());
            }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.w(TAG, "[initEx] create GLES30 context failed", e);
                mEglContext = EGL10.EGL_NO_CONTEXT;
            }

            // A pending EGL error also discards a context that was created, so the ES2 path runs
            // instead.
            if (!checkEglError()) {
                if (mEglContext != EGL10.EGL_NO_CONTEXT) {
                    mEgl.eglDestroyContext(mEglDisplay, mEglContext);
                    mEglContext = EGL10.EGL_NO_CONTEXT;
                }
            }
        }

        // mEglConfig is overwritten with the ES2 config here so the window surface made below
        // matches the context.
        if (mEglContext == EGL10.EGL_NO_CONTEXT) {
            // fallback to GLESV2
            EGLConfig config = getConfig(false);
            mEglConfig = config;

            try {
                mEglContext = mEgl.eglCreateContext(mEglDisplay, config, EGL_NO_CONTEXT, attribList);
                if (mEglContext == EGL10.EGL_NO_CONTEXT) {
                    Log.e(TAG, "[initEx] error " + checkEglError());
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.w(TAG, "[initEx] create GLES20 failed", e);
            }
            checkEglError();
            Log.i(TAG, "[initEx] create context: GLES20");
        } else {
            // Set only on the path where the ES3-capable config produced a context.
            mGLES30Enabled = true;

            Log.i(TAG, "create context: GLES30");
        }

        // The surface comes from the texture stored by setSurfaceTexture; with none stored, the
        // context is not made current here and a later attachExclusiveWindow binds a window
        // instead.
        if (mSurfaceTexture != null) {
            mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, mSurfaceTexture, null);
            if (mEglSurface == EGL10.EGL_NO_SURFACE) {
                Log.e(TAG, "[initEx] error " + checkEglError());
            }
            checkEglError();

            if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
                Log.e(TAG, "[initEx] eglMakeCurrent error " + checkEglError());
            } else {
                dumpGPUInfo();
            }
        }
    }

    @Override
    public boolean isEGLSurfaceReady() {
        return mEglOpImpl.isEGLSurfaceReady();
    }

    @Override
    public boolean isExclusiveContext() {
        return mExclusiveContext;
    }

    @Override
    public boolean isGLES30Enabled() {
        return mGLES30Enabled;
    }

    @Override
    public boolean isReserveContext() {
        // True keeps the context across surface changes: for a TextureView, or a device not
        // flagged low-memory, onAttachSurface and onDetachSurface leave it alone, and only a
        // low-memory SurfaceView setup builds and drops it with each surface.
        return mIsTextureView || !mIsLowMemoryDevice;
    }

    @Override
    public void onAttachSurface() {
        if (!isReserveContext()) {
            enterGLThread();
        }
    }

    @Override
    public void onDetachSurface() {
        if (!isReserveContext()) {
            exitGLThread();
        }
    }

    @Override
    public void onSwapGLThread() {

        // With a window surface owned here the frame is presented directly; otherwise presenting
        // is left to the operation object, which returns an EGL code.
        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            // flip buffer
            mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
        } else {
            int ret = mEglOpImpl.onSwapGLThread();
            if (ret != EGL10.EGL_SUCCESS) {
                Log.e(TAG, "[run] no swap , error " + ret);
                // The out-of-memory flag only makes the log more specific; nothing is retried.
                int glError = GLES20.glGetError();
                if (glError == GLES20.GL_OUT_OF_MEMORY) {
                    Log.e(TAG, "[run] OOM ");
                }
            }
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        // The exclusive implementation posts its attach and detach work through here and waits on
        // it with a latch.
        mRenderThreadCallback.queueEvent(r);
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    public static void dumpGPUInfo() {}
}
