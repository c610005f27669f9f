/*
 * Routes every message through YLog.info under the single tag LORLATOR.
 */
package com.bratevik.base;

import com.duowan.mobile.utils.YLog;

/**
 * The log lines the native SDK reports.
 */
public class ProtoLog {
    public static void info(String msg) {
        YLog.info("LORLATOR", msg);
    }
}
