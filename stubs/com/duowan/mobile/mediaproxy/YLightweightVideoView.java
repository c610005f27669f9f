package com.duowan.mobile.mediaproxy;

/** Stand-in for the media SDK's view type (not served) that takes its stream's decoder. */
public interface YLightweightVideoView {
    void HoldDecoderStaff();
}
