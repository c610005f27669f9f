/*
 * Callbacks a camera client calls as the camera opens or fails, as the preview starts, stops or
 * fails, and as recording starts or stops.
 */
package com.duowan.mobile.mediaproxy;

/**
 * What the camera client reports about the camera, its preview and recording.
 */
public interface CameraStatusListener {
    enum FailReason {
        UNKNOWN, NO_FRONT_CAMERA
    }

    void onPreviewCreated(VideoPreview videoPreview);

    void onPreviewStopped();

    void onOpenCameraFailed(FailReason failReason, String message);

    void onPreviewStartFailed();

    void onPreviewStartSuccess();

    void onVideoRecordStarted();

    void onVideoRecordStopped();
}
