/*
 * Checked exception holding a numeric code and a message; the detail text handed to Exception
 * reads like "3-denied", yet getMessage is overridden to return only "denied".
 */
package com.velrono.data.server.exception;

public class LoginException extends Exception {
    private int code;
    private String message;

    public LoginException(int code, String message) {
        super(code + "-" + message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
