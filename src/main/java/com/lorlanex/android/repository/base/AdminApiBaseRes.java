/*
 * Base response with an int code and message; isSuccessful compares code with ApiResponseCode.OK,
 * and getMessage appends the code, e.g. "fail[401]".
 */
package com.lorlanex.android.repository.base;

public class AdminApiBaseRes {
    protected int code;
    protected String message;

    /**
     * 获取api返回的消息带上code的message
     */
    public String getMessage() {
        return message + "[" + code + "]";
    }

    public boolean isSuccessful() {
        return code == ApiResponseCode.OK;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
