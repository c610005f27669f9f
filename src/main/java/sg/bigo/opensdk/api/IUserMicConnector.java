/*
 * Tracks users on the mic for a channel: names by uid, the local role, the remote uid set, and
 * per-user status and membership updates.
 */
package sg.bigo.opensdk.api;

import java.util.Map;

import sg.bigo.opensdk.api.struct.ChannelMicUser;

import avsdk.internal.core.net.lbs.MicUserStatus;

public interface IUserMicConnector {
    /**
     * Status codes run 0 to 2 and role codes 0 to 3, with 0 meaning idle or none.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_PENDING = 2;
    public static final int ROLE_NONE = 0;
    public static final int ROLE_AUDIENCE = 1;
    public static final int ROLE_SPEAKER = 2;
    public static final int ROLE_HOST = 3;

    String getMicUserName(long uid);

    void setMicRole(int role);

    void setRemoteUids(long[] uids, int count);

    void updateMicUserStatus(String channelName, long sid, long uid, Map<Short, MicUserStatus> statusMap);

    /**
     * The full update adds a seq and a timestamp to the fields updateMicUsersBasic takes.
     */
    void updateMicUsers(int version, long sid, long ownerUid, long seq, long timestamp, Map<Long, ChannelMicUser> micUsers);

    void updateMicUsersBasic(int version, long sid, long ownerUid, Map<Long, ChannelMicUser> micUsers);
}
