package com.lorlanex.android.tiku.redirect

import android.content.Context
import com.lorlanex.android.platform.redirect.SimpleRedirect
import com.lorlanex.android.tiku.ui.monthly.MonthlyExamActivity

class MonthExam : SimpleRedirect() {
    override fun handleUrl(context: Context, url: String): Boolean {
        return if (url == "app://monthexam") {
            MonthlyExamActivity.start(context)
            // Returning true tells the caller this redirect handled the URL.
            true
        } else {
            super.handleUrl(context, url)
        }
    }
}
