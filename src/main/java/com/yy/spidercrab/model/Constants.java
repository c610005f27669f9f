/*
 * Shared string constants for the logging library: the module name, version, platform value sent
 * in RPC bodies, date patterns, remote service name and cache keys.
 */
package com.yy.spidercrab.model;

public interface Constants {

    /**
     * 配置默认的库名
     */
    String DEFAULT_MODULE = "sclog";

    /**
     * version of SCLog
     */
    String LOG_VERSION = "1.2.0";

    // device platform
    String PLATFORM = "Android";
    /**
     * 日志日期格式
     */
    String YYYY_MM_DD_HH_MM_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 不含空格和冒号的日期格式
     */
    String YYYY_MM_DD_HH_MM_SS = "YYYY-MM-dd-HH-mm-ss";

    String SLASH = "/";

    /**
     * The service name used by every RPC class in mode.rpc.
     */
    String SERVICE_NAME = "svc_sc_logger";


    String DEFAULT_LOG_DIR =  "/sclog/log/";

    String CACHE_FILE_PATH_KEY = "file_path";

}
