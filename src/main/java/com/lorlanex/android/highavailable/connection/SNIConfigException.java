/*
 * It is an IOException, so existing connection catch blocks receive it, with the underlying
 * failure kept as its cause.
 */
package com.lorlanex.android.highavailable.connection;

import java.io.IOException;

/**
 * The TLS server name could not be set on a socket to an alternate address.
 */
public class SNIConfigException extends IOException {
    public SNIConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
