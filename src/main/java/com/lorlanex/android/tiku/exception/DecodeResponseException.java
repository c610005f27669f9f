/*
 * Narrows ApiException so callers can catch response decoding failures apart; both constructors
 * forward unchanged.
 */
package com.lorlanex.android.tiku.exception;

/**
 * 响应解析失败导致的异常
 */
public class DecodeResponseException extends ApiException {

    public DecodeResponseException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public DecodeResponseException(Throwable cause) {
        super(cause);
    }
}
