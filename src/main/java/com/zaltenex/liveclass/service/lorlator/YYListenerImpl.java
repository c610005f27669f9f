package com.zaltenex.liveclass.service.lorlator;

/**
 * Every method is empty. Extend it and override only the callbacks that are needed.
 */
public class YYListenerImpl implements YYListener {
    @Override
    public void onDetailedStatus(boolean success, int biz, int action, String desc) {
    }

    @Override
    public void onStringStatus(int code, String state, boolean joinChannel) {
    }

    @Override
    public void onBytesData(int type, byte[] data) {
    }

    @Override
    public void onLongValue(long value) {
    }

    @Override
    public void onFlaggedStatus(boolean flag, int code4Error, String message) {
    }
}
