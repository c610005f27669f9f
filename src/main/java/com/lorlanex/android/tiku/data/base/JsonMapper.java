/*
 * Uses one shared, default Gson in both directions, so no custom adapters or naming rules apply.
 */
package com.lorlanex.android.tiku.data.base;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorlanex.android.tiku.exception.JsonException;

/**
 * Turns objects into JSON text and back, with Gson.
 */
public class JsonMapper implements java.io.Serializable {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonObject(String json, Class<T> clazz) throws JsonException {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            // Gson's parse failures come back as the checked JsonException, so callers have to
            // handle them.
            throw new JsonException(e);
        }
    }

    public static String writeValue(Object value) {
        return GSON.toJson(value);
    }
}
