/*
 * Controls video capture, preview and rendering. It covers local and remote canvas setup, raw
 * frame input, and encoding settings such as fps, bitrate and hardware encode. It also handles
 * mirror, flip, rotation and scale, snapshots, a beauty draw callback, a smoothness listener, and
 * several reset, clear, stop and release calls.
 */
package sg.bigo.opensdk.api;

import java.io.OutputStream;
import java.util.Map;

import sg.lorlelia.common.annotation.NonNull;
import sg.bigo.opensdk.api.callback.BigoBeautifyDrawFrameCallback;
import sg.bigo.opensdk.api.impl.callback.OnVideoPlaySmoothStatusListener;
import sg.bigo.opensdk.api.struct.BigoRendererView;
import sg.bigo.opensdk.api.struct.VideoCanvas;

public interface IVideoManager {
    void setVideoMode(int fps);

    void startPreview();

    void stopPreview();

    /**
     * Local and remote setup both require a non-null VideoCanvas.
     */
    void setupLocalVideo(@NonNull VideoCanvas videoCanvas);

    void setupRemoteVideo(@NonNull VideoCanvas videoCanvas);

    boolean isVideoPreviewing();

    void pushVideoFrame(byte[] data, int width, int height, int angle, int rotation);

    /**
     * Takes seven int arrays together, covering widths, heights, strides, capture positions,
     * sizes, render heights and rotations.
     */
    void setVideoBuffers(int[] compWidthArray, int[] compHeightArray, int[] strideArray, int[] lastCapturePosArray, int[] sizeArray, int[] globalRenderHeightArray, int[] rotationArray);

    /**
     * Takes the caller's OutputStream with an int uid and returns a boolean, while
     * muteRemoteVideoStream addresses users by long uid instead.
     */
    boolean takeSnapshot(int uid, OutputStream stream);

    void muteRemoteVideoStream(long uid, boolean mute);

    void setVideoLayout(int width, int height);

    void setVideoQuality(String attr, int array);

    void setVideoEnabled(boolean enable);

    void setVideoMirrored(boolean isMirror);

    void setVideoHardwareEncode(boolean enable);

    void setVideoFlip(boolean front);

    void resetVideoParams();

    void setVideoFps(int fps);

    void setVideoAutoFocus(boolean enable);

    void setVideoBitrate(int bitrate);

    void setVideoHdr(boolean hdr);

    void setVideoDebugEnabled(boolean enable);

    void resetVideo();

    void clearVideo();

    void stopVideo();

    void releaseVideo();

    void setVideoScale(int scale);

    boolean isVideoActive();

    void getVideoState();

    boolean isVideoSupported(int level);

    void setBeautifyDrawFrameCallback(BigoBeautifyDrawFrameCallback beautifyDrawFrameCallback);

    void setSmoothStatusListener(OnVideoPlaySmoothStatusListener onVideoPlaySmoothStatusListener);

    void setVideoFilter(String attr, int array);

    void setVideoRotation(int rotation);

    void setVideoParams(Map<Integer, Integer> params);

    void setVideoUrl(String url);

    void setVideoSource(String source);

    void attachView(BigoRendererView view);
}
