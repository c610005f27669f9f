package com.lorlanex.android.tiku.redirect

import android.content.Context
import com.lorlanex.android.platform.redirect.SimpleRedirect
import com.lorlanex.android.tiku.ui.dayexercise.CategoryDayExerciseActivity

class ClockIn : SimpleRedirect() {
    override fun handleUrl(context: Context, url: String): Boolean {
        // The match is exact string equality, so a query or trailing slash falls through to super.
        return if (url == "app://clockin") {
            CategoryDayExerciseActivity.start(context)
            true
        } else {
            super.handleUrl(context, url)
        }
    }
}
