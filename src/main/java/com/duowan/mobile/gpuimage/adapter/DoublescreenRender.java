/*
 * Runs a dedicated GL render thread that takes camera frames from an external OES texture and
 * draws them through a GPUImage filter at mOutWitdh x mOutHeight. It then draws the filtered
 * texture onto a display window surface, and, depending on the mode, hands it to a hardware
 * encoder or converts it to a YUV buffer. Public methods run on the caller's thread and only post
 * messages to the render thread's looper through RenderHandler; all GL work happens inside
 * RenderThread. Handing over a display surface starts the thread and blocks until its handler and
 * EGL context exist, and most other calls return false or do nothing until then. Screenshots and
 * YUV data cross threads through a wait/notify lock and a lock-guarded buffer with an update flag,
 * and release posts a shutdown and waits briefly for GL cleanup.
 */
package com.duowan.mobile.gpuimage.adapter;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.CameraClient;
import com.duowan.mobile.mediaproxy.ChannelSession;
import com.duowan.mobile.mediaproxy.PureHardEncodeWay;
import com.duowan.mobile.mediaproxy.TextureMovieEncoder;
import com.duowan.mobile.utils.FpsCounter;
import com.duowan.mobile.utils.VideoSizeUtils;
import com.duowan.mobile.utils.YLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;
import yy.co.cyberagent.android.gpuimage.Rotation;

public class DoublescreenRender {

    private static final String TAG = "OffscreenRender";

    /**
     * Weak so this renderer does not keep the camera client alive; each use checks for null and
     * skips the call when the client is gone.
     */
    private WeakReference<CameraClient> mWeakHost; 

    private Rotation mRotation = Rotation.NORMAL;

    /**
     * The 480x320 default holds until setOutPicParm. The output size sets the filtered-frame
     * viewport and the readback buffer, which is allocated once when the surface arrives, so it
     * must be set before then.
     */
    private int mOutWitdh = 480, mOutHeight = 320, mDegrees, mCalibrate;
    private int mPreviewWitdh, mPreviewHeight;    
    private boolean mIsFrontCam;
    private RenderThread mRenderThread = null;

    private GPUImageFilter mCurFilter = new GPUImageFilter();

    
    private Bitmap mScreenShot;
    PureHardEncodeWay.OnHardEncodeWaySyncListener mListener;
    TextureMovieEncoder.VideoConfig mVideoConfig;

    /**
     * Encode rotation in degrees; in RenderThread.run only 90, 180 and 270 change mTransform, and
     * 90 or 270 also swap the encoder's width and height.
     */
    private int mEncodeRotation = 0;


    private Handler mCallerThreadHandler;

    FpsCounter mFpsCounter = new FpsCounter();

    /**
     * Only stores arguments; the thread starts on the first surface handoff, and run reads
     * mUseHardwareEncode then to decide whether to start the encoder.
     */
    public DoublescreenRender(Handler h, CameraClient client, int degrees, PureHardEncodeWay.OnHardEncodeWaySyncListener listener, TextureMovieEncoder.VideoConfig config, boolean usehardencode,
                              int degree) {        
        mCallerThreadHandler = h;
        mWeakHost = new WeakReference<CameraClient>(client);
        mDegrees = degrees;
        mUseHardwareEncode = usehardencode;
        mVideoConfig = config;
        mListener = listener;
        mEncodeRotation = degree;
    }

    public boolean setVideoWaterMarkRGBA32WithOrigin(byte[] data, int width, int height, int x, int y, Constant.WaterMarkOrigin origin) {
        // Before the thread is ready there is no handler to post to, so the watermark is dropped
        // and false returned.
        if (!mThreadReady.get()) {
            return false;
        }
        TextureMovieEncoder.WaterMark wm = new TextureMovieEncoder.WaterMark();
        wm.height = height;
        wm.width = width;
        wm.rgba32data = data;
        wm.offsetx = x;
        wm.offsety = y;
        wm.origin = origin;
        // The what value 6 equals MSG_SET_WATERMARK; the render thread passes the fields to the
        // encoder.
        mRenderThread.getHandler().sendMessage(mRenderThread.getHandler().obtainMessage(6, wm));

        return true;
    }

