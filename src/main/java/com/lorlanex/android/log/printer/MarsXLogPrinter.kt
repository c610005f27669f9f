/*
 * Sends xlog printer output to the Mars xlog native logger. The constructor loads the native
 * libraries, opens an async appender on cacheDir and logDir with the given prefix and public key,
 * and installs Xlog as the Log backend. println then maps each level to the matching Log call.
 */
package com.lorlanex.android.log.printer

import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.printer.Printer
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

class MarsXLogPrinter(cacheDir: String, logDir: String,
                      nameprefix: String = "hqwx", pubKey: String = "", isDebug: Boolean = false)
    : Printer {

    init {
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
        // Debug opens at debug level and echoes to the console; release opens at info level, with
        // no console output.
        if (isDebug) { // debug模式
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, cacheDir, logDir, nameprefix, 0, pubKey)
            Xlog.setConsoleLogOpen(true)
        } else { // release模式
            Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, cacheDir, logDir, nameprefix, 0, pubKey)
            Xlog.setConsoleLogOpen(false)
        }
        Log.setLogImp(Xlog())

    }

    override fun println(priority: Int, tag: String?, message: String?) {
        // Priorities other than these five are dropped.
        when (priority) {
            LogLevel.VERBOSE -> Log.v(tag, message)
            LogLevel.DEBUG -> Log.d(tag, message)
            LogLevel.INFO -> Log.i(tag, message)
            LogLevel.WARN -> Log.w(tag, message)
            LogLevel.ERROR -> Log.e(tag, message)
        }
    }
}
