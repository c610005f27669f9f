package com.lorlanex.android.tiku.net.callback;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlanex.android.tiku.net.HttpUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the server's JSON answer, {"status": {"code": .., "msg": ..}, "data": ..}. A code of 0
 * hands the data on: raw (a JSONObject, JSONArray, String, Boolean or number) to onRawData when
 * handleRawData is true, else read by Gson into getDataType() and passed to onSuccess. Any other
 * code, or a body that cannot be read, goes to onResponseFailure.
 */
public abstract class BaseJsonCallback extends BaseCallback {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** The Gson that reads the data, for subclasses that read parts of a raw answer. */
    protected Gson mGson = GSON;

    /** The JSON value of the text: a JSONObject, JSONArray, String, Boolean, number or null. */
    public static Object parseJson(String json) throws JSONException {
        return new JSONTokener(json).nextValue();
    }

    @Override
    public void onResponseSuccessful(Response response) {
        super.onResponseSuccessful(response);
        String body = null;
        try {
            body = response.body().string();
            JSONObject object = (JSONObject) parseJson(HttpUtils.extractJson(body));
            if (getStatusKey() != null) {
                onRawData(object.opt(getStatusKey()));
                return;
            }
            JSONObject status = object.optJSONObject("status");
            int code = status == null ? -1 : status.optInt("code", -1);
            if (code != 0) {
                onResponseFailure(response, code, status == null ? body : status.optString("msg"));
                return;
            }
            Object data = keepFullData() ? object : object.opt("data");
            if (handleRawData()) {
                onRawData(data == JSONObject.NULL ? null : data);
                return;
            }
            Type type = getDataType();
            onSuccess(data == null || data == JSONObject.NULL || type == null
                    ? null : GSON.fromJson(data.toString(), type));
        } catch (IOException | JSONException | RuntimeException e) {
            onResponseFailure(response, -1, body);
        }
    }

    /** The type that the data is read into. */
    protected abstract Type getDataType();

    /** True to be handed the whole answer rather than its data. */
    protected boolean keepFullData() {
        return false;
    }

    /**
     * The key of a part of the answer to hand, as it stands, to onRawData whatever its code; null
     * (the default) for the usual reading.
     */
    protected String getStatusKey() {
        return null;
    }

    /** True to take the data as it stands, through onRawData. */
    protected boolean handleRawData() {
        return false;
    }

    protected void onRawData(Object data) {
        postSuccess(data);
    }

    protected void onSuccess(Object data) {
        if (!postSuccessAndKeep(data)) {
            postSuccess(data);
        }
    }

    /** Delivers the data, on the thread the subclass chooses. */
    protected abstract void postSuccess(Object data);

    /**
     * Hands the data over for handling first; returns true when that handling keeps the callback
     * and postSuccess is not to follow.
     */
    protected abstract boolean postSuccessAndKeep(Object data);
}
