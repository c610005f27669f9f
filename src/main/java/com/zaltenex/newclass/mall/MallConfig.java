/*
 * Holds a module configuration that carries a single name, created through a nested builder that
 * copies its stored name into a new ModuleConfig when build is called.
 */
package com.zaltenex.newclass.mall;

/**
 * 模块化依赖Config
 */
public class MallConfig {

    public static class ModuleConfig {
        private String name;

        public static class Builder {
            private String name;

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            /**
             * Each call makes a new ModuleConfig, so one builder can produce several configs, and
             * a name set later affects only later builds.
             */
            public ModuleConfig build() {
                ModuleConfig config = new ModuleConfig();
                config.setName(name);
                return config;
            }

        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static void configure(ModuleConfig config) {

    }

}
