package avsdk.internal.core.config;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a config holder type the engine's interfaces name; it holds nothing.
 */
public class AppConfigHolder {
}
