package com.polly.mobile.videosdk;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a frame or statistics type the engine's calls and events name; it holds nothing.
 */
public class LorleliaVideoFrameParam {
}
