/*
 * Wraps a native render context, held as a long handle, that a video stream can be linked to and
 * that renders frames into a direct ByteBuffer. The constructor creates the context, and
 * linkToStream and unLinkFromStream attach it to a stream or detach it by group and stream id.
 * render asks the native side for the current frame, and release frees the context.
 * createByteBufferIfNeed and setYUVBufferInfo store the buffer and its plane layout, which the
 * getters expose. Each native call catches UnsatisfiedLinkError and logs it instead of letting it
 * propagate.
 */
package com.duowan.mobile.mediaproxy;

import android.util.Log;

import com.duowan.mobile.utils.YLog;
import com.norletix.video.MediaVideoImp;

import java.nio.ByteBuffer;

public class RenderFrameBuffer {
	public static final int FORMAT_RGB = 0;
	public static final int FORMAT_NV12 = 1;
	public static final int FORMAT_I420 = 2;
	public static final int FORMAT_RGB565 = 3;
	public static final int FORMAT_UNKNOWN = 4;
	
	/**
	 * Native context handle passed to every native call: -1 until created or when creation fails,
	 * and 0 after release.
	 */
	private long mContext;
	private ByteBuffer mFrameBuffer;
	private int mWidth;
	private int mHeight;
	/**
	 * Stored only when createByteBufferIfNeed reallocates the buffer.
	 */
	private int mPixWidth;
	private int mFrameFormat;
	private int mWidthY;
	private int mHeightY;
	private int mWidthUV;
	private int mHeightUV;
	/**
	 * Byte offsets of the Y, U and V planes inside mFrameBuffer, set together with the plane sizes
	 * by setYUVBufferInfo.
	 */
	private int mOffsetY;
	private int mOffsetU;
	private int mOffsetV;
	
