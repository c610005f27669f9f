/*
 * Generic response envelope: a status read from the JSON key status plus a typed payload, with
 * helpers that turn the status into text, a code or an HqException.
 */
package com.velrono.data.server.cspro.entity;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.exception.HqException;

public class CSProBaseResponse<T> {
    @SerializedName("status")
    public CSProStatus mStatus;

    private T data;

    public T getData() {
        return data;
    }

    public HqException getHqException() {
        return new HqException(getStatusCode(),getMessage());
    }

    /**
     * With msg "timeout" and code 5 this gives "timeout(5)"; a null status gives the fixed
     * fallback text.
     */
    public String getMessage() {
        if (mStatus != null) {
            return mStatus.msg + "(" + mStatus.code + ")";
        }
        return "unknown error!";
    }

    public String getMessageWithoutCode(){
        return mStatus != null ? mStatus.msg : "unknown error!";
    }

    public int getStatusCode(){
        return mStatus != null ? mStatus.code : 0;
    }

    /**
     * A null status reads as code 0 from getStatusCode, yet it does not count as successful here.
     */
    public boolean isSuccessful() {
        return mStatus != null && mStatus.code == 0;
    }

    public void setData(T data) {
        this.data = data;
    }
}
