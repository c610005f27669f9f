/*
 * App IOException base that keeps the cause in its own field, which getCause returns in place of
 * the superclass's cause.
 */
package com.lorlanex.android.tiku.exception;

import java.io.IOException;

public class BaseIOException extends IOException {
    private Throwable cause;

    public BaseIOException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    public BaseIOException(String detailMessage, Throwable cause) {
        this(detailMessage);
        this.cause = cause;
    }

    public BaseIOException(Throwable cause) {
        // The message is "cause=" followed by the cause's toString.
        this("cause=" + cause);
        this.cause = cause;
    }
}
