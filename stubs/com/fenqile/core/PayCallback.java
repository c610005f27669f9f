package com.fenqile.core;

/** Stand-in for the FenQiLe pay SDK's callback. */
public interface PayCallback {
    void onOpenSuccess();

    void onPayResult(PayResult result);
}
