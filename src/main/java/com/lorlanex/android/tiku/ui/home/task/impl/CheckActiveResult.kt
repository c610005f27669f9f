/*
 * Closed set of activation-check outcomes: not active, already active, or failed.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

sealed class CheckActiveResult {
    object UnActive : CheckActiveResult()
    object HasActived : CheckActiveResult()
    object CheckFailed : CheckActiveResult()
}
