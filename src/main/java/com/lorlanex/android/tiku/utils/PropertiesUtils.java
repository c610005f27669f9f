/*
 * Caches each assets properties file in one process-wide map keyed by file name, and loads a file
 * on its first request. getPrefix gives the flavor prefix for looking up this build's keys in a
 * file that holds values for several flavors.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;

import com.lorlanex.android.tiku.BuildConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads .properties files from the app's assets, once each; a file that is missing reads as empty.
 */
public class PropertiesUtils {

    /** The key of the values that hold when no other key of a file gives one. */
    public static final String DEFAULT_CONFIG = "default";

    private static final PropertiesUtils INSTANCE = new PropertiesUtils();

    /**
     * Guarded by the synchronized getProperties. A file that failed to load stays cached as empty,
     * so it is not read again.
     */
    private final Map<String, Properties> loaded = new HashMap<>();

    public static PropertiesUtils getInstance() {
        return INSTANCE;
    }

    public synchronized Properties getProperties(Context context, String fileName) {
        Properties properties = loaded.get(fileName);
        if (properties == null) {
            properties = new Properties();
            // try-with-resources closes the asset stream even when load throws.
            try (InputStream in = context.getAssets().open(fileName)) {
                properties.load(in);
            } catch (IOException e) {
                LogUtils.w(this, "no properties " + fileName);
            }
            loaded.put(fileName, properties);
        }
        return properties;
    }

    /**
     * The prefix of this build's keys in a properties file shared by the app's flavors.
     */
    public String getPrefix() {
        // A flavor named "exam" gives "exam.", so a key "host" is looked up as "exam.host".
        return BuildConfig.PRODUCT_FLAVOR + ".";
    }
}
