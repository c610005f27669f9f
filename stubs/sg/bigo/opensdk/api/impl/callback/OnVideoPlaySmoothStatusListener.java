package sg.bigo.opensdk.api.impl.callback;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a listener type the video interface names.
 */
public interface OnVideoPlaySmoothStatusListener {
}
