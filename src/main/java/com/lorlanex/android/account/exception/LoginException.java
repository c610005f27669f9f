/*
 * Checked exception for a failed login that carries the response code and its message. The
 * three-argument constructor alone also sets a MsgInfo; otherwise getMsgInfo returns null.
 */
package com.lorlanex.android.account.exception;

import com.lorlanex.android.account.entity.MsgInfo;

/**
 * 登录失败后返回的异常，带有响应的code
 */
public class LoginException extends Exception {
    private int code;
    private String message;
    private MsgInfo msgInfo;
    public LoginException(int code, String message) {
        super(code + "-" + message);
        this.code = code;
        this.message = message;
    }

    public LoginException(int code, String message, MsgInfo msgInfo) {
        this(code, message);
        this.msgInfo = msgInfo;
    }

    public MsgInfo getMsgInfo() {
        return msgInfo;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the raw message. For example, code 401 with "expired" gives "expired", not the
     * "401-expired" text passed to super.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