    public boolean setVideoWaterMark(TextureMovieEncoder.WaterMark wm) {
        if (!mThreadReady.get()) {
            return false;
        }
        mRenderThread.getHandler().sendMessage(mRenderThread.getHandler().obtainMessage(6, wm));

        return true;
    }

    public boolean setBitrate(int bitrate) {
        if (!mThreadReady.get()) {
            return false;
        }
        // The bitrate travels in arg1 and is applied by the encoder on the render thread.
        mRenderThread.getHandler().sendMessage(mRenderThread.getHandler().obtainMessage(MSG.MSG_DYNAMIC_BITRATE, bitrate, 0, null));

        return true;
    }

    /**
     * Sets a flag that the render thread checks on its next frame; that frame reads the pixels,
     * builds a new bitmap and notifies the lock. The wait is capped at 2000 ms, after which the
     * previous screenshot, or null, is returned. Before the thread is ready, the last screenshot
     * comes back without waiting.
     */
    public Bitmap getPreviewScreenshot() {
        if (!mThreadReady.get()) {
            return mScreenShot;
        }

        mIsNeedScreenShot.set(true);
        synchronized (mScreenShotLock) {
            try {
                mScreenShotLock.wait(2000);
            } catch (Throwable e) {
                YLog.error(this, e.getMessage());
            }
        }

        return mScreenShot;
    }
    /**
     * Created inside RenderThread.run after Looper.prepare, so every message is handled on the
     * render thread. Messages arriving after the thread object is gone are logged and dropped.
     */
    private static class RenderHandler extends Handler {

        private WeakReference<RenderThread> mWeakRenderThread;

        public RenderHandler(RenderThread rt) {
            mWeakRenderThread = new WeakReference<RenderThread>(rt);
        }


        public void handleSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {

            sendMessage(obtainMessage(MSG.MSG_SURFACETEXTURE_AVAIL, w, h, st));

        }

        public void handleSurfaceAvailable(Surface st, int w, int h) {

            sendMessage(obtainMessage(MSG.MSG_SURFACE_AVAIL, w, h, st));

        }

        public void setParm(GPUImageFilter curfilter, int outputnum) {
            sendMessage(obtainMessage(MSG.MSG_SET_PARM, outputnum, 0, curfilter));

        }


        /**
         * The 64-bit value is split across the two int args: arg1 takes the high 32 bits, arg2 the
         * low. For example, 0x100000005 gives arg1 1 and arg2 5.
         */
        public void sendFrameAvailable(long timestamp) {
            sendMessage(obtainMessage(MSG.MSG_DO_FRAME,
                    (int) (timestamp >> 32), (int) timestamp));
        }

        public void handleCameraOpen(Camera camera) {
            sendMessage(obtainMessage(MSG.MSG_START_CAM, camera));

        }

        public void sendShutdown() {
            sendMessage(obtainMessage(MSG.MSG_SHUTDOWN));
        }

