package com.zaltenex.im;

/**
 * Where the IM library's log lines go, by level (the edu class hands in its CLog).
 */
public interface IMLog {
    void i(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);

    void d(String tag, String msg);
}
