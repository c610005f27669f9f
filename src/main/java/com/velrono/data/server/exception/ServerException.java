/*
 * Checked exception whose message reads "code: 5 message: x" for code 5.
 */
package com.velrono.data.server.exception;

public class ServerException extends Exception {
    public ServerException(int code, String message) {
        super("code: " + code + " message: " + message);
    }
}
