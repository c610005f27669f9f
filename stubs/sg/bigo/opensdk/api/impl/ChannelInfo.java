package sg.bigo.opensdk.api.impl;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the channel a join reports,
 * in the order the channel manager builds it (name, session, channel id, time taken, extra info).
 */
public class ChannelInfo {
    public final String channelName;
    public final long sessionId;
    public final long channelId;
    public final int elapsed;
    public final String extraInfo;

    public ChannelInfo(String channelName, long sessionId, long channelId, int elapsed, String extraInfo) {
        this.channelName = channelName;
        this.sessionId = sessionId;
        this.channelId = channelId;
        this.elapsed = elapsed;
        this.extraInfo = extraInfo;
    }
}
