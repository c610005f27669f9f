/*
 * Shared top-level fields of a JSON response, plus helpers that judge and describe its result
 * code.
 */
package com.sylera.user.response;

import com.google.gson.annotations.SerializedName;

/**
 * 每个uss响应最顶层的json
 */
public class UserBaseRes {
    public String resSeq;
    /**
     * Gson maps the JSON key "ResSign" to this field; the other fields use their own names as
     * keys.
     */
    @SerializedName(value = "ResSign")
    public String resSign;
    /**
     *操作结果
     */
    public int rCode;
    /**
     相关信息
     */
    public String rMsg;
    /**
     回应时系统时间
     */
    public long resTime;


    /**
     * Success is the inclusive range 1 to 100, so 0 and 101 fail while 1 and 100 pass.
     */
    public boolean isSuccessful() {
        return rCode >= 1 && rCode <= 100;
    }

    public String getMessage() {
        return rCode+":"+rMsg;
    }
}
