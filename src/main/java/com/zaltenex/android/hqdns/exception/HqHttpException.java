/*
 * Keeps the status code beside the message, which goes to Exception's message; getCode returns the
 * code unchanged.
 */
package com.zaltenex.android.hqdns.exception;

/**
 * An HTTP answer outside 2xx: its status code and message.
 */
public class HqHttpException extends Exception {
    private final int code;

    public HqHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
