package avsdk.internal.core;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the engine's switches.
 */
public class SdkFlags {
    public static boolean preloadEnabled;
}