        public void startRecord(int type, File f) {
            sendMessage(obtainMessage(MSG.MSG_START_REC, type, 0, f));

        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;


            RenderThread rt = mWeakRenderThread.get();
            if (rt == null) {
                Log.w(TAG, "RenderHandler.handleMessage: weak ref is null");
                return;
            }

            switch (what) {
                case MSG.MSG_SURFACETEXTURE_AVAIL:
                    rt.surfaceChanged(msg.arg1, msg.arg2, (SurfaceTexture) (msg.obj));
                    break;
                case MSG.MSG_SET_PARM:
                    rt.setParm((GPUImageFilter) msg.obj, msg.arg1);
                    break;
                case MSG.MSG_DO_FRAME:
                    // Masking the low half stops sign extension: arg2 = -1 would otherwise set all
                    // 64 bits and wipe out arg1 in the OR.
                    long timestamp = (((long) msg.arg1) << 32) |
                            (((long) msg.arg2) & 0xffffffffL);
                    rt.frameAvailable(timestamp);
                    break;

                case MSG.MSG_START_REC:
                    rt.startRecord(msg.arg1, (File) msg.obj);
                    break;
                case MSG.MSG_SHUTDOWN:
                    rt.shutdown();
                    break;
                case MSG.MSG_SURFACE_AVAIL:
                    rt.surfaceChanged(msg.arg1, msg.arg2, (Surface) msg.obj);
                    break;
                case MSG.MSG_SET_WATERMARK:
                    TextureMovieEncoder.WaterMark wm = (TextureMovieEncoder.WaterMark) msg.obj;
                    rt.mMovieEncoder.handleSetVideoWaterMarkRGBA32WithOrigin(wm.rgba32data, wm.width, wm.height, wm.offsetx, wm.offsety, wm.origin);
                    break;
                case MSG.MSG_DYNAMIC_BITRATE:
                    rt.mMovieEncoder.handleSetBitrate(msg.arg1);
                    break;
                case MSG.MSG_ENCODE_FRAME:
                    rt.encodeFrame();
                    break;
                // An unrecognised code throws on the render thread; run catches it around
                // Looper.loop and proceeds to its cleanup.
                default:
                    throw new RuntimeException("unknown message " + what);
            }
        }


    }

    /**
     * Codes used as Message.what by RenderHandler and by the outer class's posting methods.
     */
    private static class MSG {

        private static final int MSG_SURFACETEXTURE_AVAIL = 0;
        private static final int MSG_SET_PARM = 1;
        private static final int MSG_DO_FRAME = 2;
        private static final int MSG_START_CAM = 3;
        private static final int MSG_SHUTDOWN = 4;
        private static final int MSG_START_REC = 5;
        private static final int MSG_SET_WATERMARK = 6;

        // 动态码率调节
        private static final int MSG_DYNAMIC_BITRATE = 7;
        private static final int MSG_ENCODE_FRAME = 8;
        private static final int MSG_SURFACE_AVAIL = 9;

    }

    /**
     * Set only after waitUntilReady returns, so while true mRenderThread and its handler are
     * non-null; release clears it before posting shutdown so later calls stop posting.
     */
    private AtomicBoolean mThreadReady = new AtomicBoolean(false);
    final Object mReleaseNotify = new Object();

    /**
     * Blocks the caller until run has created the handler and EGL core, and started the encoder in
     * hardware mode. Later surface handoffs find the flag set and reuse the thread, while a call
     * after release starts a new one.
     */
    private void startRenderThread() {
        if (!mThreadReady.get()) {
            mRenderThread = new RenderThread();
            mRenderThread.setName("Offscreen render");
            mRenderThread.start();
            mRenderThread.waitUntilReady();
            mThreadReady.set(true);
        }
    }

    /**
     * Runs on the render thread and gives the client the SurfaceTexture that the camera preview
     * should feed.
     */
    public void onGPUTextureSurfaceAvaliable(SurfaceTexture st) {
        CameraClient client = mWeakHost.get();
        if (client == null) {
            Log.d(TAG, "##################");
            return;
        }
        client.setCameraST(st);
    }

    /**
     * Owns the EGL context and every GL object, all used only on the looper it creates. As the
     * frame listener, it turns texture callbacks into MSG_DO_FRAME messages so updateTexImage runs
     * on the thread that owns the context.
     */
    private class RenderThread extends Thread implements SurfaceTexture.OnFrameAvailableListener{

        private Object mStartLock = new Object();
        private EglCore mEglCore;
        private boolean mReady = false;
        private volatile RenderHandler mHandler;

