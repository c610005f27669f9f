/*
 * Resolves a Context to its Activity, unwrapping a single ContextThemeWrapper or
 * TintContextWrapper layer, or returns null.
 */
package com.lorlanex.android.platform.kt.ext

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.TintContextWrapper

fun Context.safeActivity(): Activity? {
    if (this is Activity) {
        return this
    } else if (this is ContextThemeWrapper && this.baseContext is Activity) {
        return this.baseContext as Activity
    } else if (this is TintContextWrapper && this.baseContext is Activity) {
        return this.baseContext as Activity
    }
    return null
}
