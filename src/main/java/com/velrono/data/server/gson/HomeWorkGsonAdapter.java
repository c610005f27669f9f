/*
 * Deserializes Homework JSON in two passes. It first tries a plain Gson, and if that throws
 * JsonParseException, it parses again as CSProEvaluateHomeWorkBean with a Gson that applies the
 * Exclude strategy to both directions. Both Gson instances and the strategy are created lazily on
 * first need and kept in fields for later calls.
 */
package com.velrono.data.server.gson;

import com.velrono.data.server.cspro.entity.CSProEvaluateHomeWorkBean;
import com.velrono.data.server.entity.Homework;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.yy.android.educommon.log.YLog;

import java.lang.reflect.Type;

public class HomeWorkGsonAdapter implements JsonDeserializer<Homework> {
    Gson plainGson;
    Exclude exclusionStrategy;
    Gson exclusionGson;

    @Override
    public Homework deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (plainGson == null) {
            plainGson = new Gson();
        }
        Homework homewrok;
        try {
            // A separate Gson is used instead of the context, so parsing Homework here does not
            // route back into this adapter.
            homewrok = plainGson.fromJson(json, Homework.class);
        } catch (JsonParseException e) {
            if (exclusionStrategy == null) {
                exclusionStrategy = new Exclude();
            }
            if (exclusionGson == null) {
                exclusionGson = new GsonBuilder()
                        .addSerializationExclusionStrategy(exclusionStrategy)
                        .addDeserializationExclusionStrategy(exclusionStrategy)
                        .create();
            }
            // The fallback bean is returned as the Homework result. A failure in this second parse
            // is not caught and reaches the caller.
            homewrok = exclusionGson.fromJson(json, CSProEvaluateHomeWorkBean.class);
            YLog.error(this, " HomeWorkGsonAdapter deserialize ", e);
        }
        return homewrok;
    }

}
