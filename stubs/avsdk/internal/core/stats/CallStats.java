package avsdk.internal.core.stats;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the call statistics type the statistics interface names; it holds nothing.
 */
public class CallStats {
}
