package avsdk.internal.core.net.media;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a request type the engine's interfaces name; it holds nothing.
 */
public class PcsRequestHolder {
}
