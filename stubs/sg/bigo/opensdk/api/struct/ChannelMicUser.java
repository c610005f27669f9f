package sg.bigo.opensdk.api.struct;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): a user on a mic seat of the channel.
 */
public class ChannelMicUser {
    public long uid;
    public long sid;
    public long timestamp;

    public ChannelMicUser(long uid, long sid, long timestamp) {
        this.uid = uid;
        this.sid = sid;
        this.timestamp = timestamp;
    }
}
