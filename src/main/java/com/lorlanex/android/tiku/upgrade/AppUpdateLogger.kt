/*
 * Routes the update library's log calls. Debug goes to Android Log under a fixed tag, and every
 * other level and both error overloads go to YLog. Every tag argument is ignored.
 */
package com.lorlanex.android.tiku.upgrade

import android.util.Log

import com.duowan.appupdatelib.logs.ILogger
import com.yy.android.educommon.log.YLog

class AppUpdateLogger : ILogger {

    override fun v(tag: String, message: String?) {
        YLog.c(this, message)
    }

    override fun d(tag: String, s: String?) {
        // s!! throws NullPointerException on a null message, while the other levels hand a null on
        // to YLog as is.
        Log.d("AppUpdateLogger", s!!)
    }

    override fun e(tag: String, message: String?) {
        YLog.b(this, message)
    }

    override fun w(tag: String, message: String?) {
        YLog.d(this, message)
    }

    override fun i(tag: String, message: String?) {
        YLog.c(this, message)
    }

    override fun logError(tag: String, message: String?, t: Throwable) {
        YLog.a(this, message, t)
    }

    override fun logError(tag: String, t: Throwable) {
        YLog.a(this, null, t)
    }
}
