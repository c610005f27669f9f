/*
 * Saves one preference value by key, with an overload for each value type. ServiceFactory resolves
 * it under the key "app", the same key as IAppService.
 */
package com.lorlanex.android.service;

import android.content.Context;

public interface IPrefService {
    void savePref(Context context, String key, String value);
    void savePref(Context context, String key, float value);
    void savePref(Context context, String key, long value);
    void savePref(Context context, String key, int value);
    void savePref(Context context, String key, double value);
}
