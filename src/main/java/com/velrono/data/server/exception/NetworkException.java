/*
 * Checked exception with message "code/text", e.g. "0/x" from the one-argument constructor.
 */
package com.velrono.data.server.exception;

public class NetworkException extends Exception {
    public NetworkException(int code, String message) {
        super(code + "/" + message);
    }
    
    public NetworkException(String message) {
        this(0, message);
    }
}
