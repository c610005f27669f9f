package com.norletix.video;

/** Stand-in for the media SDK's session callback type (not served): the events the session hands on. */
public interface IChannelSessionCallback {
    void onMediaEvent(int eventType, byte[] data);

    void onPlayFinished();
}
