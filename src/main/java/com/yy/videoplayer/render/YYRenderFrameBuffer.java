/*
 * Wraps a native render context that is created in the constructor, linked to one video stream,
 * and freed in release. It also keeps a Java-side direct ByteBuffer and plane layout for each
 * decoded frame. createByteBufferIfNeed sizes the buffer, setYUVBufferInfo records the plane
 * geometry and marks the frame ready, and getFrame or pushVideoFrameOut consume it. A read-write
 * lock keeps buffer replacement and copying apart from readers. Atomic flags track readiness and
 * frames that were never fetched, and those misses feed a lost-rate figure reported every six
 * seconds. Most native calls first check that the library is loaded and catch
 * UnsatisfiedLinkError, falling back to false or 0.
 */
package com.yy.videoplayer.render;

import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.stat.VideoDataStatHelper;
import com.yy.videoplayer.stat.VideoPlayerDataStat;
import com.yy.videoplayer.utils.ByteVector;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.YMFLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class YYRenderFrameBuffer implements YYSoftDecRender {

    /**
     * Stream and group ids are -1 while unlinked; linkToStream sets them and unLinkFromStream
     * resets them to -1.
     */
    private long mStreamId = -1L;
    private long mGroupId = -1L;
    /**
     * Native handle: it stays -1 if the library is not loaded or creation throws, and release sets
     * it to 0.
     */
    private long mContext = -1L;

    private ByteBuffer mFrameBuffer = null;
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Stored by createByteBufferIfNeed but only reported through getPixWidth and logs.
     */
    private int mPixWidth = 0;
    /**
     * Starts as FORMAT_UNKNOWN, becomes FORMAT_RGB565 when constructed with bIsRgb false, and is
     * overwritten by each setYUVBufferInfo call.
     */
    private int mFrameFormat = FORMAT_UNKNOWN;
    /**
     * Plane geometry is first derived by parseYUVBufferInfo on a resize, then replaced by whatever
     * setYUVBufferInfo supplies.
     */
    private int mWidthY = 0;
    private int mHeightY = 0;
    private int mWidthUV = 0;
    private int mHeightUV = 0;
    private int mOffsetY = 0;
    private int mOffsetU = 0;
    private int mOffsetV = 0;
    /**
     * Reset to the wall-clock time each time the frame buffer is reallocated.
     */
    public long mFirstFrameArrivedTime = 0;
    /**
     * getFrame sets this to true and setYUVBufferInfo clears it; if it is still false when the
     * next frame info arrives, the previous frame counts as missed.
     */
    private AtomicBoolean mFrameRendered = new AtomicBoolean(false);
    /**
     * Start of the current six-second statistics window; 0 means the window has not started yet.
     */
    private long mLastStatisticsTime = 0;

    private AtomicInteger mMissRenderFrameCount = new AtomicInteger(0);
    /**
     * Tick count recorded at the most recent setYUVBufferInfo call.
     */
    private AtomicLong mLastDecodeTimeStamp = new AtomicLong(0);
    private AtomicBoolean mMissRenderFlag = new AtomicBoolean(false);

    /**
     * True once plane info for the current buffer is written; cleared during reallocation and on
     * unlink so checkDataComplete reports false.
     */
    private AtomicBoolean mFrameReady = new AtomicBoolean(false);

    /**
     * Output holder that the native GetCurrentPictureDataRGB565 fills with pixel bytes and
     * dimensions.
     */
    public static class RGB565ImageWithNoPadding {
        public byte[] mData;
        public int mWidth;
        public int mHeight;

        public void setImage(byte[] data, int width, int height) {
            mData = data;
            mWidth = width;
            mHeight = height;
        }
    }

    /**
     * Staging array for pushVideoFrameOut; it is created once at the first buffer size and then
     * grown by reserve on each push.
     */
    public ByteVector mBytesVector = null;

    public static final int FORMAT_RGB = 0;
    public static final int FORMAT_NV12 = 1;
    public static final int FORMAT_I420 = 2;
    public static final int FORMAT_RGB565 = 3;

    public static final int FORMAT_UNKNOWN = 4;

    private newYUVFrameArrivedCallBack mCallback = null;
    private boolean mFirstDecodedFrame = false;
    /**
     * The write lock is held while mFrameBuffer is replaced or copied out; readers use tryReadLock
     * and tryReadUnLock around access.
     */
    private ReentrantReadWriteLock mSyncLock = new ReentrantReadWriteLock();

    public YYRenderFrameBuffer(boolean bIsRgb) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.YYRenderFrameBuffer");
            return;
        }

        // Only the RGB565 case is decided here; when bIsRgb is true the format stays unknown until
        // setYUVBufferInfo sets it.
        if (!bIsRgb) {
            mFrameFormat = FORMAT_RGB565;
        }

        try {
            mContext = createRenderFrameBufferContext(bIsRgb);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, createRenderFrameBufferContext exception:" + e.getMessage());
        }
    }

    /**
     * Asks the native context whether a new frame has arrived; returns false when the library is
     * missing or the native call throws.
     */
    public boolean hasFrame() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }

        boolean newFrameArrived = false;
        try {
            newFrameArrived = newFrameArrived(mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, newFrameArrived exception:" + e.getMessage());
        }
        return newFrameArrived;
    }

    /**
     * Delegates rendering to the native context; returns false on a missing library or a link
     * error.
     */
    public boolean render() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }

        boolean renderSuccess = false;
        try {
            renderSuccess = renderFrame(mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, newFrameArrived exception:" + e.getMessage());
        }
        return renderSuccess;
    }

    /**
     * Java wrapper that marks the current frame rendered in the native context, using the stored
     * handle.
     */
    public boolean setFrameRendered() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }

        boolean bSet = false;
        try {
            bSet = setFrameRendered(mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, setFrameRendered exception:" + e.getMessage());
        }
        return bSet;
    }

    @Override
    public boolean linkToStream(long groupId, long streamId) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.linkToStream");
            return false;
        }

        int res = 0;
        try {
            res = linkToVideoStream(mContext, groupId, streamId);
            // Called right after linking, before the ids are stored.
            setFrameRendered();
            mStreamId = streamId;
            mGroupId = groupId;
            YMFLog.info(this, "[Render  ]", "YYRenderFrameBuffer.linkFromVideo groupId:%d %d, streamId:%d %d, res:%d context:%d",
                    (groupId >> 32), (groupId & 0xffffffffL), (streamId >> 32), (streamId & 0xffffffffL), res, mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, linkToVideoStream exception:" + e.getMessage());
        }
        return res == 0;
    }

    @Override
    public boolean unLinkFromStream(long groupId, long streamId) {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.unLinkFromStream");
            return false;
        }

        int res = 0;
        try {
            res = unLinkFromVideoStream(mContext, groupId, streamId);
            setFrameRendered();
            mFrameReady.set(false);
            mStreamId = -1;
            mGroupId = -1;
            VideoPlayerDataStat.getInstance().clearVideoRenderPtsStatistics(mStreamId);
            YMFLog.info(this, "[Render  ]", "YYRenderFrameBuffer.unLinkFromStream groupId:%d %d, streamId:%d %d, res:%d context:%d",
                    (groupId >> 32), (groupId & 0xffffffffL), (streamId >> 32), (streamId & 0xffffffffL), res, mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, unLinkFromVideoStream exception:" + e.getMessage());
        }

        return res == 0;
    }

    @Override
    public long getContext() {
        return mContext;
    }

    /**
     * If the handle is nonzero, the stored ids are unlinked first, then the native context is
     * freed; setting mContext to 0 at the end marks it released.
     */
    public void release() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.release");
            return;
        }

        YMFLog.info(this, "[Render  ]", "YYRenderFrameBuffer.release");
        try {
            if (mContext != 0) {
                YMFLog.warn(this, "[Render  ]", "YYRenderFrameBuffer not unlink stream, release first !");
                unLinkFromStream(mGroupId, mStreamId);
            }

            release(mContext);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, release exception:" + e.getMessage());
        }

        // Java-side buffers are dropped even when the native calls failed, so no stale buffer
        // outlives release.
        mFrameBuffer = null;
        if (mBytesVector != null) {
            mBytesVector.release();
            mBytesVector = null;
        }
        mContext = 0;
    }

    public boolean checkDataComplete() {
        return mFrameReady.get();
    }

    /**
     * Unlike the other wrappers, this has no library-loaded check; a link error is caught and
     * yields false.
     */
    public boolean GetCurrentPictureDataRGB565(YYRenderFrameBuffer.RGB565ImageWithNoPadding outImage) {
        boolean flag = false;
        try {
            flag = GetCurrentPictureDataRGB565(mContext, outImage);
        } catch (UnsatisfiedLinkError e) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, GetCurrentPictureDataRGB565 exception:" + e.getMessage());
        }
        return flag;
    }

    /**
     * Marks the frame as consumed so setYUVBufferInfo will not count it as missed; no lock is
     * taken, so callers can bracket the access with tryReadLock.
     */
    public ByteBuffer getFrame() {
        mFrameRendered.set(true);
        return mFrameBuffer;
    }

    /**
     * Reads the current frame's pts straight from the native context with no library check.
     */
    public int getCurFramePts() {
        return getCurFramePts(mContext);
    }

    public boolean getMissRenderFlag() {
        return mMissRenderFlag.get();
    }

    /**
     * The callback fires only when shouldNotify is true and a callback was registered;
     * lastDecodeTimeStamp is not read here.
     */
    public void setMissRenderFlag(boolean missrender,
                                  boolean shouldNotify,
                                  long lastDecodeTimeStamp) {
        mMissRenderFlag.set(missrender);
        if (shouldNotify && mCallback != null) {
            mCallback.onNewYUVFrameArrive();
        }
    }

    public int getFrameFormat() {
        return mFrameFormat;
    }

    public int getPixWidth() {
        return mPixWidth;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public int getOffsetU() {
        return mOffsetU;
    }

    public int getOffsetV() {
        return mOffsetV;
    }

    public int getWidthY() {
        return mWidthY;
    }

    public int getWidthUV() {
        return mWidthUV;
    }

    public int getHeightY() {
        return mHeightY;
    }

    public int getHeightUV() {
        return mHeightUV;
    }

    public long getStreamId() {
        return mStreamId;
    }

    public long getLastDecodeTimeStamp() {
        return mLastDecodeTimeStamp.get();
    }

    public void setYUVBufferInfo(int frameFormat,
                                 int widthY,
                                 int heightY,
                                 int widthUV,
                                 int heightUV,
                                 int offsetY,
                                 int offsetU,
                                 int offsetV) {
        mFrameFormat = frameFormat;
        mWidthY = widthY;
        mHeightY = heightY;

        mWidthUV = widthUV;
        mHeightUV = heightUV;

        mOffsetY = offsetY;
        mOffsetU = offsetU;
        mOffsetV = offsetV;

        // The statistics window starts lazily on the first frame.
        if (0 == mLastStatisticsTime){
            mLastStatisticsTime = System.currentTimeMillis();
        }
        if (!mFrameRendered.get()){
            mMissRenderFrameCount.getAndIncrement();
        }
        long now = System.currentTimeMillis();
        // Example: 30 missed frames over a 6000 ms window gives 30 * 1000 / 6000 = 5 missed frames
        // per second, then the count and window restart.
        if (now - mLastStatisticsTime >= 6000){
            float lostRate = (float)(mMissRenderFrameCount.getAndSet(0) * 1000)
                    /(float)(now - mLastStatisticsTime);
            StateMonitor.NotifyRenderLostRate(mStreamId, lostRate);
            mLastStatisticsTime = now;
        }
        // Readiness is set last, after the plane fields and timestamp are written.
        mLastDecodeTimeStamp.set(TimeUtil.getTickCountLong());
        mFrameRendered.set(false);
        mFrameReady.set(true);
    }

    /**
     * Reallocates only when width or height change or no buffer exists yet; a change in bits_pixel
     * or pixwidth alone keeps the old buffer.
     */
    public ByteBuffer createByteBufferIfNeed(int w, int h, int bits_pixel, int pixwidth) {
        if (this.mWidth != w || this.mHeight != h || mFrameBuffer == null) {
            mSyncLock.writeLock().lock();
            // Clears readiness under the write lock so checkDataComplete stays false until plane
            // info for the new size arrives.
            mFrameReady.set(false);
            this.mWidth = w;
            this.mHeight = h;
            this.mPixWidth = pixwidth;
            parseYUVBufferInfo(w, h);
            YMFLog.info(this, "[Render  ]" ,"createByteBufferIfNeed width:" + w + " height>" + h + " pixwidth:" + pixwidth);
            try {
                // Size is bits_pixel * w * h / 8, with the division done last. For example, 12
                // bits at 640x480 gives 12 * 640 * 480 / 8 = 460800 bytes.
                mFrameBuffer = ByteBuffer.allocateDirect(bits_pixel * w * h / 8);
                // The vector is created only once; later sizes rely on the reserve call in
                // pushVideoFrameOut.
                if (mBytesVector == null) {
                    mBytesVector = new ByteVector(bits_pixel * w * h / 8);
                }
            } catch (Throwable e) {
                YMFLog.error(this, "[Render  ]" ,"allocate frame buffer exception:" + e.getMessage());
            } finally {
                mSyncLock.writeLock().unlock();
            }
            mFirstFrameArrivedTime = System.currentTimeMillis();
        } else {
            YMFLog.info(this, "[Render  ]" ,"createByteBufferIfNeed width:" + w +
                    " height:" + h + " pixwidth:" + pixwidth + ", orgin pixWidth:" + mPixWidth + ", frameBuffer:" + mFrameBuffer);
        }

        return mFrameBuffer;
    }

    /**
     * Assumes a planar layout with Y first, then U, then V, each chroma plane a quarter size. At
     * 640x480, U starts at 307200 and V at 307200 + 320 * 240 = 384000; odd sizes floor, so 641
     * gives a chroma width of 320.
     */
    private void parseYUVBufferInfo(int w, int h) {
        mWidthY = w;
        mHeightY = h;

        mWidthUV = w / 2;
        mHeightUV = h / 2;

        mOffsetY = 0;

        mOffsetU = mOffsetY + w * h;
        mOffsetV = mOffsetU + (w / 2) * (h / 2);
    }

    /**
     * Locks only when this thread holds no read lock, so nested calls do not stack holds; a single
     * tryReadUnLock then releases it.
     */
    public void tryReadLock() {
        try {
            if (mSyncLock.getReadHoldCount() == 0) {
                mSyncLock.readLock().lock();
            }
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]" ,"tryReadLock " + e.toString());
        }
    }

    /**
     * Unlocking without a hold throws IllegalMonitorStateException, which is caught and only
     * logged.
     */
    public void tryReadUnLock() {
        try {
            mSyncLock.readLock().unlock();
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]" ,"tryReadUnLock " + e.toString());
        }
    }

    /**
     * Same non-stacking rule as tryReadLock, applied to the write lock.
     */
    public void tryWriteLock() {
        try {
            if (mSyncLock.getWriteHoldCount() == 0) {
                mSyncLock.writeLock().lock();
            }
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]" ,"tryWriteLock " + e.toString());
        }
    }

    public void tryWriteUnLock() {
        try {
            mSyncLock.writeLock().unlock();
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]" ,"tryWriteUnLock " + e.toString());
        }
    }

    /**
     * Copies w * h * 3 / 2 bytes (for example 460800 at 640x480) into the staging array under the
     * write lock. It then passes them, with the pts, to YYVideoLibMgr outside the lock, records
     * that callback's duration, and marks the frame rendered.
     */
    public void pushVideoFrameOut() {
        tryWriteLock();
        try {
            mBytesVector.reserve(mWidth * mHeight * 3 / 2);
            ((Buffer) mFrameBuffer).rewind();
            mFrameBuffer.get(mBytesVector.getBytes(), 0, mWidth * mHeight * 3 / 2);
        } finally {
            tryWriteUnLock();
        }
        long nStartTime = System.currentTimeMillis();
        // Only the high 32 bits of the stream id are passed on.
        YYVideoLibMgr.instance().onDecodedFrameData(mStreamId >> 32,
                mWidth,
                mHeight,
                mBytesVector.getBytes(),
                mWidth * mHeight * 3 / 2, getCurFramePts());
        VideoDataStatHelper.putVideoLibMgrRenderTime(System.currentTimeMillis() - nStartTime);
        setFrameRendered();
    }

    public void setYUVFrameArriveCallback(newYUVFrameArrivedCallBack cb) {
        mCallback = cb;
    }

    public interface newYUVFrameArrivedCallBack {
        void onNewYUVFrameArrive();
    }

    public native static int LoadTest();

    /**
     * Creates the native context whose handle every other native method below takes as ctx.
     */
    private native long createRenderFrameBufferContext(boolean bIsRgb);

    private native void release(long ctx);

    private native boolean newFrameArrived(long ctx);

    private native boolean renderFrame(long ctx);

    private native boolean setFrameRendered(long ctx);

    private native int linkToVideoStream(long ctx, long groupId, long streamId);

    private native int unLinkFromVideoStream(long ctx, long groupId, long streamId);

    private native int getCurFramePts(long ctx);

    private native boolean GetCurrentPictureDataRGB565(long ctx, RGB565ImageWithNoPadding cImage);
}
