package avsdk.internal.core.net.lbs;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): an LBS answer type the engine's interfaces name; it holds nothing.
 */
public class JoinChannelResponse {
}