        private WindowSurface mPreviewTextureWindow;
        private File mOutputFile;

        private OffscreenSurface mOffscreenSurface;
        private RectSpirit2d mFullScreen;

        private SurfaceTexture mCameraTexture = null;
        private int mCameraTextureID;

        private GPUImageRendererWraper mRender;

        /**
         * True until a frame is drawn with the current filter; encodeFrame skips while it is set,
         * so nothing is encoded before the first frame or just after a filter change.
         */
        private boolean mIsFilteredTextureDirty = true;

        public TextureMovieEncoder mMovieEncoder = new TextureMovieEncoder();

        /**
         * Identity matrix used as the starting point when run builds mTransform.
         */
        final float SrcTransform[] = {
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };

        final float mTransform[] = {
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };

        /**
         * encodeFrame sends a frame only when mCurrentTickCount differs from mPreviousTickCount,
         * so each drawn frame reaches the encoder at most once even if encode requests outpace
         * frames.
         */
        long mCurrentTimestamp = 0;
        long mCurrentTickCount = 0;
        long mPreviousTickCount = 0;

        /**
         * Front camera gets ROTATION_180 with both flags false; back camera gets NORMAL with the
         * third flag true. It reads mIsFrontCam and mCurFilter, so setOutPicParm and setParm must
         * run before the surface arrives to take effect.
         */
        public void createRender(int textureId) {
            mRender = new GPUImageRendererWraper(mCurFilter, textureId);
            if (mIsFrontCam) {
               mRender.setRotation(Rotation.ROTATION_180, false, false);
            } else {
               mRender.setRotation(Rotation.NORMAL, false, true);
            }
        }

        @Override
        public void run() {
            // The looper must exist before RenderHandler is created so the handler binds to this
            // thread.
            Looper.prepare();

            mHandler = new RenderHandler(this);
            mEglCore = new EglCore(null, 0);



            // mTransform is rotated 180 degrees about z, then 180 about y, then translated by -1
            // in y; encodeFrame passes it to the encoder with every frame.
            if (mUseHardwareEncode) {
                Matrix.rotateM(mTransform, 0, SrcTransform, 0, 180, 0, 0, 1);
                Matrix.rotateM(mTransform, 0, 180, 0, 1, 0);
                Matrix.translateM(mTransform, 0, 0, -1, 0);
                if (mEncodeRotation == 90 || mEncodeRotation == 270) {
                    Matrix.rotateM(mTransform, 0, mEncodeRotation, 0, 0, 1);
                    if (mEncodeRotation == 90) {
                        Matrix.translateM(mTransform, 0, 0, -1, 0);
                    } else {
                        Matrix.translateM(mTransform, 0, -1, 0, 0);
                    }
                    // Width and height are swapped for 90 or 270, so an encode size of 640x360
                    // starts the encoder at 360x640.
                    TextureMovieEncoder.VideoConfig config = new TextureMovieEncoder.VideoConfig(mVideoConfig.mEncodeHeight, mVideoConfig.mEncodeWidth, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight
                            , mVideoConfig.mFrameRate,
                            mVideoConfig.mBitRate, mVideoConfig.mCameraFacing);
                    mMovieEncoder.handleStartRecording(mEglCore, config, mListener);
                } else if (mEncodeRotation == 180) {
                    Matrix.rotateM(mTransform, 0, mEncodeRotation, 0, 0, 1);
                    Matrix.translateM(mTransform, 0, -1, -1, 0);

                    mMovieEncoder.handleStartRecording(mEglCore, mVideoConfig, mListener);

                } else {
                    mMovieEncoder.handleStartRecording(mEglCore, mVideoConfig, mListener);

                }
            }

            // The caller in waitUntilReady is released only after the handler exists and any
            // encoder has started.
            synchronized (mStartLock) {
                mReady = true;
                mStartLock.notify();    // signal waitUntilReady()
            }

            // loop returns when shutdown quits the looper, and any Throwable from a handled
            // message also lands here, so the cleanup below runs in both cases.
            try{
                 Looper.loop();
            } catch (Throwable e) {
                 YLog.error(this, "thread killed");
            }

            Log.d(TAG, "looper quit");
            // The encoder was started with mEglCore, so it is stopped before GL resources and the
            // EGL core are released.
            if (mUseHardwareEncode) {
                mMovieEncoder.handleStopRecording();
            }
            releaseGl();

            mEglCore.release();
            synchronized (mStartLock) {
                mReady = false;
            }

            // Wakes release(), which waits at most 500 ms for this point.
            synchronized (mReleaseNotify) {
                mReleaseNotify.notifyAll();
            }
        }

