/*
 * A result value carrying a numeric code and a message, created only through the static factories.
 * ofFailed accepts any code, such as the constants below. ofOk always uses code 0, the value of
 * SUCCEED, with the message "ok" unless one is given. The RPC classes build their failures with
 * it, and RPCPullResultAck sends its code and message to the server.
 */
package com.yy.spidercrab.model;

public final class SCError {

    public static final int SUCCEED = 0;

    public static final int PARAM_INVALID = 1000;

    public static final int USER_NOT_EXIST = 1002;

    public static final int FILE_IPERATIONG_ERROR = 1010;

    public static final int CREATE_DIR_FAILED = 1011;

    public static final int CLEAR_DIR_FAILED = 1012;

    public static final int RPC_FAILED = 2000;

    public static final int GET_OSS_TOKEN_FAILED = 2010;

    public static final int GET_OSS_TOKEN_TIMEOUT = 2012;

    public static final int OSS_TOKEN_OBJECT_KEY_INVALID = 2013;

    public static final int OSS_TOKEN_INFO_INVALID = 2014;

    public static final int UPLOAD_TASK_URL_ALREADY_EXIST = 2015;

    public static final int UPLOAD_TASK_IS_DOING = 2016;

    public static final int UPLOAD_FAILED = 2030;

    public static final int QUERY_TASK_STATE_FAILED = 2040;

    public static final int NETWORK_DISCONNECTED = 2050;

    public static final int FILE_COMPRESSING_FAILED = 2020;
    public static final int FILE_NOT_EXIST = 2021;
    public static final int FILE_NAME_INVALID = 2022;

    /**
     * 日志zip压缩未成功
     */
    public static final int ZIP_FILE_FAILED = 2024;

    /**
     * 日志zip文件不存在
     */
    public static final int ZIP_FILE_INVALID = 2023;

    private int code;

    private String msg;

    private SCError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * No validation is done, so ofFailed(0, msg) produces a value whose code equals SUCCEED.
     */
    public static SCError ofFailed(int code, String msg) {
        return new SCError(code, msg);
    }

    public static SCError ofOk() {
        return ofOk("ok");
    }

    public static SCError ofOk(String msg) {
        // Uses the literal 0, so getCode() == SUCCEED holds for every ofOk result.
        return new SCError(0, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only the message can change after creation. Changing it on an instance that has already been
     * passed on changes what every holder sees.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "SCError{" +
                "code=" + code +
                ", msg=" + msg +
                '}';
    }
}
