/*
 * Implements every YYListener callback with an empty body, so a subclass can override only the
 * events it cares about and the rest are ignored. An instance used directly reacts to nothing.
 */
package com.zaltenex.liveclass.service.lorlator;

public class YYListenerImpl implements YYListener {
    @Override
    public void onLoginResult(boolean success, int resCode, int udbRes, String message) {
    }

    @Override
    public void onKicked(int code, String message, boolean canForceJoin) {
    }

    @Override
    public void onServiceData(int svcType, byte[] data) {
    }

    @Override
    public void onDragged(long subSid) {
    }

    @Override
    public void onJoinChannelResult(boolean success, int errId, String message) {
    }
}
