/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class. The class and its get(String) method are looked up once, when this class is initialised.
 * If either lookup fails, the method stays null and getProperty just returns the caller's default.
 */
package com.zaltenex.edu.module.floatwindow;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class SystemProperties {

    private static final Method getMethod = findGetMethod(loadSystemClass("android.os.SystemProperties"));

    /**
     * Tries Class.forName, then the system class loader. It returns null when both fail, which
     * findGetMethod turns into a null method.
     */
    private static Class<?> loadSystemClass(String classString) {
        Class<?> systemClass = null;
        try {
            systemClass = Class.forName(classString);

            if (systemClass == null) {
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException e1) {
            // 使用系统的类加载器
            try {
                ClassLoader classLoader = ClassLoader.getSystemClassLoader();
                systemClass = classLoader.loadClass(classString);
            } catch (ClassNotFoundException e2) {
                Log.v("SystemProperties", e2.getMessage());
            }
        }
        return systemClass;
    }

    /**
     * 使用反射反问隐藏方法
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public static String getProperty(String key, String defaultValue) {
        if (getMethod != null) {
            try {
                // get is static, so invoke takes a null receiver. Any reflection failure is logged
                // and falls through to the default.
                String value = (String) getMethod.invoke(null, key);
                return defaultIfNull(nonEmptyOrNull(value), defaultValue);
            } catch (Exception e) {
                Log.v("SystemProperties", "==" + e.getMessage());
            }
        }
        return defaultValue;
    }

    private static String nonEmptyOrNull(String s) {
        String trimStr = trimNullable(s);
        return TextUtils.isEmpty(trimStr) ? null : trimStr;
    }

    private static Method findGetMethod(Class<?> clz) {
        if (clz == null) {
            return null;
        }
        try {
            return clz.getMethod("get", String.class);
        } catch (Exception e) {
            Log.v("SystemProperties", "==" + e.getMessage());
        }
        return null;
    }

    private static String trimNullable(String s) {
        if (s == null) {
            return null;
        }
        return s.trim();
    }

    private static String defaultIfNull(String s, String defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        return s;
    }
}
