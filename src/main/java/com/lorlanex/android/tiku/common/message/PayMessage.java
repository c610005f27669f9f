/*
 * Payment events on the bus. The Type says whether a payment (plain or WX) succeeded or failed, or
 * that permissions were refreshed after one; put returns PayMessage so calls chain.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * The outcome of a payment, and the refresh of the user's permissions after it.
 */
public class PayMessage extends BaseMessage {

    public enum Type {
        PAY_SUCCESS,
        PAY_FAIL,
        WX_PAY_SUCCESS,
        WX_PAY_FAIL,
        PAY_SUCCESS_PERMISSION_UPDATE_DONE
    }

    public final Type type;

    public PayMessage(Type type) {
        this.type = type;
    }

    @Override
    public PayMessage put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
