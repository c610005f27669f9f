package sg.bigo.opensdk.api.callback;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the result of joining a channel.
 */
public interface JoinChannelCallback {
    void onSuccess(sg.bigo.opensdk.api.impl.ChannelInfo channelInfo);

    void onTokenExpired(String token);

    void onFailed(int code);
}
