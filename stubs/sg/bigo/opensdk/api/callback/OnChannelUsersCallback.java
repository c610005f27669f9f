package sg.bigo.opensdk.api.callback;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a callback type the engine's interfaces name; the build calls none of its members.
 */
public interface OnChannelUsersCallback {
}
