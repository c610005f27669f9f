/*
 * Maps integer delivery-status codes from message JSON to enum constants through a table filled at
 * class load; fromCode returns null for any code outside 0–2, such as 5.
 */
package com.zaltenex.im.message;

import java.util.HashMap;
import java.util.Map;

public enum MessageStatus {
    SENDING(0x0), SEND_FAIL(0x1), SEND_SUCCESS(0x2);

    private final static Map<Integer, MessageStatus> byCode = new HashMap<>();
    static {
        for (MessageStatus status : values()) {
            byCode.put(status.code, status);
        }
    }
    public static MessageStatus fromCode(int code) {
        return byCode.get(code);
    }

    public final int code;

    MessageStatus(int code) {
        this.code = code;
    }
}
