/*
 * Typed read and write helpers over the "QuestionBank" preference file, which getQuestionBankPrefs
 * opens through a caller's Context and getDefaultPrefs opens through the application, so values
 * written through either are visible to both. putValue and getValue choose the typed
 * SharedPreferences call from the runtime class of the value or default. Every write goes through
 * SharedPreferencesCompat, which applies asynchronously and falls back to a blocking commit. A
 * null Context makes reads return the default and writes do nothing.
 */
package com.lorlanex.android.tiku.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlanex.android.tiku.common.base.AbsApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtils {


    /**
     * 获取配置文件
     */
    public static SharedPreferences getQuestionBankPrefs(Context context) {
        return context.getSharedPreferences("QuestionBank", Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = getQuestionBankPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Other types, such as a Double, are saved as their toString() text, and a null value
        // reaches that last branch and throws NullPointerException.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        SharedPreferencesCompat.applyEditor(editor);
    }

    public static SharedPreferences getDefaultPrefs() {
        return AbsApp.getApp().getSharedPreferences(
                "QuestionBank", Context.MODE_PRIVATE);
    }

    public static Object getValue(Context context, String key, Object value) {
        if (context == null) {
            return value;
        }
        SharedPreferences preferences = getQuestionBankPrefs(context);
        // The default's class picks the getter, so it must match the stored type: a key saved as a
        // Long but read with an Integer default such as 0 makes SharedPreferences throw
        // ClassCastException, while a null or other-typed default is returned as is.
        if (value instanceof String) {
            return preferences.getString(key, (String) value);
        } else if (value instanceof Integer) {
            return preferences.getInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            return preferences.getFloat(key, (Float) value);
        } else if (value instanceof Long) {
            return preferences.getLong(key, (Long) value);
        }

        return value;
    }

    public static long getLongValue(Context context, String key, long value) {
        if (context == null) {
            return value;
        }
        // Taking a primitive long keeps the read on getLong even when callers pass a plain 0.
        return getQuestionBankPrefs(context).getLong(key, value);
    }

    /**
     * 移除key
     */
    public static void removeValue(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getQuestionBankPrefs(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        SharedPreferencesCompat.applyEditor(edit);
    }

    private static class SharedPreferencesCompat {
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Invokes apply when the reflective lookup found it and the call did not throw; otherwise
         * commit writes synchronously.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }


}
