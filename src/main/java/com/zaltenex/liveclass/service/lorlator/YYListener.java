package com.zaltenex.liveclass.service.lorlator;

/**
 * Callbacks from the YY SDK layer. The parameter names are the only description this type gives.
 */
public interface YYListener {
    void onDetailedStatus(boolean success, int biz, int action, String desc);
    void onStringStatus(int code, String state, boolean joinChannel);

    void onBytesData(int type, byte[] data);
    void onLongValue(long value);

    void onFlaggedStatus(boolean flag, int code4Error, String message);
}
