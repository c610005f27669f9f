/*
 * ILogger implementation that writes to Android's Log, mapping each level to the matching Log
 * call.
 */
package com.duowan.appupdatelib.logs

import android.util.Log

class MyLogger : ILogger {
    override fun d(tag: String, s: String?) {
        // orEmpty substitutes an empty string for a null message, so null input logs an empty line
        // and does not fail.
        Log.d(tag, s.orEmpty())
    }

    override fun e(tag: String, s: String?) {
        Log.e(tag, s.orEmpty())
    }

    override fun i(tag: String, s: String?) {
        Log.i(tag, s.orEmpty())
    }

    override fun v(tag: String, s: String?) {
        Log.v(tag, s.orEmpty())
    }

    override fun w(tag: String, s: String?) {
        Log.w(tag, s.orEmpty())
    }

    override fun logError(tag: String, s: String?, t: Throwable) {
        Log.e(tag, s.orEmpty(), t)
    }

    override fun logError(tag: String, t: Throwable) {
        // With no message, this logs an empty string followed by the throwable's stack trace.
        Log.e(tag, "", t)
    }
}