        /**
         * Waits until the render thread is ready to receive messages.
         */
        public void waitUntilReady() {
            synchronized (mStartLock) {
                while (!mReady) {
                    try {
                        mStartLock.wait();
                    } catch (InterruptedException ie) { /* not expected */ }
                }
            }
        }

        private boolean mShutdown = false;

        /**
         * mShutdown turns already-queued setParm, startRecord, encodeFrame and frameAvailable
         * messages into no-ops, and quitting the looper lets run fall through to cleanup.
         */
        private void shutdown() {
            Log.d(TAG, "shutdown");
            mShutdown = true;
            Looper.myLooper().quit();

        }


        /**
         * Copies only when the render thread has converted a frame since the last successful copy
         * and data is at least as large as the YUV buffer, which holds width*height*3/2 bytes
         * (230400 for 480x320). Clearing the flag lets the render thread convert its next frame,
         * and before any frame the flag is false, so the call returns false.
         */
        public boolean getPreviewData(byte[] data) {
            try {
                synchronized (mPreviewDataLock) {
                    ByteBuffer mCurrentEncodeBuffer = mYUVBuffer;
                    if (!mRecodeDataUpdate || data.length < mYUVBuffer.array().length) {
                        return false;
                    }
                    System.arraycopy(mYUVBuffer.array(), 0, data, 0, mYUVBuffer.array().length);
                    mRecodeDataUpdate = false;
                    return true;
                }
            } catch (Throwable e) {
                Log.e("doublerender", "getPreviewData exception");
            }
            return false;
        }

        public RenderHandler getHandler() {

            return mHandler;
        }

        /**
         * Guards mYUVBuffer and mRecodeDataUpdate, which the render thread writes and the caller's
         * thread reads.
         */
        private Object mPreviewDataLock = new Object();
        private ByteBuffer mYUVBuffer;
        private boolean mRecodeDataUpdate = false;
        private final float[] mSTMatrix = new float[16];

        /**
         * -1 means unset; the first surfaceChanged records the surface size, and
         * OnPreviewSizeChanged overwrites it later.
         */
        private int surfaceWidth = -1;
        private int surfaceHeight = -1;

        /**
         * The window surface is made current first so the texture, program and buffer setup that
         * follows has an EGL context.
         */
        private void surfaceChanged(int width, int height, SurfaceTexture st) {
            Log.d(TAG, "surfaceChanged " + width + "x" + height);

            if (surfaceWidth == -1) {
                surfaceWidth = width;
                surfaceHeight = height;
            }

            mPreviewTextureWindow = new WindowSurface(mEglCore, st);
            mPreviewTextureWindow.makeCurrent();

            doStartCameraAndReadyOffscreen();
        }

        private void surfaceChanged(int width, int height, Surface st) {
            Log.d(TAG, "surfaceChanged " + width + "x" + height);

            if (surfaceWidth == -1) {
                surfaceWidth = width;
                surfaceHeight = height;
            }

            mPreviewTextureWindow = new WindowSurface(mEglCore, st, false);
            mPreviewTextureWindow.makeCurrent();

            doStartCameraAndReadyOffscreen();
        }

