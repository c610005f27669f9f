package com.yy.spidercrab.model;

/**
 * 日志格式化接口
 */
public interface LogFormatter {

    /**
     * 格式化日志打印消息
     *
     * @param message logMessage
     * @return format result
     */
    String logMessage(SCLogMessage message);
}
