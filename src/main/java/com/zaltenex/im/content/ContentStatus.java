/*
 * Maps the integer load-status codes in server JSON to enum constants through a table filled once
 * when the class loads; fromCode returns null for an unlisted code such as 3.
 */
package com.zaltenex.im.content;

import java.util.HashMap;
import java.util.Map;

public enum ContentStatus {
    LOADING(0x0), LOAD_FAIL(0x1), LOAD_SUCCESS(0x2);

    private final static Map<Integer, ContentStatus> byCode = new HashMap<>();
    static {
        for (ContentStatus type : values()) {
            byCode.put(type.code, type);
        }
    }
    public static ContentStatus fromCode(int code) {
        return byCode.get(code);
    }

    public final int code;

    private ContentStatus(int code) {
        this.code = code;
    }
}