        private int mViewX;
        private int mViewY;
        private int mViewWidth;
        private int mViewHeight;

        /**
         * The OES texture is created before the renderer and SurfaceTexture that use it, and the
         * frame listener is attached last so no frame is handled before setup ends. The display
         * quad is flipped on both axes for the front camera and on one for the back.
         */
        private void doStartCameraAndReadyOffscreen() {
            mFullScreen = new RectSpirit2d(RectSpirit2d.ProgramType.TEXTURE_2D);
            if (mIsFrontCam) {
               mFullScreen.setTextRotation(0, true, true);
            } else {
               mFullScreen.setTextRotation(0, false, true);
            }

            mCameraTextureID = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            createRender(mCameraTextureID);
            mCameraTexture = new SurfaceTexture(mCameraTextureID);
            // Holds one RGBA frame at output size, four bytes per pixel: 480x320 gives 614400
            // bytes.
            pixelBuf = ByteBuffer.allocateDirect(mOutWitdh * mOutHeight * 4);
            pixelBuf.order(ByteOrder.LITTLE_ENDIAN);

            // The image size is the camera preview size; the surface size passed next is the
            // output size the filter renders at.
            mRender.setImageSize(mPreviewWitdh, mPreviewHeight);
            mRender.onSurfaceChanged(mOutWitdh, mOutHeight);

            onGPUTextureSurfaceAvaliable(mCameraTexture);
            mFpsCounter.initCounting(5000);
            mCameraTexture.setOnFrameAvailableListener(this);

        }

        ByteBuffer pixelBuf;

        /**
         * Releases the GL resources held by this thread.
         * <p>
         * Does not release EglCore.
         */
        private void releaseGl() {
            // The window surface and camera texture are released here while the context still
            // exists, before run releases mEglCore.
            mCurFilter.destroy();
            if (mPreviewTextureWindow != null) {
                mPreviewTextureWindow.release();
                mPreviewTextureWindow = null;
            }

            if (mOffscreenSurface != null) {
                mOffscreenSurface.release();
                mOffscreenSurface = null;
            }

            int[] texture = new int[1];
            if (mCameraTextureID > 0) {

                texture[0] = mCameraTextureID;
                GLES20.glDeleteTextures(1, texture, 0);
                mCameraTextureID = -1;
            }

            if (mFullScreen != null) {
                mFullScreen.release(false);
                mFullScreen = null;
            }

            pixelBuf = null;

            mEglCore.makeNothingCurrent();
        }


        /**
         * A filter change marks the texture dirty so encodeFrame waits for a frame drawn with the
         * new filter. Before a surface arrives mRender is null and the message is ignored.
         */
        private void setParm(GPUImageFilter curfilter, int outputnum) {
            if (mShutdown) return;
            if (mRender != null) {
                mRender.setFilter(curfilter);
                mIsFilteredTextureDirty = true;
            }
        }



        private boolean mRecordingEnabled = false;


        /**
         * Type 1 enables recording and any other value disables it.
         */
        private void startRecord(int type, File f) {
            if (mShutdown) return;
            mOutputFile = f;

            if (type == 1) {
                mRecordingEnabled = true;
            } else {
                mRecordingEnabled = false;
            }
        }

        /**
         * Sends the last filtered texture with mTransform, the camera timestamp and the tick count
         * of the most recent drawn frame.
         */
        private void encodeFrame() {
            if (mShutdown || mIsFilteredTextureDirty || (mPreviousTickCount == mCurrentTickCount)) {
                return;
            }

            mPreviousTickCount = mCurrentTickCount;
            mMovieEncoder.handleFrameAvailable(mRender.getLastTextureID(), mTransform, mCurrentTimestamp, mCurrentTickCount);
        }

