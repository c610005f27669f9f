package com.fenqile.core;

/** Stand-in for the FenQiLe pay SDK's result: 0 paid, -1 failed, any other code cancelled. */
public class PayResult {
    private final int code;

    public PayResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
