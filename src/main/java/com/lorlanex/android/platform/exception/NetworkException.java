/*
 * Checked network exception; only the message is kept, and the code argument is dropped.
 */
package com.lorlanex.android.platform.exception;

/**
 * 应用程序自定义网络异常
 *
 */
public class NetworkException extends Exception {

    public NetworkException(int code, String msg) {
        super(msg);
    }
}
