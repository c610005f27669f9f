/*
 * Maps presence codes from the user status field to enum constants through a table filled at class
 * load; the codes start at 1, so fromCode(0) returns null.
 */
package com.zaltenex.im.user;

import java.util.HashMap;
import java.util.Map;

public enum UserState {
    ONLINE(0x1), INVISIBLE(0x2), LEAVE(0x3), OFFLINE(0x4);

    private final static Map<Integer, UserState> byCode = new HashMap<>();
    static {
        for (UserState state : values()) {
            byCode.put(state.code, state);
        }
    }
    public static UserState fromCode(int code) {
        return byCode.get(code);
    }


    public final int code;

    private UserState(int code) {
        this.code = code;
    }
}
