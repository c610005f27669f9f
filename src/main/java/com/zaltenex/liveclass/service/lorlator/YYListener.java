/*
 * Callback contract with five events: login result, being kicked (with a canForceJoin flag),
 * service data tagged by type, being dragged with a subSid, and the channel join result.
 */
package com.zaltenex.liveclass.service.lorlator;

public interface YYListener {
    void onLoginResult(boolean success, int resCode, int udbRes, String message);
    void onKicked(int code, String message, boolean canForceJoin);

    void onServiceData(int svcType, byte[] data);
    void onDragged(long subSid);

    void onJoinChannelResult(boolean success, int errId, String message);
}
