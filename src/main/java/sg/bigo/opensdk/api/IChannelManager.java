/*
 * Manages the channel session on top of IChannelPrivacyCtrl: setup and teardown, mode and profile,
 * and joining by uid, by user account or into a PK channel. It also covers priority uids, user
 * queries, transcoding and state lookups.
 */
package sg.bigo.opensdk.api;

import java.util.List;

import sg.lorlelia.common.annotation.NonNull;
import sg.bigo.opensdk.api.callback.JoinChannelCallback;
import sg.bigo.opensdk.api.callback.OnChannelUsersCallback;
import sg.bigo.opensdk.api.callback.OnSetPriorityUidListCallback;
import sg.bigo.opensdk.api.struct.LiveTranscoding;

public interface IChannelManager extends IChannelPrivacyCtrl {
    void initChannel();

    void resetChannel();

    void clearChannel();

    void leaveChannel();

    void setChannelMode(int mode);

    void setChannelEnabled(String channelName, boolean enable, int timeout);

    void setChannelProfile(int profile);

    void updateChannelInfo(String channelName, String token, String streaming_url);

    /**
     * The three join forms (by uid here, by user account, and into a PK channel) all report
     * through a JoinChannelCallback that must be non-null.
     */
    void joinChannel(String token, String channelName, long uid, String info, @NonNull JoinChannelCallback callback);

    void setChannelPriorityUids(String token, String channelName, long channelId, List<Long> priority, @NonNull OnSetPriorityUidListCallback callback);

    void queryChannelUsers(int result, @NonNull OnChannelUsersCallback callback);

    int setLiveTranscoding(LiveTranscoding transcoding);

    /**
     * Channel code and info are looked up by channel name and returned as int.
     */
    int getChannelCode(String channelName);

    int getChannelInfo(String channelName);

    int getChannelState();

    void joinChannelWithUserAccount(String token, String channelName, String userAccount, String info, @NonNull JoinChannelCallback callback);

    void joinPKChannel(String token, String channelName, String optionalInfo, long pkId, @NonNull JoinChannelCallback callback);
}
