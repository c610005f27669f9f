// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** A route to open: the context it starts from, its uri, and named fields that travel with it. */
public class UriRequest {
    public static final String FIELD_ERROR_MSG = "com.sankuai.waimai.router.core.error.msg";

    private final Context mContext;
    private final Uri mUri;
    private final Map<String, Object> mFields = new HashMap<>();
    private OnCompleteListener mOnCompleteListener;

    public UriRequest(Context context, Uri uri) {
        mContext = context;
        mUri = uri == null ? Uri.EMPTY : uri;
    }

    public UriRequest(Context context, String uri) {
        this(context, Uri.parse(uri == null ? "" : uri));
    }

    public Context getContext() {
        return mContext;
    }

    public Uri getUri() {
        return mUri;
    }

    public UriRequest putField(String key, Object value) {
        if (value == null) {
            mFields.remove(key);
        } else {
            mFields.put(key, value);
        }
        return this;
    }

    public <T> T getField(Class<T> type, String key, T defaultValue) {
        Object value = mFields.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public String getStringField(String key, String defaultValue) {
        return getField(String.class, key, defaultValue);
    }

    public UriRequest setErrorMessage(String message) {
        return putField(FIELD_ERROR_MSG, message);
    }

    public UriRequest onComplete(OnCompleteListener listener) {
        mOnCompleteListener = listener;
        return this;
    }

    public OnCompleteListener getOnCompleteListener() {
        return mOnCompleteListener;
    }

    public String toFullString() {
        return "UriRequest{uri=" + mUri + ", fields=" + mFields + '}';
    }

    @Override
    public String toString() {
        return mUri.toString();
    }
}
