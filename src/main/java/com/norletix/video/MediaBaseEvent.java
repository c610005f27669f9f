/*
 * Adds typed readers over HPMarshaller's pop methods. popString32 decodes a length-prefixed block
 * as UTF-8, and popMap reads a count and then alternating keys and values, with popValue picking
 * each reader from the requested class.
 */
package com.norletix.video;

import com.bratevik.base.HPMarshaller;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event of the media SDK, read from its bytes; each event sets its eventType.
 */
public class MediaBaseEvent extends HPMarshaller {
    public int eventType;

    /** A string behind a 4-byte length. */
    public String popString32() {
        return new String(popBytes32(), StandardCharsets.UTF_8);
    }

    /** A 4-byte count, then that many keys and values of the given types (Integer, Byte, Short, Long or String). */
    public <K, V> Map<K, V> popMap(Class<K> keyType, Class<V> valueType) {
        // LinkedHashMap keeps the order in which entries were read; a repeated key keeps its first
        // position but takes the later value.
        Map<K, V> map = new LinkedHashMap<K, V>();
        // A zero or negative count yields an empty map.
        int count = popInt();
        for (int i = 0; i < count; i++) {
            K key = popValue(keyType);
            map.put(key, popValue(valueType));
        }
        return map;
    }

    private <T> T popValue(Class<T> type) {
        Object value;
        if (type == Byte.class) {
            value = popByte();
        } else if (type == Short.class) {
            value = popShort();
        } else if (type == Long.class) {
            value = popInt64();
        } else if (type == String.class) {
            value = popString16UTF8();
        } else {
            // Integer and any unlisted class land here; for an unlisted class, type.cast then
            // throws ClassCastException.
            value = popInt();
        }
        return type.cast(value);
    }
}
