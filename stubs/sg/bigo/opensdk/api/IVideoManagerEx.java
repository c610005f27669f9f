package sg.bigo.opensdk.api;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a type the engine's interfaces name; the build calls none of its members.
 */
public interface IVideoManagerEx {
}
