package avsdk.internal.core.config;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the engine's network config: the uid it joined under.
 */
public class EngineConfig {
    public long uid;
}
