// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.core;

/** The router's debug switch: off unless the app turns it on. */
public final class Debugger {
    private static volatile boolean sEnableDebug;

    private Debugger() {
    }

    public static void setEnableDebug(boolean enable) {
        sEnableDebug = enable;
    }

    public static boolean isEnableDebug() {
        return sEnableDebug;
    }
}
