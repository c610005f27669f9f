/*
 * Log severities as single-bit values (1, 2, 4, 8, 16), so they can be combined into masks such as
 * those in SCLogLevel.
 */
package com.yy.spidercrab.model;

/**
 * 日志级别标志
 */
public enum  SCLogFlag {
    ERROR(1),
    WARN(2),
    INFO(4),
    DEBUG(8),
    VERBOSE(16);


    private int flag; // 只有ERROR、WARN等常量值

    SCLogFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
