/*
 * Maps the integer content-type codes read from the msgAddType field to enum constants through a
 * table built at class load; fromCode returns null for codes outside 0–2.
 */
package com.zaltenex.im.content;

import java.util.HashMap;
import java.util.Map;

public enum ContentType {
    DEFAULT(0x0), TEXT(0x1), IMAGE(0x2);

    private final static Map<Integer, ContentType> byCode = new HashMap<>();
    static {
        for (ContentType type : values()) {
            byCode.put(type.code, type);
        }
    }
    public static ContentType fromCode(int code) {
        return byCode.get(code);
    }

    private final int code;

    private ContentType(int code) {
        this.code = code;
    }
}
