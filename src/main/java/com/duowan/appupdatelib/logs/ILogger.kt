/*
 * Level-based logging contract taking a tag and nullable message, with logError overloads that
 * carry a Throwable.
 */
package com.duowan.appupdatelib.logs

interface ILogger {
    fun d(tag: String, s: String?)
    fun e(tag: String, s: String?)
    fun i(tag: String, s: String?)
    fun v(tag: String, s: String?)
    fun w(tag: String, s: String?)
    fun logError(tag: String, s: String?, t: Throwable)
    fun logError(tag: String, t: Throwable)
}
