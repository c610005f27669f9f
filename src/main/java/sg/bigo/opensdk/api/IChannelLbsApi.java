/*
 * Sends channel-related Lbs requests, each answering through a CommonLbsCallback typed to that
 * request's response class. clearCallbacks is the one call with no reply.
 */
package sg.bigo.opensdk.api;

import java.util.List;

import sg.lorlelia.common.annotation.NonNull;
import sg.bigo.opensdk.api.impl.callback.CommonLbsCallback;

import avsdk.internal.core.net.lbs.LbsProxyResponse;
import avsdk.internal.core.net.lbs.JoinChannelResponse;
import avsdk.internal.core.net.lbs.PkChannelResponse;
import avsdk.internal.core.net.lbs.PriorityUidResponse;
import avsdk.internal.core.net.lbs.status.LbsStatusResponse;

public interface IChannelLbsApi {
    void clearCallbacks();

    void requestLbsProxy(long appid, long sid, @NonNull CommonLbsCallback<LbsProxyResponse> callback);

    void joinChannel(String userAccount, long uid, String streamUrl, boolean needsServiceDetail, @NonNull CommonLbsCallback<JoinChannelResponse> callback);

    void setPriorityUids(String userAccount, String serviceDetail, long channelId, @NonNull List<Long> uids, CommonLbsCallback<PriorityUidResponse> callback);

    void joinPkChannel(String userAccount, String serviceDetail, long my_uid, @NonNull CommonLbsCallback<PkChannelResponse> callback);

    /**
     * Both status queries take their ids as a single String and reply with the same
     * LbsStatusResponse type.
     */
    void queryChannelStatus(String sids, @NonNull CommonLbsCallback<LbsStatusResponse> callback);

    void queryUserStatus(String uids, @NonNull CommonLbsCallback<LbsStatusResponse> callback);
}
