/*
 * Drives an Android MediaCodec H.264 encoder that takes frames through an input Surface and hands
 * the encoded output to a PureHardEncodeWay listener. Init reads profile and level from the
 * codec's capabilities, sets up constant-bitrate encoding and creates the input surface.
 * drainEncoder is then called once per rendered frame: it records the frame's timestamps and pulls
 * every ready output buffer. Two structures link output back to input: a FIFO of destination times
 * and a fixed 100-slot table keyed by encoder time. Static helpers search the codec list for an
 * acceptable hardware AVC encoder and keep its name in static state that every instance shares.
 */
package com.duowan.mobile.mediaproxy;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.duowan.mobile.utils.YLog;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class H264SurfaceEncoder {
    static int mColorFormat;
    private Surface mInputSurface;
    PureHardEncodeWay.OnHardEncodeWaySyncListener mListener;
    static AtomicBoolean mSecondTsWriten = new AtomicBoolean(false);
    public static String crashTsFirst = "mEncoderoderCrashTsFirst";
    public static String crashTsSecond = "mEncoderoderCrashTsSecond";
    /**
     * Matched with startsWith against codec names. In findCodecNameAndSetColorFormat, the first
     * candidate that matches any of these prefixes is picked.
     */
    private static final String[] supportedH264HwCodecPrefixes = {"OMX.IMG.", "OMX.Exynos.AVC.Encoder", "OMX.qcom."};
    static int[] supportedColorFormats = {19, 21};
    /**
     * Static, so every instance shares it: Init overwrites it with the name of the encoder it
     * creates, and getBitrateControllMethod reads it.
     */
    static String mCodecName = null;
    /**
     * Empty, so the deny-list check in findCodecNameAndSetColorFormat skips no codec.
     */
    private static final String[] unSupportedH264HwCodecPrefixes = new String[0];
    MediaFormat mediaFormat = null;
    int mWidth = 0;
    int mHeight = 0;
    MediaCodec mEncoder = null;
    MediaCodec.BufferInfo mBufferInfo = null;
    /**
     * Stored in bits per second; Init stores its bps argument times 1024.
     */
    int mBps = 0;
    int mFps = 0;
    int mLevel = 0;
    int mProfile = 0;
    boolean mInitialized = false;
    /**
     * Destination times in submission order; drainEncoder offers one per frame and polls one per
     * delivered frame buffer.
     */
    Queue<Long> mPtsQueue = null;
    final int mPtsMapLength = 100;
    /**
     * A long[100][2] table: column 0 holds the encoder-side time used as key, column 1 the paired
     * time, and -1 in both marks a free slot.
     */
    long[][] mPtsMap = (long[][]) Array.newInstance(Long.TYPE, 100, 2);

    public enum BitrateControllMethod {
        UNKNOWN,
        ADJUST_TIMESTAMP,
        ADJUST_FRAMERATE
    }

    /**
     * Decided only by the static codec name: a case-insensitive "OMX.qcom." prefix gives
     * ADJUST_TIMESTAMP, any other name gives ADJUST_FRAMERATE, and no name yet gives UNKNOWN.
     */
    public BitrateControllMethod getBitrateControllMethod() {
        if (mCodecName == null) {
            return BitrateControllMethod.UNKNOWN;
        }
        String codecName = mCodecName;
        if (codecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase())) {
            return BitrateControllMethod.ADJUST_TIMESTAMP;
        }
        return BitrateControllMethod.ADJUST_FRAMERATE;
    }

    public H264SurfaceEncoder() {
    }

    /**
     * Init refuses to run below JELLY_BEAN_MR2, the API level at which
     * MediaCodec.createInputSurface exists.
     */
    public static boolean IsAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Passing true lets the search fall back to a listed encoder outside the prefix list. Returns
     * whether any name was found; a found name also updates mColorFormat.
     */
    public static boolean upDateCodecIgnoreCodecWhiteList() {
        String mime = MediaFormat.MIMETYPE_VIDEO_AVC;
        mCodecName = findCodecNameAndSetColorFormat(mime, true);
        return mCodecName != null;
    }

    public static String getCodecName() {
        return mCodecName;
    }

    public Surface getInputSurface() {
        return this.mInputSurface;
    }

    /**
     * Frees all 100 slots; called on each successful Init and when a lookup finds the table full
     * with no match.
     */
    private void resetPtsMap() {
        for (int i = 0; i < 100; i++) {
            this.mPtsMap[i][0] = -1;
            this.mPtsMap[i][1] = -1;
        }
    }

    /**
     * Fills the first free slot. When all 100 slots are taken the pair is not stored, and the
     * later lookup for it falls back to dividing by 1000.
     */
    private void setPtsPair(long encodePts, long srcPts) {
        for (int i = 0; i < 100; i++) {
            if (this.mPtsMap[i][0] == -1) {
                this.mPtsMap[i][0] = encodePts;
                this.mPtsMap[i][1] = srcPts;
                return;
            }
        }
    }

    /**
     * Scans all slots for the key, and a hit frees its slot and returns the stored value. On a
     * miss it counts the free slots, and if none is free it clears the whole table so stale pairs
     * cannot block new ones. The miss result is encodePts / 1000, so 33000 gives 33.
     */
    private long getAndRemoveEncodePts(long encodePts) {
        int emptyCount = 0;
        for (int i = 0; i < 100; i++) {
            if (this.mPtsMap[i][0] == encodePts) {
                long srcPts = this.mPtsMap[i][1];
                this.mPtsMap[i][0] = -1;
                this.mPtsMap[i][1] = -1;
                return srcPts;
            } else if (this.mPtsMap[i][0] == -1) {
                emptyCount++;
            }
        }
        if (emptyCount == 0) {
            YLog.error(this, "pts doesn't map with empty slots, reset pts");
            resetPtsMap();
        }
        long srcPts2 = encodePts / 1000;
        YLog.error(this, "pts not found " + srcPts2);
        return srcPts2;
    }

    /**
     * Returns 0 on success and -1 when the API level is too low or any step throws. A failure
     * leaves mInitialized false, so the next drainEncoder call tries again. Any earlier codec is
     * released first through DeInit.
     */
    public int Init(int width, int height, int frameRate, int bps, PureHardEncodeWay.OnHardEncodeWaySyncListener listener) {
        synchronized (this) {
            try {
                if (!IsAvailable()) {
                    YLog.error("H264SurfaceEncoder", "h264 hardware encoder is not available");
                    return -1;
                }
                DeInit();
                YLog.info("H264SurfaceEncoder", "Init.");
                this.mWidth = width;
                this.mHeight = height;
                this.mFps = frameRate;
                // The bps argument is scaled by 1024, so 800 becomes 819200 bits per second.
                this.mBps = bps * 1024;
                this.mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                mCodecName = this.mEncoder.getName();
                this.mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, this.mWidth, this.mHeight);
                try {
                    // Keeps the highest profile not above High 4:4:4, and the highest level listed
                    // for that profile. For the pairs Baseline/L3.1, High/L4 and High/L5.2, the
                    // result is High with L5.2 before the cap below.
                    MediaCodecInfo.CodecProfileLevel[] profileLevels = this.mEncoder.getCodecInfo().getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).profileLevels;
                    this.mLevel = 0;
                    this.mProfile = 0;
                    for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                        if (profileLevel.profile <= MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {
                            if (this.mProfile < profileLevel.profile) {
                                this.mProfile = profileLevel.profile;
                                this.mLevel = profileLevel.level;
                            } else if (this.mProfile == profileLevel.profile && this.mLevel < profileLevel.level) {
                                this.mProfile = profileLevel.profile;
                                this.mLevel = profileLevel.level;
                            }
                        }
                    }
                    // When no listed profile qualifies, mProfile stays 0 and neither a profile nor
                    // a level key is set on the format.
                    if (this.mProfile > 0) {
                        // Caps the level at AVCLevel51.
                        this.mLevel = this.mLevel > MediaCodecInfo.CodecProfileLevel.AVCLevel51 ? MediaCodecInfo.CodecProfileLevel.AVCLevel51 : this.mLevel;
                        this.mediaFormat.setInteger("profile", this.mProfile);
                        this.mediaFormat.setInteger("level", this.mLevel);
                    }
                } catch (Throwable e2) {
                    YLog.error(this, "getCodecInfo error " + e2.getMessage());
                }
                // Surface color format, because input frames arrive through mInputSurface rather
                // than through byte buffers.
                this.mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                this.mediaFormat.setInteger("bitrate", this.mBps);
                this.mediaFormat.setInteger("bitrate-mode", MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                this.mediaFormat.setInteger("frame-rate", this.mFps);
                // The key frame interval below is in seconds.
                this.mediaFormat.setInteger("i-frame-interval", 3);
                // createInputSurface must come after configure and before start.
                this.mEncoder.configure(this.mediaFormat, (Surface) null, (MediaCrypto) null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                this.mInputSurface = this.mEncoder.createInputSurface();
                this.mBufferInfo = new MediaCodec.BufferInfo();
                this.mEncoder.start();
                // Set only after start succeeds, so an exception in any step above leaves it false
                // and Init returns -1.
                this.mInitialized = true;
                this.mListener = listener;
                resetPtsMap();
                this.mPtsQueue = new LinkedList<>();
                YLog.info("H264SurfaceEncoder", "codec=" + mCodecName + " start success, level = " + this.mLevel + ", profile = " + this.mProfile);
            } catch (Exception e) {
                YLog.error(this, e.getMessage());
            }
            if (!this.mInitialized) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * mInitialized is cleared before stop, so an interrupted stop still marks the encoder as down.
     * release runs in finally even if stop throws, and nulling mEncoder turns a repeat call into a
     * no-op.
     */
    public void DeInit() {
        synchronized (this) {
            try {
                if (this.mEncoder != null) {
                    this.mInitialized = false;
                    this.mEncoder.stop();
                }
            } catch (Throwable e) {
                YLog.error(this, e.getMessage());
            } finally {
                if (this.mEncoder != null) {
                    this.mEncoder.release();
                }
                this.mEncoder = null;
            }
        }
    }

    /**
     * Call after rendering a frame into the input surface. It queues destPresentationTime in the
     * FIFO, pairs it in the table under key srcPresentationTime / 1000, then drains output with a
     * 10 ms wait per dequeue until the codec has nothing ready. Any throwable releases the codec,
     * and the next call re-runs Init with the stored size, rate and bitrate.
     */
    public void drainEncoder(boolean endOfStream, long destPresentationTime, long srcPresentationTime) {
        try {
            if (!this.mInitialized) {
                // mBps is stored in bits per second, Init expects kbps
                Init(this.mWidth, this.mHeight, this.mFps, this.mBps / 1024, this.mListener);
            }
            // End of stream only signals the codec; no output is drained in this call.
            if (endOfStream) {
                this.mEncoder.signalEndOfInputStream();
                return;
            }
            this.mPtsQueue.offer(Long.valueOf(destPresentationTime));
            setPtsPair(srcPresentationTime / 1000, destPresentationTime);
            ByteBuffer[] encoderOutputBuffers = this.mEncoder.getOutputBuffers();
            while (true) {
                int encoderStatus = this.mEncoder.dequeueOutputBuffer(this.mBufferInfo, 10000L);
                // -1 is INFO_TRY_AGAIN_LATER: nothing was ready within the timeout, so the call
                // returns.
                if (encoderStatus == -1) {
                    if (!endOfStream) {
                        return;
                    }
                } else if (encoderStatus == -3) {
                    encoderOutputBuffers = this.mEncoder.getOutputBuffers();
                } else if (encoderStatus != -2 && encoderStatus >= 0) {
                    ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                    if (encodedData == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                    }
                    // Narrows the buffer to the valid bytes the codec reported.
                    encodedData.position(this.mBufferInfo.offset);
                    encodedData.limit(this.mBufferInfo.offset + this.mBufferInfo.size);
                    // Flag 2 is BUFFER_FLAG_CODEC_CONFIG. The config data goes to
                    // OnEncodedHeaderAvailable, and zeroing size keeps it from also being sent as
                    // a frame or consuming a FIFO entry.
                    if ((this.mBufferInfo.flags & 2) != 0) {
                        this.mListener.OnEncodedHeaderAvailable(encodedData, this.mBufferInfo.offset, this.mBufferInfo.size);
                        this.mBufferInfo.size = 0;
                    }
                    if (this.mBufferInfo.size != 0) {
                        // Each frame buffer takes the oldest queued destination time and looks up
                        // its paired time by the codec's presentationTimeUs.
                        long dst = this.mPtsQueue.poll().longValue();
                        long src = getAndRemoveEncodePts(this.mBufferInfo.presentationTimeUs);
                        this.mListener.OnEncodedDataAvailable(encodedData, this.mBufferInfo.offset, this.mBufferInfo.size, dst, src);
                    }
                    // The buffer goes back to the codec after the listener returns, so a listener
                    // must finish with encodedData before it returns.
                    this.mEncoder.releaseOutputBuffer(encoderStatus, false);
                    // Flag 4 is BUFFER_FLAG_END_OF_STREAM.
                    if ((this.mBufferInfo.flags & 4) != 0) {
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            DeInit();
            YLog.error(this, e.getMessage());
        }
    }

    /**
     * Returns the first format in the codec's own list that also appears in supportedColorFormats,
     * or 0 when none does.
     */
    static int getSupportedColorFormat(MediaCodecInfo codecInfo) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        for (int colorFormat : capabilities.colorFormats) {
            for (int i = 0; i < supportedColorFormats.length; i++) {
                if (supportedColorFormats[i] == colorFormat) {
                    return colorFormat;
                }
            }
        }
        return 0;
    }

    /**
     * Needs JELLY_BEAN_MR1 or later. Candidates are enabled encoders for the MIME type, gathered
     * from the highest codec index down. The first candidate whose name starts with an allowed
     * prefix wins. Otherwise, when logWhenNotFound is true, the last candidate (the lowest-indexed
     * one) is returned. Each non-null result also sets mColorFormat.
     */
    private static String findCodecNameAndSetColorFormat(String mime, boolean logWhenNotFound) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return null;
        }
        List<MediaCodecInfo> mediaCodecList = new ArrayList<>();
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder() && isSupportMime(codecInfo, mime)) {
                String codecName = codecInfo.getName();
                if (!isDisabledCodec(codecName)) {
                    mediaCodecList.add(codecInfo);
                }
            }
        }
        for (MediaCodecInfo codec : mediaCodecList) {
            boolean unsupported = false;
            for (String prefix : unSupportedH264HwCodecPrefixes) {
                if (codec.getName().startsWith(prefix)) {
                    unsupported = true;
                    break;
                }
            }
            if (unsupported) {
                continue;
            }
            for (String prefix : supportedH264HwCodecPrefixes) {
                if (codec.getName().startsWith(prefix)) {
                    mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    return codec.getName();
                }
            }
        }
        // With logWhenNotFound false there is no fallback, so only a prefix match yields a name.
        if (!logWhenNotFound) {
            return null;
        }
        if (mediaCodecList.size() == 0) {
            return null;
        }
        MediaCodecInfo fallbackCodec = mediaCodecList.get(mediaCodecList.size() - 1);
        mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        return fallbackCodec.getName();
    }

    /**
     * Rejects the OMX.google., OMX.PV. and OMX.ittiam families, any name ending ".sw.dec", and any
     * name not starting with "OMX.", so only other OMX components pass.
     */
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
        return !codecName.startsWith("OMX.");
    }

    /**
     * Compares the MIME type against each supported type, ignoring case; returns false when the
     * codec lists none.
     */
    private static boolean isSupportMime(MediaCodecInfo codecInfo, String mime) {
        String[] types = codecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            if (mime.equalsIgnoreCase(types[j])) {
                return true;
            }
        }
        return false;
    }
}
