package sg.bigo.opensdk.api.impl.callback;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the LBS answer callback type the channel interface names.
 */
public class CommonLbsCallback<T> {
}