	public RenderFrameBuffer(boolean suppressFlush){
		mContext = -1;
		mFrameBuffer = null;
		mWidth = 0;
		mHeight = 0;
		mPixWidth = 0;
		mFrameFormat = FORMAT_UNKNOWN;
		mWidthY = 0;
		mHeightY = 0;
		mWidthUV = 0;
		mHeightUV = 0;
		mOffsetY = 0;
		mOffsetU = 0;
		mOffsetV = 0;
		// Every native entry point first checks MediaVideoImp.isLibLoaded(); when it fails,
		// mContext stays -1 and the format stays FORMAT_UNKNOWN.
		if (!MediaVideoImp.isLibLoaded()) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.RenderFrameBuffer");
			return;
		}
		// Without suppressFlush the format is preset to RGB565 before the context is created; with
		// it the format stays FORMAT_UNKNOWN until setYUVBufferInfo sets one.
		if (!suppressFlush) {
			mFrameFormat = FORMAT_RGB565;
		}
		try {
			mContext = createRenderFrameBufferContext(suppressFlush);
		} catch (UnsatisfiedLinkError err) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.createRenderFrameBufferContext " + err.getMessage());
		}
	}

	public boolean linkToStream(long streamGroup, long sacStreamId) {
		if (!MediaVideoImp.isLibLoaded()) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.linkToStream");
			return false;
		}
		
		// A native result of 0 means success; ret starts at 0, so if the call throws
		// UnsatisfiedLinkError the method still returns true.
		int ret = 0;
		try {
			ret = linkToVideoStream(mContext, streamGroup, sacStreamId);
			YLog.info(this, "[call] RenderFrameBuffer.linkFromVideo groupId %d %d, streamId %d %d, res %d context: %d", streamGroup>>32, streamGroup&0xffffffff, sacStreamId>>32, sacStreamId&0xffffffff, ret, mContext);
		} catch (UnsatisfiedLinkError err) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.linkToVideoStream " + err.getMessage());
		}
		return ret == 0? true : false;
	}

	public boolean unLinkFromStream(long streamGroup, long sacStreamId) {
		if (!MediaVideoImp.isLibLoaded()) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.unLinkFromStream");
			return false;
		}
		
		// Same result convention as linkToStream, including the initial 0 standing when the native
		// call throws.
		int ret = 0;
		try {
			ret = unLinkFromVideoStream(mContext, streamGroup, sacStreamId);
			YLog.info(this, "[call] RenderFrameBuffer.unLinkFromStream groupId %d %d, streamId %d %d, res %d context: %d", streamGroup>>32, streamGroup&0xffffffff, sacStreamId>>32, sacStreamId&0xffffffff, ret, mContext);
		} catch (UnsatisfiedLinkError err) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.unLinkFromVideoStream " + err.getMessage());
		}
		return ret == 0? true : false;
	}

	public boolean render() {
		if (!MediaVideoImp.isLibLoaded()) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.render");
			return false;
		}
		
		// Stays false when the native call throws.
		boolean ret = false;
		try {
			ret = renderFrame(mContext);
		} catch (UnsatisfiedLinkError err) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.renderFrame " + err.getMessage());
		}
		return ret;
	}

	public ByteBuffer getFrame() {
		return mFrameBuffer;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public int getPixWidth() {
		return mPixWidth;
	}

	public int getFrameFormat() {
		return mFrameFormat;
	}

	public int getWidthY() {
		return mWidthY;
	}

	public int getHeightY() {
		return mHeightY;
	}

	public int getWidthUV() {
		return mWidthUV;
	}

	public int getHeightUV() {
		return mHeightUV;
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

	public ByteBuffer createByteBufferIfNeed(int width, int height, int bufferDepth, int pixwidth) {
		// A new buffer is allocated only when width or height changes or no buffer exists; a
		// change in bufferDepth or pixwidth alone returns the old buffer and leaves mPixWidth as
		// it was.
		if (mWidth != width || mHeight != height || mFrameBuffer == null) {
			mWidth = width;
			mHeight = height;
			mPixWidth = pixwidth;
			Log.d("createByteBufferIfNeed", "width " + width + " height " + height + " pixwidth " + pixwidth);
			try {
				// Allocation size is bufferDepth bits per pixel times the pixel count, divided by 8
				// last, so a 12-bit depth at 640x480 gives 12*640*480/8 = 460800 bytes. A failed
				// allocation is only logged, leaving the previous buffer in place while the new
				// width and height are already stored.
				mFrameBuffer = ByteBuffer.allocateDirect(bufferDepth * width * height / 8);
			} catch (Throwable t) {
				YLog.error(this, t.getMessage());
			}
		}
		return mFrameBuffer;
	}

	public void setYUVBufferInfo(int format, int widthY, int heightY, int widthUV, int heightUV, int offsetY, int offsetU, int offsetV) {
		// The layout is stored as given, with no check against the size of mFrameBuffer.
		mFrameFormat = format;
		mWidthY = widthY;
		mHeightY = heightY;
		mWidthUV = widthUV;
		mHeightUV = heightUV;
		mOffsetY = offsetY;
		mOffsetU = offsetU;
		mOffsetV = offsetV;
	}

	public void release() {
		if (!MediaVideoImp.isLibLoaded()) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.release");
			return;
		}
		YLog.info(this, "[call] RenderFrameBuffer.release");
		try {
			release(mContext);
		} catch (UnsatisfiedLinkError err) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.release " + err.getMessage());
		}
		// The native context is freed before the references are cleared; the handle becomes 0
		// rather than the -1 used before creation.
		mFrameBuffer = null;
		mContext = 0;
	}
	
	/**
	 * Holder for an RGB565 picture whose rows carry no padding, filled through setImage and passed
	 * to the native picture query.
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
	 * Unlike the other native wrappers, this one does not check isLibLoaded() first.
	 */
	public boolean GetCurrentPictureDataRGB565(RGB565ImageWithNoPadding rgb){
		boolean ret = false;
		try {
			// The handle is passed as it stands, so after release the native side receives 0.
			ret = GetCurrentPictureDataRGB565(mContext, rgb);
		} catch (UnsatisfiedLinkError err) {
			YLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.GetCurrentPictureDataRGB565 " + err.getMessage());
		}
		return ret;
	}
	
	public long getContext(){
		return mContext;
	}
	private native long createRenderFrameBufferContext(boolean suppressFlush);
	private native int linkToVideoStream(long context, long streamGroup, long sacStreamId);
	private native int unLinkFromVideoStream(long context, long streamGroup, long sacStreamId);
	private native boolean renderFrame(long context);
	private native void release(long context);
	private native boolean GetCurrentPictureDataRGB565(long context, RGB565ImageWithNoPadding rgb);
	
	public static native int LoadTest();
}
