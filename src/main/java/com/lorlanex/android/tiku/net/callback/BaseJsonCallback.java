/*
 * Reads the JSON envelope of a 2xx reply and picks one of three ways to deliver it. With
 * isCustomParse, the result goes to postResult. With handleRawData, it goes to postRawData.
 * Otherwise Gson reads it into getDataType() and it goes to onSuccess. Subclasses choose the route
 * and the delivery thread by overriding the post* hooks. Parsing and the chosen hook run inside
 * one try, so an exception thrown by any of them ends up in onResponseFailure with code -1 and the
 * raw body.
 */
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

    /**
     * Field names map to snake_case keys, so a field userName is read from the key "user_name".
     */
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
            // The text from HttpUtils.extractJson must be a JSON object. An array or a bare value
            // makes the cast throw ClassCastException, which the catch below turns into a failure.
            JSONObject object = (JSONObject) parseJson(HttpUtils.extractJson(body));
            JSONObject status = object.optJSONObject(getStatusKey());
            // A missing status object or code gives -1, which differs from the default success
            // code 0, so such replies are treated as failures.
            int code = status == null ? -1 : status.optInt("code", -1);
            if (code != getSuccessCode()) {
                // Without a status object, the whole body stands in for the message.
                onResponseFailure(response, code, status == null ? body : status.optString("msg"));
                return;
            }
            // A JSON null for the data is mapped to Java null, so the branches below test only one
            // kind of empty.
            Object data = keepFullData() ? object : object.opt(getDataKey());
            if (data == JSONObject.NULL) {
                data = null;
            }
            if (isCustomParse()) {
                // Data is passed when present. When it is missing, postResult gets null if
                // isNullDataFail is true (the default), else the whole envelope object.
                postResult(data != null ? data : isNullDataFail() ? null : object);
                return;
            }
            if (handleRawData()) {
                postRawData(data);
                return;
            }
            Type type = getDataType();
            // Gson gets the data's JSON text. Missing data or a null type gives onSuccess(null)
            // rather than a failure.
            onSuccess(data == null || type == null ? null : provideGson().fromJson(data.toString(), type));
        } catch (IOException | JSONException | RuntimeException e) {
            // Covers a body that can't be read, JSON that can't be parsed, a failed cast, Gson
            // errors and runtime errors thrown by the delivery hooks. body is still null if
            // reading it failed.
            onResponseFailure(response, -1, body);
        }
    }

    /** The key of the answer's status ({"code": .., "msg": ..}). */
    protected String getStatusKey() {
        return "status";
    }

    /** The key of the answer's data. */
    protected String getDataKey() {
        return "data";
    }

    /** The status code that means success. */
    protected int getSuccessCode() {
        return 0;
    }

    /** The Gson that reads the data into getDataType(). */
    protected Gson provideGson() {
        return GSON;
    }

    /**
     * True to read the answer in onResult: it gets the data as it stands, or, where there is none,
     * null (or the whole answer when isNullDataFail is false).
     */
    protected boolean isCustomParse() {
        return false;
    }

    protected boolean isNullDataFail() {
        return true;
    }

    protected void onResult(Object result) {
    }

    /** Hands the answer to onResult, on the thread the subclass chooses. */
    protected void postResult(Object result) {
        onResult(result);
    }

    /** The type that the data is read into. */
    protected abstract Type getDataType();

    /** True to be handed the whole answer rather than its data. */
    protected boolean keepFullData() {
        return false;
    }

    /** True to take the data as it stands, through onRawData. */
    protected boolean handleRawData() {
        return false;
    }

    protected void onRawData(Object data) {
        // Raw data goes straight to postSuccess, never through postSuccessAndKeep.
        postSuccess(data);
    }

    /** Hands the raw data to onRawData, on the thread the subclass chooses. */
    protected void postRawData(Object data) {
        onRawData(data);
    }

    protected void onSuccess(Object data) {
        // postSuccess runs only when postSuccessAndKeep returns false, so the data is never
        // delivered twice.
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