        /**
         * The timestamp argument is not used; the frame's time comes from the SurfaceTexture
         * below. Frames are counted for the FPS report even after shutdown.
         */
        private void frameAvailable(long timestamp) {
            if(mFpsCounter.comeOne()) {
                CameraClient client = mWeakHost.get();
                if (client != null) {
                    client.NotifyCameraFps(mFpsCounter.getCurrentFps());
                }
            }
            if (mShutdown) {
                return;
            }
            mCameraTexture.updateTexImage();

            mCurrentTimestamp = mCameraTexture.getTimestamp();
            mCurrentTickCount = ChannelSession.getTickCountLong();

            // The filter pass is drawn at the output size, matching the size of pixelBuf and the
            // YUV buffer.
            GLES20.glViewport(0, 0, mOutWitdh, mOutHeight);

            mCameraTexture.getTransformMatrix(mSTMatrix);
            mRender.onDrawFrame(mSTMatrix);


            // Reads the filtered frame into a new bitmap and wakes the caller blocked in
            // getPreviewScreenshot.
            if (mIsNeedScreenShot.get()) {
                mIsNeedScreenShot.set(false);
                pixelBuf.clear();
                GLES20.glReadPixels(0, 0, mOutWitdh, mOutHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);

                mScreenShot = Bitmap.createBitmap(mOutWitdh, mOutHeight, Bitmap.Config.ARGB_8888);
                mScreenShot.copyPixelsFromBuffer(pixelBuf);
                synchronized (mScreenShotLock) {
                    mScreenShotLock.notifyAll();
                }
            }

            // software encoding: read back the filtered frame and convert it to YUV for getPreviewData()
           if (!mUseHardwareEncode) {
                pixelBuf.clear();
                GLES20.glReadPixels(0, 0, mOutWitdh, mOutHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);

                synchronized(mPreviewDataLock) {
                    // The buffer is allocated once, at the output size in use at the first frame.
                    // Conversion happens only after the caller has taken the previous frame, so
                    // unread frames are dropped, not queued.
                    if (mYUVBuffer == null) {
                        mYUVBuffer = ByteBuffer.allocate(mOutWitdh * mOutHeight * 3 / 2);
                    }
                    if (!mRecodeDataUpdate) {

                        RBGAtoYUV(pixelBuf.array(), mOutWitdh, mOutHeight, mYUVBuffer.array());
                        mRecodeDataUpdate = true;
                    }
                }
           }

            // Switches from the filter's output back to the default framebuffer before drawing to
            // the window.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            GlUtil.checkGlError("draw start");


            mPreviewTextureWindow.makeCurrent();
            // Viewport comes from OnPreviewSizeChanged; until that runs all four values are 0.
            GLES20.glViewport(mViewX, mViewY, mViewWidth, mViewHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // The display quad reuses the filtered texture, so the preview shows the same frame
            // the encoder and YUV path get.
            mFullScreen.drawFrame(mRender.getLastTextureID(), GlUtil.IDENTITY_MATRIX);
            mPreviewTextureWindow.swapBuffers();
            mIsFilteredTextureDirty = false;
        }

        /**
         * Posts a constant 1000L because frameAvailable reads the real timestamp from the texture.
         */
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
             mHandler.sendFrameAvailable(1000L);
        }
    }


    /**
     * Fills outyuv with width*height*3/2 bytes from a width*height RGBA frame.
     */
    public static native void RBGAtoYUV(byte[] inrgba, int width, int height, byte[] outyuv);

    private final Object mScreenShotLock = new Object();

    private AtomicBoolean mIsNeedScreenShot = new AtomicBoolean(false);
    boolean mUseHardwareEncode = false;

