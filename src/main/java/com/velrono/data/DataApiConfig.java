/*
 * Holds the process-wide API settings: a static ModuleConfig, made through ModuleConfig.Builder
 * and stored by setConfig. It also offers a singleton that reports the base url and two fixed
 * school ids. Until setConfig runs, getConfig returns null and getBaseUrl falls back to a built-in
 * host. switchProtocol rewrites the stored config's urls in place, so every later reader of that
 * object sees the new scheme.
 */
package com.velrono.data;

public class DataApiConfig {

    /**
     * Replaced by setConfig and changed in place by switchProtocol; getConfig hands out this same
     * object.
     */
    private static ModuleConfig config;

    public static class ModuleConfig {

        /** API Server Url **/
        private String apiUrl;
        /** H5 Server Url **/
        private String h5Url;
        /** APP_ID **/
        private String appId;
        /** APP_SECRET **/
        private String appSecret;
        /** UseHttp **/
        private boolean useHttps;
        /**
         * Plain ints with no unit attached here; they stay 0 unless the Builder sets them.
         */
        private int connectTimeout;
        private int readTimeout;

        public String getH5Url() {
            return h5Url;
        }

        public String getApiUrl() {
            return apiUrl;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public boolean isUseHttps() {
            return useHttps;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public void setUseHttps(boolean useHttps) {
            this.useHttps = useHttps;
        }

        /**
         * Every field is null, false or 0 unless its setter is called. build() copies them all
         * into a new ModuleConfig, so one Builder can produce several separate configs.
         */
        public static class Builder {
            private String apiUrl;
            private String h5Url;
            private String appId;
            private String appSecret;
            private boolean useHttps;
            private int connectTimeout;
            private int readTimeout;

            public Builder useHttps(boolean useHttps) {
                this.useHttps = useHttps;
                return this;
            }

            public Builder appSecret(String appSecret) {
                this.appSecret = appSecret;
                return this;
            }

            public Builder h5Url(String h5Url) {
                this.h5Url = h5Url;
                return this;
            }

            public Builder apiUrl(String apiUrl) {
                this.apiUrl = apiUrl;
                return this;
            }

            public Builder appId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder readTimeout(int readTimeout) {
                this.readTimeout = readTimeout;
                return this;
            }

            public Builder connectTimeout(int connectTimeout) {
                this.connectTimeout = connectTimeout;
                return this;
            }


            public ModuleConfig build() {
                ModuleConfig moduleConfig = new ModuleConfig();
                moduleConfig.setApiUrl(apiUrl);
                moduleConfig.setH5Url(h5Url);
                moduleConfig.setAppSecret(appSecret);
                moduleConfig.setUseHttps(useHttps);
                moduleConfig.setConnectTimeout(connectTimeout);
                moduleConfig.setReadTimeout(readTimeout);
                moduleConfig.setAppId(appId);
                return moduleConfig;
            }
        }
    }

    /**
     * Created eagerly and holds no fields; its instance methods read the static config or return
     * constants.
     */
    private static final DataApiConfig instance = new DataApiConfig();

    /**
     * The instance view of this config, as AdminApiFactory reads it: the api url of the config set
     * (with none set, the japi host on which DataApiFactory's other /op/assist calls go) and the
     * school ids the other clients send (DataApiFactory: org 2, parent school 14).
     */
    public static DataApiConfig getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        // Once a config is set, this returns its apiUrl, including any scheme change made by
        // switchProtocol.
        return config == null ? "http://japi.service.example" : config.getApiUrl();
    }

    public int getSchoolId() {
        // Fixed values that do not depend on ModuleConfig.
        return 2;
    }

    public int getParentSchoolId() {
        return 14;
    }

    public static ModuleConfig getConfig() {
        return config;
    }

    public static void setConfig(ModuleConfig config) {
        DataApiConfig.config = config;
    }

    /** true switches the urls to http, false to https */
    public static void switchProtocol(boolean useHttp) {
        if (config != null) {
            if (useHttp) {
                config.apiUrl = config.apiUrl.replace("https:", "http:");
                config.h5Url = config.h5Url.replace("https:", "http:");
            } else {
                config.apiUrl = config.apiUrl.replace("http:", "https:");
                config.h5Url = config.h5Url.replace("http:", "https:");
            }
        }
    }

}
