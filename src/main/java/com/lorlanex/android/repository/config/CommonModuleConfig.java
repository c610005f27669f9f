/*
 * Holds network module settings: app name, base and upload URLs, connect, read and write timeouts,
 * and a debug flag. The constructor is private, so instances come from Builder.build(), which
 * copies every builder field through the setters. The setters stay public, so a built config can
 * still be changed afterwards, for example after it has been passed to
 * RepositoryApiConfig.setConfig.
 */
package com.lorlanex.android.repository.config;

public class CommonModuleConfig {

    private String appName;
    /**
     * URLs default to an empty string rather than null; appName stays null and the numbers stay 0
     * unless set.
     */
    private String baseUrl = "";
    private String uploadUrl = "";
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;
    private boolean debugEnabled;

    public String getAppName() {
        return appName;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Private, so the nested Builder is the only way to create an instance.
     */
    private CommonModuleConfig() {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Fluent builder: every setter returns this, and each build() call makes a fresh config, so
     * one builder can produce several independent instances.
     */
    public static class Builder {
        private String appName;
        /**
         * Same defaults as the outer class, so unset URLs stay empty in the built config.
         */
        private String baseUrl = "";
        private String uploadUrl = "";
        private int connectTimeout;
        private int readTimeout;
        private int writeTimeout;
        private boolean debugEnabled;

        public Builder debugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder writeTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder uploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * Copies all seven fields; a field added to both classes needs a line here or it keeps its
         * default.
         */
        public CommonModuleConfig build() {
            CommonModuleConfig config = new CommonModuleConfig();
            config.setAppName(appName);
            config.setConnectTimeout(connectTimeout);
            config.setReadTimeout(readTimeout);
            config.setUploadUrl(uploadUrl);
            config.setWriteTimeout(writeTimeout);
            config.setBaseUrl(baseUrl);
            config.setDebugEnabled(debugEnabled);
            return config;
        }
    }

}
