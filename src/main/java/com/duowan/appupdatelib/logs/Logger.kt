/*
 * Global logging facade that forwards every call to a replaceable delegate. The delegate is taken
 * from UpdateManager.logger when this object is first used. debug, error, info, verbose and warn
 * are longer aliases of d, e, i, v and w.
 */
package com.duowan.appupdatelib.logs

import com.duowan.appupdatelib.UpdateManager

object Logger : ILogger {

    /**
     * Assigning another ILogger here redirects all later calls. UpdateManager.logger is read only
     * once, so changes to it afterwards are not picked up.
     */
    var delegate: ILogger = UpdateManager.logger

    override fun d(tag: String, s: String?) {
        delegate.d(tag, s)
    }

    override fun e(tag: String, s: String?) {
        delegate.e(tag, s)
    }

    override fun i(tag: String, s: String?) {
        delegate.i(tag, s)
    }

    override fun v(tag: String, s: String?) {
        delegate.v(tag, s)
    }

    override fun w(tag: String, s: String?) {
        delegate.w(tag, s)
    }

    override fun logError(tag: String, s: String?, t: Throwable) {
        delegate.logError(tag, s, t)
    }

    override fun logError(tag: String, t: Throwable) {
        delegate.logError(tag, t)
    }

    fun debug(tag: String, s: String?) = d(tag, s)

    fun error(tag: String, s: String?) = e(tag, s)

    fun info(tag: String, s: String?) = i(tag, s)

    fun verbose(tag: String, s: String?) = v(tag, s)

    fun warn(tag: String, s: String?) = w(tag, s)
}
