package com.norletix.video;

import com.duowan.mobile.mediaproxy.CameraStatusListener;

/**
 * What a live video publisher hears from the media SDK: the camera client's reports.
 */
public interface IVideoLiveCallback extends CameraStatusListener {
}
