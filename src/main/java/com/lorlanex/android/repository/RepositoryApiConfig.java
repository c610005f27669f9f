/*
 * Holds one process-wide CommonModuleConfig in a static field; getConfig returns null until
 * setConfig has been called.
 */
package com.lorlanex.android.repository;

import com.lorlanex.android.repository.config.CommonModuleConfig;

public class RepositoryApiConfig {
    private static CommonModuleConfig config;

    public static CommonModuleConfig getConfig() {
        return config;
    }

    public static void setConfig(CommonModuleConfig config) {
        RepositoryApiConfig.config = config;
    }

}
