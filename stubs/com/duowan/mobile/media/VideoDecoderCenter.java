package com.duowan.mobile.media;

import com.duowan.mobile.mediaproxy.YLightweightVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the media SDK's decoder registry (not served): it keeps which view shows which
 * stream. The native engine that made a stream's decoder is not shipped, so no stream has one.
 */
public class VideoDecoderCenter {
    private static final Map<Long, YLightweightVideoView> sViews = new HashMap<>();
    private static final Map<Long, HardDecodeWay> sDecoders = new HashMap<>();

    public static synchronized void Link(long streamId, YLightweightVideoView view) {
        sViews.put(streamId, view);
    }

    public static synchronized void Unlink(long streamId) {
        sViews.remove(streamId);
    }

    public static synchronized HardDecodeWay getDecoderStaff(long streamId) {
        return sDecoders.get(streamId);
    }
}
