/*
 * Each level is a bitmask of its own flag and every more severe flag, so a level lets through all
 * messages at or above it.
 */
package com.yy.spidercrab.model;

/**
 * 日志级别
 */
public enum SCLogLevel {
    OFF(0),
    ERROR(SCLogFlag.ERROR.getFlag()),
    /**
     * Each level ORs the previous level with one more flag. INFO is 1|2|4 = 7, and VERBOSE is 31.
     */
    WARN(ERROR.getLevel() | SCLogFlag.WARN.getFlag()),
    INFO(WARN.getLevel() | SCLogFlag.INFO.getFlag()),
    DEBUG(INFO.getLevel() | SCLogFlag.DEBUG.getFlag()),
    VERBOSE(DEBUG.getLevel() | SCLogFlag.VERBOSE.getFlag()),
    ALL(10000);

    private int level;

    SCLogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
