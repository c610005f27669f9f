/*
 * A plain enum with no data; the declaration order RUNNING, SUCCESS, FAILED fixes their ordinals
 * at 0, 1, 2.
 */
package com.lorlanex.android.tiku.utils.paging

/**
 * A paged load's state: on its way, done, or failed.
 */
enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
