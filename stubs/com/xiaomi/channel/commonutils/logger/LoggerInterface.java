/*
 * Stand-in for the MiPush client SDK's logger interface (com.xiaomi.channel.commonutils.logger),
 * which no registry serves: the SDK hands its log lines to the app through it.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
