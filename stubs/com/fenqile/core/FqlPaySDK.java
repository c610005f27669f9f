package com.fenqile.core;

/**
 * Stand-in for the FenQiLe pay SDK (a vendor billing service that no registry serves).
 * It takes no payment: every request answers unpaid (code 1, cancelled), unless a test's
 * own call to {@link #setNextResultCode} sets another answer.
 */
public final class FqlPaySDK {
    private static int nextResultCode = 1;
    private static PayRequest lastRequest;

    private FqlPaySDK() {
    }

    public static void doFqlPay(PayRequest request, PayCallback callback) {
        lastRequest = request;
        callback.onOpenSuccess();
        callback.onPayResult(new PayResult(nextResultCode));
    }

    /** For tests: the code that the next requests answer (0 paid, -1 failed, other cancelled). */
    public static void setNextResultCode(int code) {
        nextResultCode = code;
    }

    public static PayRequest getLastRequest() {
        return lastRequest;
    }
}
