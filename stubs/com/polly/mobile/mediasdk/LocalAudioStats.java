package com.polly.mobile.mediasdk;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a statistics type the engine's events name; it holds nothing.
 */
public class LocalAudioStats {
}
