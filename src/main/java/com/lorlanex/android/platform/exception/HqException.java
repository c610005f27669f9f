/*
 * Checked exception with an integer code; the two-argument form builds the message as code:text,
 * e.g. 7 and "timeout" give "7:timeout".
 */
package com.lorlanex.android.platform.exception;

/**
 * 应用程序自定义异常
 */
public class HqException extends Exception {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public HqException(int errorCode, String msg) {
        super(errorCode + ":" + msg);
        this.code = errorCode;
        this.message = msg;
    }

    public HqException(String msg) {
        super(msg);
    }

}
