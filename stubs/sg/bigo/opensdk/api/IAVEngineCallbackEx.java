package sg.bigo.opensdk.api;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the engine's own side of its
 * events, which its callback wrapper takes.
 */
public abstract class IAVEngineCallbackEx extends IAVEngineCallback {
}
