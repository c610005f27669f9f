/*
 * Drives a hardware H.264 encoder through Android MediaCodec using synchronous buffer calls. At
 * class load the codec list is scanned for an allowed encoder, which sets mCodecName and
 * mColorFormat. Init then configures and starts that codec. Each frame goes through
 * DequeueInputBuffer, the caller filling inputTmp, PushAndEncodeFrame, reading
 * outputTmp/outSize/outPts, and ReleaseOutputBuffer, until DeInit. The public instance methods
 * lock on the instance, and Init and DeInit write two timestamps through HwCodecConfig around
 * codec startup.
 */
package com.duowan.mobile.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.duowan.mobile.utils.YLog;
import com.norletix.video.HwCodecConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class H264Encoder {

	/**
	 * Set only by findCodecNameAndSetColorFormat; it has no initializer, so the value written
	 * while mCodecName, declared later, is initialized during static initialization is kept.
	 */
	static int mColorFormat;
	/**
	 * True once the second crash timestamp has been written since the last Init; it keeps the
	 * delayed writer thread from writing again.
	 */
	static AtomicBoolean mSecondTsWriten = new AtomicBoolean(false);

	static int[] supportedColorFormats = {
	    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
	    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
	};

	MediaCodec h264enc;
	MediaFormat mediaFormat;

	public ByteBuffer[] inputs;
	public ByteBuffer[] outputs;

	/**
	 * Codec header taken from the first output buffer and kept only when it starts with the 00 00
	 * 00 01 start code; it is null until then and reset by each Init.
	 */
	public ByteBuffer spsPpsBuffer;
	public ByteBuffer inputTmp;
	public ByteBuffer outputTmp;
	public long outPts;
	public int outSize;
	public int headerLen = 0;
	boolean mInitialized = false;
	int mWidth;
	int mHeight;
	int mFps;
	int mBps;

	public static boolean IsAvailable() {
		// findCodecNameAndSetColorFormat already returns null below JELLY_BEAN_MR1, so a non-null
		// mCodecName implies at least that level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return false;
		}
		
		if (mCodecName == null) {
			YLog.error("H264Encoder", "can't find h264 encoder");
			return false;
		}
		
		return true;
	}

	/**
	 * Rescans with the white list skipped, so any eligible hardware encoder can be chosen; the
	 * result replaces mCodecName and mColorFormat for later Init calls.
	 */
	public static boolean upDateCodecIgnoreCodecWhiteList() {
		mCodecName = findCodecNameAndSetColorFormat(MediaFormat.MIMETYPE_VIDEO_AVC, true);
		return (mCodecName != null);
	}
	
	public static String getCodecName() {
		return mCodecName;
	}

	static int getSupportedColorFormat(MediaCodecInfo codec) {
		MediaCodecInfo.CodecCapabilities capabilities;
		capabilities = codec.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
		
		// Codec order wins: the first format the codec lists that is also in supportedColorFormats
		// is returned, and 0 when none match.
		for (int colorFormat : capabilities.colorFormats) {
			for (int i = 0 ; i < supportedColorFormats.length ; i++) {
				if (supportedColorFormats[i] == colorFormat) {
					return colorFormat;
				}
			}
		}
		
		return 0;
	}

	public int Init(int w, int h, int fps, int bps) {
		synchronized (this) {
			try {
				if (!IsAvailable()) {
					YLog.error("H264Encoder", "h264 hardware encoder is not available");
					return -1;
				}
				
				YLog.info("H264Encoder", "Init.");
				touchCrashTsFirst();
				
				mWidth = w;
				mHeight = h;
				mFps = fps;
				// Converts kilobits to bits per second with a factor of 1024: bps 800 gives
				// 819200.
				mBps = bps * 1024;
				
				if (h264enc != null) {
					releaseEncoder();
					mInitialized = false;
				}
				h264enc = MediaCodec.createByCodecName(mCodecName);
				mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);

				mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);

				// In MediaCodecInfo.EncoderCapabilities, 2 is BITRATE_MODE_CBR and 0 is
				// BITRATE_MODE_CQ; names starting with OMX.qcom. get 0, compared
				// case-insensitively.
				int bitrateMode = 2;
				if (mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase())) {
					bitrateMode = 0;
				}

				mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);

				mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
				mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
				mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

				h264enc.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				h264enc.start();
				spsPpsBuffer = null;
				mInitialized = true;
				YLog.info("H264Encoder", "codec=" + mCodecName + " start success.");
			} catch (Exception e) {
				YLog.error(this, e);
				// Releases the new codec only if start did not complete; a failed Init returns -1
				// either way.
				if (!mInitialized && h264enc != null) {
					releaseEncoder();
				}
			}

			// Runs on success and failure alike, starting the delayed second timestamp.
			touchCrashTsSecond(false);
			
			if (!mInitialized) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/** Releases the current codec; a codec already released is only logged. */
	private void releaseEncoder() {
		try {
			h264enc.release();
		} catch (Exception e) {
			YLog.error(this, e);
		}
	}

	public void DeInit() {
		synchronized (this) {
			try {
				mInitialized = false;				
				h264enc.stop();
				h264enc.release();
			} catch (Exception e) {
				YLog.error(this, e);
			} finally {
				touchCrashTsSecond(true);
			}
		}
	}

	public int DequeueInputBuffer() {
		int index = 0;
		synchronized (this) {
			try {
				inputs = h264enc.getInputBuffers();
				outputs = h264enc.getOutputBuffers();
				// Waits up to 200000 microseconds (200 ms); a negative index means no input buffer
				// was free, and inputTmp keeps its old buffer.
				index = h264enc.dequeueInputBuffer(200000);
				if (index >= 0) {
					inputTmp = inputs[index];
					inputTmp.clear();
				}
			} catch(Exception e) {
				YLog.error(this, e);
			}
		}

		return index;
	}
	
	public int PushAndEncodeFrame(int index, int len, long ptsUs) {
		synchronized (this) {
			try {
				h264enc.queueInputBuffer(index, 0, len, ptsUs, 0);

				MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
				int outIndex = 0;
				// Drains with zero timeout. Any negative index ends the loop, including
				// INFO_OUTPUT_BUFFERS_CHANGED after the arrays are refreshed, so the method then
				// returns -1 for this call.
				while (outIndex >= 0) {
					outIndex = h264enc.dequeueOutputBuffer(bufferInfo, 0);

					if (outIndex >= 0) {
						if (spsPpsBuffer != null) {
							outputTmp = outputs[outIndex];
							outSize = bufferInfo.size;
							outPts = bufferInfo.presentationTimeUs;
							// The buffer stays owned by the caller until
							// ReleaseOutputBuffer(outIndex).
							return outIndex;
						} else {
							// the first output buffer carries the SPS/PPS header
							byte[] header = new byte[bufferInfo.size];
							outputs[outIndex].get(header);
							spsPpsBuffer = ByteBuffer.allocateDirect(bufferInfo.size + 8);
							spsPpsBuffer.put(header);
							spsPpsBuffer.position(0);

							int headerMark = spsPpsBuffer.getInt();
							// ByteBuffer reads big-endian, so this matches only the bytes 00 00 00
							// 01, the H.264 Annex B start code; otherwise no header is kept, and
							// the next output is again treated as a header.
							if (headerMark == 0x00000001) {
								spsPpsBuffer.position(0);
								headerLen = bufferInfo.size;
							} else {
								spsPpsBuffer = null;
								headerLen = 0;
							}
							h264enc.releaseOutputBuffer(outIndex, false);
						}
					} else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						inputs = h264enc.getInputBuffers();
						outputs = h264enc.getOutputBuffers();
					}
				}
				return -1;
			} catch (Exception e) {
				YLog.error(this, e);
				return -1;
			}
		}
	}

	public void ReleaseOutputBuffer(int outIndex) {
		synchronized (this) {
			h264enc.releaseOutputBuffer(outIndex, false);
		}
	}

	static String mCodecName = findCodecNameAndSetColorFormat(MediaFormat.MIMETYPE_VIDEO_AVC, false);

	private static String findCodecNameAndSetColorFormat(String mimeType, boolean skipWhiteList) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return null;
		}

		final String[] supportedH264HwCodecPrefixes = { "OMX.IMG.", "OMX.Exynos.AVC.Encoder" };
		final String[] unSupportedH264HwCodecPrefixes = {};

		List<MediaCodecInfo> listCodecInfo = new ArrayList<MediaCodecInfo>();

		final int TOTAL_CODEC_COUNT = MediaCodecList.getCodecCount();
		// Scans from the highest index down, so the list holds codecs in reverse order. The
		// white-list pass therefore prefers higher indexes, while the fallback takes the last list
		// entry, which has the lowest index.
		for (int i = TOTAL_CODEC_COUNT - 1 ; i >= 0 ; i--) {
			MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);

			if (!mci.isEncoder()) {
				continue;
			}

			if (!isSupportMime(mci, mimeType)) {
				continue;
			}

			if (isDisabledCodec(mci.getName())) {
				continue;
			}

			listCodecInfo.add(mci);
		}

		for (MediaCodecInfo mci : listCodecInfo) {
			int j;
			// The exclusion list is empty here, so this loop skips no codec.
			for (j = 0; j < unSupportedH264HwCodecPrefixes.length; j++) {
				if (mci.getName().startsWith(unSupportedH264HwCodecPrefixes[j])) {
					break;
				}
			}

			if (j < unSupportedH264HwCodecPrefixes.length) {
				continue;
			}
			
			for (j = 0 ; j < supportedH264HwCodecPrefixes.length ; j++) {
				if (mci.getName().startsWith(supportedH264HwCodecPrefixes[j])) {
					// A white-list match always uses semi-planar YUV 4:2:0 without consulting the
					// codec's capabilities.
					mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
					return mci.getName();
				}
			}
		}

		if (!skipWhiteList) {
			return null;
		}
		
		if (listCodecInfo.size() == 0) {
			return null;
		}

		MediaCodecInfo mci = listCodecInfo.get(listCodecInfo.size()-1);
		mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
		return mci.getName();
	}

	private static boolean isDisabledCodec(String codecName) {
		if (codecName.startsWith("OMX.google.")) {
			return true;
		}

		if (codecName.startsWith("OMX.PV.")) {
			return true;
		}
		
		if (codecName.startsWith("OMX.ittiam")) {
			return true;
		}

		if (codecName.endsWith(".sw.dec")) {
			return true;
		}

		// Any name outside the OMX. namespace is also rejected, for example
		// c2.android.avc.encoder.
		return !codecName.startsWith("OMX.");
	}

	private static boolean isSupportMime(MediaCodecInfo mci, String mimeType) {
		String[] types = mci.getSupportedTypes();
		for (int j = 0; j < types.length; j++) {
			if (mimeType.equalsIgnoreCase(types[j])) {
				return true;
			}
		}

		return false;
	}
	
	public static String crashTsFirst = "H264EncoderCrashTsFirst";
	public static String crashTsSecond = "H264EncoderCrashTsSecond";
	
	private static void touchCrashTsFirst() {
		try {
            YLog.info("Hw264Config", crashTsFirst);
            HwCodecConfig.setCrashTimestamp(crashTsFirst, System.currentTimeMillis());
            mSecondTsWriten.set(false);
		} catch (Exception e) {
			YLog.error("touchCrashTs", e);
		}
	}

	private static void touchCrashTsSecondInstant() {
		try {
            YLog.info("Hw264Config", crashTsSecond);
            HwCodecConfig.setCrashTimestamp(crashTsSecond, System.currentTimeMillis());
            mSecondTsWriten.set(true);
		} catch (Exception e) {
			YLog.error("touchCrashTs", e);
		}
	}
	
	private static void touchCrashTsSecond(boolean instant) {
		if (instant == false) {
			// Waits 10 seconds off the caller's thread; the timestamp is written only if DeInit
			// has not already written it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(10000);
						if (!mSecondTsWriten.get()) {
							touchCrashTsSecondInstant();
						}
					} catch(Exception e){
						YLog.error("touchCrashTs", e);
					}
				}
			}).start();
		} else {
			touchCrashTsSecondInstant();
		}
	}
}
