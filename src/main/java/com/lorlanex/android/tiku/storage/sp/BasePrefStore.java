/*
 * Abstract base that reads a JSON-mapped object from SharedPreferences; loadJson uses the file the
 * subclass returns from getPreferences, and loadJsonFrom accepts any other file.
 */
package com.lorlanex.android.tiku.storage.sp;

import android.content.SharedPreferences;

import com.lorlanex.android.tiku.data.base.IJsonable;
import com.lorlanex.android.tiku.data.base.JsonMapper;
import com.lorlanex.android.tiku.exception.JsonException;

/**
 * Shared preference store.
 */

public abstract class BasePrefStore extends BaseStore {

    protected <T extends IJsonable> T loadJson(String key, Class<T> clazz) throws JsonException {
        return loadJsonFrom(getPreferences(), key, clazz);
    }

    protected <T extends IJsonable> T loadJsonFrom(SharedPreferences preferences, String key, Class<T> clazz)
            throws JsonException {
        T data = null;
        // Checking contains first means an absent key returns null without calling JsonMapper.
        if (preferences.contains(key)) {
            data = JsonMapper.parseJsonObject(preferences.getString(key, ""), clazz);
        }
        return data;
    }

    protected abstract SharedPreferences getPreferences();

}
