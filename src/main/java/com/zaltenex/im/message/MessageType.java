/*
 * Maps the integer routing type of a message to enum constants. The codes jump from 2 to 10, so
 * fromCode(5) finds nothing and returns null, as does any other unlisted code.
 */
package com.zaltenex.im.message;

import java.util.HashMap;
import java.util.Map;

public enum MessageType {
    UNKNOWN(0x0), P2P(0x1), GROUP(0x2), CUSTOMER_SERVICE(0xA), SYSTEM(0xB), ROOM(0xC);

    private final static Map<Integer, MessageType> byCode = new HashMap<>();
    static {
        for (MessageType type : values()) {
            byCode.put(type.code, type);
        }
    }
    public static MessageType fromCode(int code) {
        return byCode.get(code);
    }

    public final int code;

    MessageType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
