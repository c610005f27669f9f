package sg.bigo.opensdk.api.struct;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a settings or view type the engine's interfaces name; it holds nothing.
 */
public class VideoCanvas {
}