    /**
     * Starts the render thread if needed, blocking until it is ready, and then posts the surface
     * to it.
     */
    public void handleSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startRenderThread();
        mRenderThread.getHandler().handleSurfaceTextureAvailable(surface, width, height);
    }

    public void handleSurfaceAvailable(Surface surface, int width, int height) {
        startRenderThread();
        mRenderThread.getHandler().handleSurfaceAvailable(surface, width, height);
    }

    public boolean getPreviewData(byte[] data) {
        if (mThreadReady.get()) {
            return mRenderThread.getPreviewData(data);
        }
        return false;
    }

    /**
     * The caller paces encoding: each call posts one encode request, and the render thread drops
     * requests that arrive before a new frame.
     */
    public boolean encodeFrame() {
        if (!mThreadReady.get()) {
            return false;
        }
        mRenderThread.getHandler().sendMessage(mRenderThread.getHandler().obtainMessage(MSG.MSG_ENCODE_FRAME));
        return true;

    }

    /**
     * A null filter is ignored. Storing it here means a renderer created later picks it up even if
     * the thread is not ready yet.
     */
    public void setParm(GPUImageFilter curfilter, int outputnum) {
        if (curfilter == null) {
            return;
        }
        mCurFilter = curfilter;
        if (mThreadReady.get()) {
            mRenderThread.getHandler().setParm(mCurFilter, outputnum);
        }
    }

    /**
     * Fits the encode size into the new view size by the scale mode and stores the result as the
     * window viewport. The fields are written from the caller's thread and read on the render
     * thread's next frame.
     */
    public void OnPreviewSizeChanged(int width, int height, Constant.ScaleMode mode) {
        if (mThreadReady.get()) {
            mRenderThread.surfaceWidth = width;
            mRenderThread.surfaceHeight = height;
            VideoSizeUtils.Size size = VideoSizeUtils.CalcFitSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, width, height, mode);
            mRenderThread.mViewX = size.x;
            mRenderThread.mViewY = size.y;
            mRenderThread.mViewWidth = size.width;
            mRenderThread.mViewHeight = size.height;
        }
    }

    public void setPrevPicSize(int mPrevWidth, int mPrevHeight) {
        mPreviewWitdh = mPrevWidth;
        mPreviewHeight = mPrevHeight;
    }

    /**
     * The output size and facing are read by the render thread when the surface arrives. For a
     * back camera with mDegrees 90 and display_rotation 0, degrees is (0 - 90 + 360 + 0) % 360 =
     * 270, then (270 + 270) % 360 = 180.
     */
    public void setOutPicParm(int outwidth, int outheight, boolean is_front, int display_rotation) {
        mOutWitdh = outwidth;
        mOutHeight = outheight;
        mIsFrontCam = is_front;
        int degrees = 0;
        if (mIsFrontCam) {
            degrees = (degrees + 360 - (mDegrees + display_rotation) % 360) % 360;
        } else {
            degrees = (degrees - mDegrees + 360 + display_rotation) % 360;
        }
        degrees = (degrees + 270) % 360;
        
        mCalibrate = 360- degrees;
        mRotation = Rotation.fromInt(degrees);
        if (mDegrees == 0)
            mRotation = Rotation.NORMAL;

            mRotation = Rotation.NORMAL;

    }

    /**
     * Passes type and file to the render thread, where type 1 enables recording.
     */
    public void startRecored(int type, File f) {

        mRenderThread.getHandler().startRecord(type, f);

    }

    /**
     * Pending frames are removed so the shutdown is not queued behind them, and the ready flag is
     * cleared first so other public methods stop posting. The wait is capped at 500 ms, so this
     * can return before GL cleanup finishes.
     */
    public void release() {
        YLog.info(this, "releaseOrder DoublescreenRender.release timestamp = " + System.currentTimeMillis() + ", threadId = " + Thread.currentThread().getId());
        mCallerThreadHandler = null;
        if (!mThreadReady.get()) {
        	return;
        }
        mRenderThread.getHandler().removeCallbacksAndMessages(null);
        mThreadReady.set(false);
        synchronized (mReleaseNotify) {
            try {
                mRenderThread.getHandler().sendShutdown();
                mReleaseNotify.wait(500);
            } catch (Throwable e) {
                YLog.error(this, "mReleaseNotify.wait error");
            }
        }
    }

}
