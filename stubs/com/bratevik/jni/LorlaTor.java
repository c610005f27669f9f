package com.bratevik.jni;

import com.bratevik.base.IYYAPICallback;

/**
 * Stand-in for the native signalling SDK (libLorlaTor): no native library is served, so there is
 * no server link. It starts, takes requests without sending them anywhere, and holds no channel
 * data, so queries and table reads find nothing.
 */
public class LorlaTor {
    private final IYYAPICallback mCallback;
    private boolean mInit;

    public LorlaTor(IYYAPICallback callback) {
        mCallback = callback;
    }

    public void init() {
        mInit = true;
    }

    public boolean isInit() {
        return mInit;
    }

    public static void DeInitSDK() {
    }

    public static int getLocalSockPort() {
        return 0;
    }

    /** Accepted (0); nothing goes out. */
    public static int sendRequest(int modType, int reqType, byte[] data) {
        return 0;
    }

    public static byte[] queryInfo(int modType, int queryType, int channelId) {
        return null;
    }

    /** Empty: no such row. */
    public static byte[] getRow(int dbId, int tableId, int row) {
        return new byte[0];
    }

    /** Empty: no rows. */
    public static byte[] getAllRows(int dbId, int tableId) {
        return new byte[0];
    }
}
