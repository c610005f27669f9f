/*
 * Carries the server's reply to a real-name submission or bank card change; isSuccessful treats
 * code 0 as done and any other code as refused, with msg giving the text.
 */
package com.lorlanex.android.distribution.data.bean;

import java.io.Serializable;

/**
 * The answer to a real-name apply or a bank card change: a code, 0 when it went through, and the
 * message that tells why not.
 */
public class DistributionRealApplyBean implements Serializable {
    private int code;
    private String msg;

    public boolean isSuccessful() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
