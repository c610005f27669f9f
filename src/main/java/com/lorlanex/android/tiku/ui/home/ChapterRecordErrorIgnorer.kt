/*
 * Serves as an onError callback for chapter record subscriptions: invoke forwards to ignoreError,
 * whose body is empty, so the throwable is dropped.
 */
package com.lorlanex.android.tiku.ui.home

/**
 * Error handler that swallows any throwable, so a failed chapter record request ends quietly
 * instead of reaching the subscriber as an error.
 */
internal object ChapterRecordErrorIgnorer : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        ignoreError(throwable)
    }

    fun ignoreError(throwable: Throwable) {
        // ignored
    }
}
