/*
 * Maps sender role codes from the roleType JSON field to enum constants through a table built at
 * class load; fromCode returns null for any code that is not one of the four listed values.
 */
package com.zaltenex.im.user;

import java.util.HashMap;
import java.util.Map;

public enum RoleType {
    STUDENT(0x19), TEACHER(0x96), MANAGER(0xC8), MASTER(0xFF);

    private final static Map<Integer, RoleType> byCode = new HashMap<>();
    static {
        for (RoleType type : values()) {
            byCode.put(type.code, type);
        }
    }

    public final int code;

    private RoleType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static RoleType fromCode(int code) {
        return byCode.get(code);
    }
}
