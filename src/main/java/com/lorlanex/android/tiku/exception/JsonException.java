/*
 * Narrows DecodeResponseException further; it adds no state and both constructors forward message
 * and cause unchanged.
 */
package com.lorlanex.android.tiku.exception;

/**
 * 因json解析导致的异常
 */
public class JsonException extends DecodeResponseException {

    public JsonException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
