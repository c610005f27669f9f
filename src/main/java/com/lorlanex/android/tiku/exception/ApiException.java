/*
 * Marks IOExceptions raised by the API layer; both constructors hand message and cause straight to
 * BaseIOException.
 */
package com.lorlanex.android.tiku.exception;

public class ApiException extends BaseIOException {

    public ApiException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
